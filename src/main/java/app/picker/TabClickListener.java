package app.picker;

import android.view.View;

import com.fensazo.watermarks.fragment.PictureFragment$1;

/**
 * Switches the fragment's view pager to the tab index captured when this listener was built.
 */
public final class TabClickListener implements View.OnClickListener {

    public final PictureFragment$1 fragment;
    public final int position;

    @Override
    public final void onClick(View it) {
        this.fragment.this$0.mViewPager.setCurrentItem(this.position);
    }

    public TabClickListener(PictureFragment$1 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
