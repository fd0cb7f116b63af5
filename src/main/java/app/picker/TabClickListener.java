/*
 * Click handler for one tab that moves the fragment's ViewPager to the page index given at
 * construction.
 */
package app.picker;

import android.view.View;

import com.fensazo.watermarks.fragment.PictureFragment;

public final class TabClickListener implements View.OnClickListener {

    public final PictureFragment fragment;
    public final int position;

    @Override
    public final void onClick(View it) {
        this.fragment.mViewPager.setCurrentItem(this.position);
    }

    public TabClickListener(PictureFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
