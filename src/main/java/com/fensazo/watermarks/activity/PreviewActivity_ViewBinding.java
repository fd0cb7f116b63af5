/*
 * Binds PreviewActivity's view fields to views found by id in the given source view. Each lookup
 * is required and cast to the field's declared type. The toolbar return view gets a debounced
 * listener that forwards to the activity's onClick, which releases the player and finishes. unbind
 * may run only once: it clears the fields, detaches that listener and drops both references, and a
 * repeat call throws IllegalStateException.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View toolbarReturnView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.preview_videoView, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.mGifLayout = Utils.findRequiredViewAsType(source, R.id.preview_gif, "field 'mGifLayout'", RelativeLayout.class);
    target.mGifImage = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mGifImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_return, "method 'onClick'");
    toolbarReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // target is nulled just below, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.mGifLayout = null;
    target.mGifImage = null;
    target.mTitleText = null;

    toolbarReturnView.setOnClickListener(null);
    toolbarReturnView = null;
  }
}
