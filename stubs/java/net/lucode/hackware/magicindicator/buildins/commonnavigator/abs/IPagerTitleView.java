// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator...abs): one tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /** 1 when this title's page is shown, 0 when it is off screen, in between while the pages scroll. */
    void onSelectionFraction(float fraction);
}
