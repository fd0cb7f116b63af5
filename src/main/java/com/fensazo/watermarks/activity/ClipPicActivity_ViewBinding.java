/*
 * Butter Knife binding for ClipPicActivity. The constructor looks up the image into mImPicture and
 * attaches debounced click listeners to the pick, take-photo and back views, all forwarding to
 * onViewClick, which switches on the view id. The three view fields keep those views so unbind can
 * detach their listeners and drop every reference.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class ClipPicActivity_ViewBinding implements Unbinder {
  private ClipPicActivity target;

  private View view7f090596;

  private View view7f090597;

  private View view7f090284;

  @UiThread
  public ClipPicActivity_ViewBinding(ClipPicActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipPicActivity_ViewBinding(final ClipPicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout, and
    // the description string names the field or method in that error.
    target.mImPicture = Utils.findRequiredViewAsType(source, R.id.im_clip_picture, "field 'mImPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.picture_selector_pick_picture_btn, "method 'onViewClick'");
    view7f090596 = view;
    // Debouncing drops a second click that comes before the main thread has finished with the
    // first, so a double tap does not start two launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.picture_selector_take_photo_btn, "method 'onViewClick'");
    view7f090597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clip_pic_back, "method 'onViewClick'");
    view7f090284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipPicActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImPicture = null;

    view7f090596.setOnClickListener(null);
    view7f090596 = null;
    view7f090597.setOnClickListener(null);
    view7f090597 = null;
    view7f090284.setOnClickListener(null);
    view7f090284 = null;
  }
}
