/*
 * Binds VideoCoverSelectActivity's fields to views under a root view and routes clicks on the play
 * button and the toolbar return button to the activity's onClickView. The constructor looks up
 * each required view by id and type and stores it on the target. unbind nulls those fields and
 * removes both listeners, so it may run only once, after construction.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.fensazo.watermarks.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VideoCoverSelectActivity_ViewBinding implements Unbinder {
  private VideoCoverSelectActivity target;

  private View vsIvPlayView;

  private View toolbarReturnView;

  /**
   * With no source given, the window's decor view is the search root, so every id must be in the
   * activity's layout.
   */
  @UiThread
  public VideoCoverSelectActivity_ViewBinding(VideoCoverSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCoverSelectActivity_ViewBinding(final VideoCoverSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view is not of the stated class; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_img, "field 'right_img'", PressedImageView.class);
    target.mnMagicIndicator1 = Utils.findRequiredViewAsType(source, R.id.mn_magic_indicator, "field 'mnMagicIndicator1'", MagicIndicator.class);
    target.vsTvEndTime = Utils.findRequiredViewAsType(source, R.id.vs_tv_endTime, "field 'vsTvEndTime'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", RelativeLayout.class);
    target.vsTvStartTime = Utils.findRequiredViewAsType(source, R.id.vs_tv_startTime, "field 'vsTvStartTime'", TextView.class);
    // The play button is both a field and a click target, so its view is also kept in vsIvPlayView
    // for unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.vs_iv_play, "field 'vsIvPlay' and method 'onClickView'");
    target.vsIvPlay = Utils.castView(view, R.id.vs_iv_play, "field 'vsIvPlay'", PressedImageView.class);
    vsIvPlayView = view;
    // After a click, further clicks are ignored until a reset posted to the main thread runs, so a
    // double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.vsSeekBar = Utils.findRequiredViewAsType(source, R.id.vs_seekBar, "field 'vsSeekBar'", SeekBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.cover_viewpager, "field 'viewPager'", ViewPager.class);
    // The return button has no field; its view is kept only for detaching the listener in unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_return, "method 'onClickView'");
    toolbarReturnView = view;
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
    VideoCoverSelectActivity target = this.target;
    // A second unbind fails here instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.right_img = null;
    target.mnMagicIndicator1 = null;
    target.vsTvEndTime = null;
    target.videoView = null;
    target.videoLayout = null;
    target.vsTvStartTime = null;
    target.vsIvPlay = null;
    target.vsSeekBar = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    vsIvPlayView.setOnClickListener(null);
    vsIvPlayView = null;
    toolbarReturnView.setOnClickListener(null);
    toolbarReturnView = null;
  }
}
