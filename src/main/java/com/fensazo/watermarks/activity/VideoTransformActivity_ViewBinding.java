/*
 * Fills VideoTransformActivity.videoPlayer from the layout and forwards debounced clicks on the
 * toolbar menu image to onViewClick. unbind nulls the player field and removes that listener, and
 * calling it a second time throws.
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
 * Binds the MD5 screen's player and routes the save button to onViewClick.
 */
public class VideoTransformActivity_ViewBinding implements Unbinder {
  private VideoTransformActivity target;

  private View toolbarMenuImgView;

  @UiThread
  public VideoTransformActivity_ViewBinding(VideoTransformActivity target) {
    // Using the decor view as root means the activity's content must already be set, or the
    // required lookup of video_transform_player throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTransformActivity_ViewBinding(final VideoTransformActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the view is missing or is not a StandardGSYVideoPlayer.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_transform_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.toolbar_menu_img, "method 'onViewClick'");
    toolbarMenuImgView = view;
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
    VideoTransformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;
  }
}
