/*
 * Connects the seek bar, preview image and time label fields of VideoEndCoverFragment to the
 * inflated view, and routes four clickable views to onClickView. unbind then clears all of it. The
 * constructor throws if a bound view is missing from the layout or is not of the expected type.
 */
package com.fensazo.watermarks.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class VideoEndCoverFragment_ViewBinding implements Unbinder {
    private VideoEndCoverFragment target;

    private View chooseImageView;
    private View goPhotoView;
    private View chooseView;
    private View saveCoverView;

    @UiThread
    public VideoEndCoverFragment_ViewBinding(final VideoEndCoverFragment fragment, View source) {
        this.target = fragment;
        fragment.seekBar = Utils.findRequiredViewAsType(source, R.id.end_cover_time_bar, "field 'seekBar'", SeekBar.class);
        // The preview image is both a field and a click target, so it is looked up once as a plain
        // view and then cast; the cast throws if the view is not an ImageView.
        chooseImageView=  Utils.findRequiredView(source, R.id.end_cover_choose_image, "field 'chooseImage' and method 'onClickView'");
        fragment.chooseImage = Utils.castView(chooseImageView, R.id.end_cover_choose_image, "field 'chooseImage'", ImageView.class);
        // Debouncing drops further clicks until the current one has been handled, so one quick
        // double tap starts only one permission request.
        chooseImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickView(p0);
            }
        });

        fragment.time = Utils.findRequiredViewAsType(source, R.id.end_cover_time,"field 'time'", TextView.class);

        // These views are only click targets, so no fragment field is set for them.
        goPhotoView = Utils.findRequiredView(source, R.id.end_go_photo_jt, "method 'onClickView'");
        goPhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickView(v);
            }
        });
        chooseView = Utils.findRequiredView(source, R.id.end_choose_image,"method 'onClickView'");
        chooseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickView(p0);
            }
        });
        saveCoverView = Utils.findRequiredView(source, R.id.save_end_cover, "method 'onClickView'");
        saveCoverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoEndCoverFragment fragment = this.target;
        if (fragment == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared first, a repeated unbind throws at the check above.
        this.target = null;

        // The fragment's view fields go back to null, so getEndTime would throw if called after
        // this.
        fragment.seekBar = null;
        fragment.chooseImage = null;
        fragment.time = null;

        // Listeners are removed so that these views no longer reference the fragment.
        chooseImageView.setOnClickListener(null);
        chooseImageView = null;

        goPhotoView.setOnClickListener(null);
        goPhotoView = null;

        chooseView.setOnClickListener(null);
        chooseView = null;

        saveCoverView.setOnClickListener(null);
        saveCoverView = null;
    }
}
