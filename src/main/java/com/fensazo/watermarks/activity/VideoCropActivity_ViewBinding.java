/*
 * Stores VideoCropActivity's trimmer view and routes clicks on the toolbar menu image to
 * onViewClicked, using the window decor view as root when no source is given. unbind may run only
 * once; it nulls the field and detaches the listener.
 */
package com.fensazo.watermarks.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.widget.CropView.VideoTrimmerView;

public class VideoCropActivity_ViewBinding implements Unbinder {
  private VideoCropActivity target;

  private View toolbarMenuImgView;

  @UiThread
  public VideoCropActivity_ViewBinding(VideoCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCropActivity_ViewBinding(final VideoCropActivity target, View source) {
    this.target = target;

    View view;
    target.vcTrimmerView = Utils.findRequiredViewAsType(source, R.id.vc_trimmer_view, "field 'vcTrimmerView'", VideoTrimmerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_menu_img, "method 'onViewClicked'");
    toolbarMenuImgView = view;
    // Debounced, so a rapid second tap never reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCropActivity target = this.target;
    // A repeated unbind throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vcTrimmerView = null;

    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;
  }
}
