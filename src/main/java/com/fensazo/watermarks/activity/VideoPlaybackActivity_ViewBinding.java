/*
 * Binds VideoPlaybackActivity's views with ButterKnife: each annotated field is looked up in the
 * source view and cast, and the four clickable views get listeners that forward to onViewClicked.
 * Those clickable views are also kept here so unbind can detach their listeners. Binding happens
 * on the UI thread. unbind clears the target's fields and the listeners, and may run only once per
 * binding.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.fensazo.watermarks.R;

public class VideoPlaybackActivity_ViewBinding implements Unbinder {
  private VideoPlaybackActivity target;

  private View vpVideoFlashbackView;

  private View vpAudioVideoPlaybackView;

  private View ivPlayView;

  private View toolbarMenuImgView;

  @UiThread
  public VideoPlaybackActivity_ViewBinding(VideoPlaybackActivity target) {
    // The one-argument form binds against the window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlaybackActivity_ViewBinding(final VideoPlaybackActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the quoted field, if the id is missing or the view has
    // another type.
    target.vpVideoView = Utils.findRequiredViewAsType(source, R.id.vp_videoView, "field 'vpVideoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.vp_video_flashback, "field 'vpVideoFlashback' and method 'onViewClicked'");
    target.vpVideoFlashback = Utils.castView(view, R.id.vp_video_flashback, "field 'vpVideoFlashback'", PressedTextView.class);
    vpVideoFlashbackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, then passes
    // the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vp_audio_video_playback, "field 'vpAudioVideoPlayback' and method 'onViewClicked'");
    target.vpAudioVideoPlayback = Utils.castView(view, R.id.vp_audio_video_playback, "field 'vpAudioVideoPlayback'", PressedTextView.class);
    vpAudioVideoPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", PressedImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.vpPlay = Utils.findRequiredViewAsType(source, R.id.vp_play, "field 'vpPlay'", LinearLayout.class);
    // The toolbar image has no field; only its listener is bound, and its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_img, "method 'onViewClicked'");
    toolbarMenuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlaybackActivity target = this.target;
    // A null target marks an earlier unbind, so a second call fails instead of touching cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpVideoView = null;
    target.vpVideoFlashback = null;
    target.vpAudioVideoPlayback = null;
    target.ivPlay = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.seekBar = null;
    target.vpPlay = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    vpVideoFlashbackView.setOnClickListener(null);
    vpVideoFlashbackView = null;
    vpAudioVideoPlaybackView.setOnClickListener(null);
    vpAudioVideoPlaybackView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;
  }
}
