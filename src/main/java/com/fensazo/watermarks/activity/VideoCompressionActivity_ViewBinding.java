/*
 * Wires VideoCompressionActivity to its layout with ButterKnife. The constructor finds the player
 * and four clickable views under a root view. It gives each clickable view a debouncing listener,
 * and every listener forwards to the activity's single onViewClick, which tells them apart by view
 * id. unbind reverses this once: it nulls the player field and detaches every listener.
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
 * Binds the compression screen's player and routes back and the three qualities to onViewClick.
 */
public class VideoCompressionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private VideoCompressionActivity target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners later.
   */
  private View videoCompressionBackView;
  private View videoLowView;
  private View videoMiddleView;
  private View videoHeightView;

  @UiThread
  public VideoCompressionActivity_ViewBinding(VideoCompressionActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCompressionActivity_ViewBinding(final VideoCompressionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is missing, so a renamed id
    // fails at bind time rather than at the first click.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_compression_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.video_compression_back, "method 'onViewClick'");
    videoCompressionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_low, "method 'onViewClick'");
    videoLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_middle, "method 'onViewClick'");
    videoMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_height, "method 'onViewClick'");
    videoHeightView = view;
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
    VideoCompressionActivity target = this.target;
    // A second unbind throws here instead of running into the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

    videoCompressionBackView.setOnClickListener(null);
    videoCompressionBackView = null;
    videoLowView.setOnClickListener(null);
    videoLowView = null;
    videoMiddleView.setOnClickListener(null);
    videoMiddleView = null;
    videoHeightView.setOnClickListener(null);
    videoHeightView = null;
  }
}
