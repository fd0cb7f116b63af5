/*
 * Binds VideoStartCoverFragment's seek bar, cover preview and time label, and sends clicks on four
 * views to onClickView. The cover preview is both a field and a click target, so one lookup is
 * cast into the field and also kept for listener removal. unbind clears the three fields, detaches
 * the four listeners, and throws if the bindings were already cleared.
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

public class VideoStartCoverFragment_ViewBinding implements Unbinder {
  private VideoStartCoverFragment target;

  private View chooseImageView;

  private View goPhotoJtView;

  private View startChooseImageView;

  private View saveStartCoverView;

  @UiThread
  public VideoStartCoverFragment_ViewBinding(final VideoStartCoverFragment target, View source) {
    this.target = target;

    View view;
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.start_cover_time_bar, "field 'seekBar'", SeekBar.class);
    // The lookup's description names both the field and the method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.start_cover_choose_image, "field 'chooseImage' and method 'onClickView'");
    // castView checks the type of the view already found, so the same reference serves the field
    // and the listener.
    target.chooseImage = Utils.castView(view, R.id.start_cover_choose_image, "field 'chooseImage'", ImageView.class);
    chooseImageView = view;
    // The debouncing listener drops rapid repeated taps, so the picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.start_cover_time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_go_photo_jt, "method 'onClickView'");
    goPhotoJtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_choose_image, "method 'onClickView'");
    startChooseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_start_cover, "method 'onClickView'");
    saveStartCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoStartCoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.seekBar = null;
    target.chooseImage = null;
    target.time = null;

    // Listeners are detached so the views stop referencing the fragment through the anonymous
    // listeners.
    chooseImageView.setOnClickListener(null);
    chooseImageView = null;
    goPhotoJtView.setOnClickListener(null);
    goPhotoJtView = null;
    startChooseImageView.setOnClickListener(null);
    startChooseImageView = null;
    saveStartCoverView.setOnClickListener(null);
    saveStartCoverView = null;
  }
}
