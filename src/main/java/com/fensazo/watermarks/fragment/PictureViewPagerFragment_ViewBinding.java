/*
 * Assigns the grid's RecyclerView to PictureViewPagerFragment.mlist after inflation and clears it
 * on unbind. The constructor throws if the picture_item_list view is missing or of the wrong type.
 * A second unbind throws because target is already null.
 */
package com.fensazo.watermarks.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class PictureViewPagerFragment_ViewBinding implements Unbinder {
    private PictureViewPagerFragment target;

    @UiThread
    public PictureViewPagerFragment_ViewBinding(PictureViewPagerFragment target, View source) {
        this.target = target;
        target.mlist = Utils.findRequiredViewAsType(source,R.id.picture_item_list,"field 'mlist'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureViewPagerFragment fragment = this.target;
        if (fragment == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        fragment.mlist = null;
    }
}
