/*
 * Editing surface that stacks the base picture, the brush layer and any sticker children added
 * later. The picture's on-screen rectangle comes from fitCenter, using the drawable's intrinsic
 * ratio or else the preset aspect. onMeasure sizes each child whose tag is a MoveInfo relative to
 * that rectangle's width, and onLayout centers it on the MoveInfo's fractional point, so stickers
 * keep their relative place and scale when the view resizes. Children without such a tag,
 * including the two layers added here, keep FrameLayout's own measure and layout.
 */
package com.fensazo.watermarks.whole.editpic.marker.widget;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensazo.watermarks.whole.editpic.marker.models.MoveInfo;

/**
 * 底图 + 画笔层 + 贴纸；贴纸按各自 MoveInfo（tag）放在图片显示区域内
 */
public class PicEditView extends FrameLayout {

    private final PicImgView picImgView;
    private final BrushView brushView;
    /**
     * Fallback width/height ratio, used until the picture's drawable reports a positive intrinsic
     * size.
     */
    private float aspect;

    public PicEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picImgView = new PicImgView(context);
        addView(picImgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        brushView = new BrushView(context);
        addView(brushView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PicImgView getPicImgView() {
        return picImgView;
    }

    public BrushView getBrushView() {
        return brushView;
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

    /**
     * 图片在本 view 中的显示区域（等比居中）
     */
    public RectF getImageRect() {
        return imageRect(getWidth(), getHeight());
    }

    private RectF imageRect(int width, int height) {
        float a = aspect;
        Drawable drawable = picImgView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            a = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }
        return fitCenter(width, height, a);
    }

    public static RectF fitCenter(int width, int height, float aspect) {
        // A non-positive aspect or height yields the whole view, which also keeps width / aspect
        // from dividing by zero.
        if (aspect <= 0 || height <= 0) {
            return new RectF(0, 0, width, height);
        }
        // Fits by width first, then by height if too tall: a 1000x800 view with aspect 2 gives
        // 1000x500 at top 150; aspect 0.5 gives h 2000 > 800, so 400x800 at left 300.
        float w = width;
        float h = width / aspect;
        if (h > height) {
            h = height;
            w = height * aspect;
        }
        float left = (width - w) / 2;
        float top = (height - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the measured size, because getWidth and getHeight are not updated until layout.
        RectF rect = imageRect(getMeasuredWidth(), getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof MoveInfo)) continue;
            // size is a fraction of the picture rect's width: 0.2 on a 500 px wide rect gives 100
            // px.
            float size = ((MoveInfo) child.getTag()).getSize() * rect.width();
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(1, size));
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                Drawable d = child instanceof ImageView ? ((ImageView) child).getDrawable() : null;
                int w = Math.max(1, (int) size);
                // Images keep their drawable's ratio: width 100 with a 200x50 drawable gives
                // height 25; without a usable drawable the child is square.
                int h = d != null && d.getIntrinsicWidth() > 0 ? w * d.getIntrinsicHeight() / d.getIntrinsicWidth() : w;
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // By now the view's frame holds this pass's size, so getImageRect matches the rect used in
        // onMeasure.
        RectF rect = getImageRect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof MoveInfo)) continue;
            MoveInfo info = (MoveInfo) child.getTag();
            // Centers the child on the fractional point: centerX 0.5 in a rect from 100 to 500
            // with a 60 px wide child gives left 100 + 200 - 30 = 270; the int cast truncates.
            int l = (int) (rect.left + info.getCenterX() * rect.width() - child.getMeasuredWidth() / 2f);
            int t = (int) (rect.top + info.getCenterY() * rect.height() - child.getMeasuredHeight() / 2f);
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }
}
