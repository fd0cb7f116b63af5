// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator...indicators): a line under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * The line spans only the text of the title (MODE_WRAP_CONTENT, the only mode the app uses).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private float lineLeft;
    private float lineRight;
    private final float lineHeight;
    private List<Integer> colors;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** The app always asks for MODE_WRAP_CONTENT, and it is the only mode here. */
    public void setMode(int mode) {
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(View from, View to, int position, float offset) {
        lineLeft = left(from) + (left(to) - left(from)) * offset;
        lineRight = right(from) + (right(to) - right(from)) * offset;
        if (colors != null && !colors.isEmpty()) {
            int start = colors.get(position % colors.size());
            int end = colors.get((position + 1) % colors.size());
            paint.setColor((Integer) EVALUATOR.evaluate(offset, start, end));
        }
        invalidate();
    }

    private float left(View title) {
        return title.getLeft() + (title.getWidth() - width(title)) / 2f;
    }

    private float right(View title) {
        return title.getLeft() + (title.getWidth() + width(title)) / 2f;
    }

    private float width(View title) {
        // This cast needs a TextView; the library falls back to the whole title's bounds for
        // titles that cannot measure their content.
        TextView text = (TextView) title;
        return Math.min(text.getPaint().measureText(text.getText().toString()), title.getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        line.set(lineLeft, getHeight() - lineHeight, lineRight, getHeight());
        // Ends are always rounded here; the library draws square ends unless a round radius is
        // set.
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
    }
}
