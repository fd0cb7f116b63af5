// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator...abs): the mark under the current tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** Places the mark between the title of page {@code position} and the next one, {@code offset} of the way. */
    void onPageScrolled(View from, View to, int position, float offset);
}
