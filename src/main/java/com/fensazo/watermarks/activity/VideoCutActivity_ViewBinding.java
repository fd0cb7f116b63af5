/*
 * Connects VideoCutActivity's player field and six clickable views, the toolbar save image and the
 * five ratio buttons. Each click is debounced and forwarded to the one onViewClick, which tells
 * the views apart by id. unbind clears the player field and detaches each listener, and it can run
 * only once.
 */
package com.fensazo.watermarks.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Binds the frame-crop screen's player and routes the save button and the five ratios to onViewClick.
 */
public class VideoCutActivity_ViewBinding implements Unbinder {
  private VideoCutActivity target;

  /**
   * These views are held only so that unbind can remove the listeners set here; the activity gets
   * no reference to them.
   */
  private View toolbarMenuImgView;
  private View cutRatio11View;
  private View cutRatio34View;
  private View cutRatio43View;
  private View cutRatio916View;
  private View cutRatio169View;

  @UiThread
  public VideoCutActivity_ViewBinding(VideoCutActivity target) {
    // Binds against the window's decor view, which needs the activity's layout to be in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCutActivity_ViewBinding(final VideoCutActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a StandardGSYVideoPlayer, makes this throw with the
    // quoted field description.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_cut_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.toolbar_menu_img, "method 'onViewClick'");
    toolbarMenuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Each ratio button must exist in the layout, because findRequiredView throws at bind time and
    // names onViewClick if one is absent. Removing a ratio from the layout therefore means
    // removing its binding here too.
    view = Utils.findRequiredView(source, R.id.cut_ratio_1_1, "method 'onViewClick'");
    cutRatio11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_ratio_3_4, "method 'onViewClick'");
    cutRatio34View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_ratio_4_3, "method 'onViewClick'");
    cutRatio43View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_ratio_9_16, "method 'onViewClick'");
    cutRatio916View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_ratio_16_9, "method 'onViewClick'");
    cutRatio169View = view;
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
    VideoCutActivity target = this.target;
    // A cleared binding has a null target, so a repeated unbind throws instead of touching the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;
    cutRatio11View.setOnClickListener(null);
    cutRatio11View = null;
    cutRatio34View.setOnClickListener(null);
    cutRatio34View = null;
    cutRatio43View.setOnClickListener(null);
    cutRatio43View = null;
    cutRatio916View.setOnClickListener(null);
    cutRatio916View = null;
    cutRatio169View.setOnClickListener(null);
    cutRatio169View = null;
  }
}
