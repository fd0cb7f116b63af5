// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator...commonnavigator): a row of titles with an indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The titles share the width by their weights (adjust mode, the only one the app uses).
 */
public class CommonNavigator extends FrameLayout {
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int currentPosition;
    private float currentOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** The app always turns adjust mode on, and it is the only layout here. */
    public void setAdjustMode(boolean adjustMode) {
    }

    /**
     * The library builds its views only once attached to a MagicIndicator and refreshes them on
     * adapter changes; this builds them here at once and keeps no adapter.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(context, i);
            titleContainer.addView(title,
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, adapter.getTitleWeight(context, i)));
        }
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(context);
        if (indicator != null) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        update();
    }

    public void onPageScrolled(int position, float positionOffset) {
        currentPosition = position;
        currentOffset = positionOffset;
        update();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        currentOffset = 0;
        update();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        update();
    }

    /**
     * Instead of the library's enter and leave callbacks, each title gets one fraction: at page 2
     * scrolled 0.3 on, title 2 gets 0.7, title 3 gets 0.3, the rest 0.
     */
    private void update() {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            float fraction = 0;
            if (i == currentPosition) {
                fraction = 1 - currentOffset;
            } else if (i == currentPosition + 1) {
                fraction = currentOffset;
            }
            ((IPagerTitleView) titleContainer.getChildAt(i)).onSelectionFraction(fraction);
        }
        if (count == 0) {
            return;
        }
        if (indicator != null) {
            View from = titleContainer.getChildAt(Math.min(currentPosition, count - 1));
            View to = titleContainer.getChildAt(Math.min(currentPosition + 1, count - 1));
            indicator.onPageScrolled(from, to, currentPosition, currentOffset);
        }
    }
}
