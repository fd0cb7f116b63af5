/*
 * Wires VideoExtractActivity to its layout: it looks up the edit box and guide text into the
 * activity's public fields and attaches debouncing click listeners to the extract button and the
 * back control, both forwarding to the activity's single onClick, which switches on the view id.
 * unbind reverses each of these steps and may run only once.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class VideoExtractActivity_ViewBinding implements Unbinder {
  private VideoExtractActivity target;

  private View btVideoExtractView;

  private View videoExtractBackView;

  @UiThread
  public VideoExtractActivity_ViewBinding(VideoExtractActivity target) {
    // Without an explicit root view, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoExtractActivity_ViewBinding(final VideoExtractActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_video_extract, "field 'editText'", EditText.class);
    target.guideText = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guideText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_video_extract, "method 'onClick'");
    btVideoExtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_extract_back, "method 'onClick'");
    videoExtractBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoExtractActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.guideText = null;

    // Listeners are removed before the view references are dropped so the views no longer call
    // back into the activity.
    btVideoExtractView.setOnClickListener(null);
    btVideoExtractView = null;
    videoExtractBackView.setOnClickListener(null);
    videoExtractBackView = null;
  }
}
