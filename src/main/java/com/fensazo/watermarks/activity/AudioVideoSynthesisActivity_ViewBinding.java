/*
 * Connects AudioVideoSynthesisActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's matching field. It also sends clicks on the play, add-music and
 * toolbar menu views to onViewClicked. unbind undoes this by clearing those fields and listeners,
 * and it may run only once.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.fensazo.watermarks.R;

public class AudioVideoSynthesisActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the binding has already been released.
   */
  private AudioVideoSynthesisActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View avsPlayView;

  private View avsAddMusicView;

  private View toolbarMenuImgView;

  @UiThread
  public AudioVideoSynthesisActivity_ViewBinding(AudioVideoSynthesisActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioVideoSynthesisActivity_ViewBinding(final AudioVideoSynthesisActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing from source, so a layout lacking any of
    // these views fails at bind time.
    target.avsVideoView = Utils.findRequiredViewAsType(source, R.id.avs_videoView, "field 'avsVideoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.avs_play, "field 'avsPlay' and method 'onViewClicked'");
    target.avsPlay = Utils.castView(view, R.id.avs_play, "field 'avsPlay'", PressedImageView.class);
    avsPlayView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not toggle
    // playback twice or start two merges.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.avsStartTime = Utils.findRequiredViewAsType(source, R.id.avs_startTime, "field 'avsStartTime'", TextView.class);
    target.avsEndTime = Utils.findRequiredViewAsType(source, R.id.avs_endTime, "field 'avsEndTime'", TextView.class);
    target.avsSeekBar = Utils.findRequiredViewAsType(source, R.id.avs_seekBar, "field 'avsSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.avs_add_music, "field 'avsAddMusic' and method 'onViewClicked'");
    target.avsAddMusic = Utils.castView(view, R.id.avs_add_music, "field 'avsAddMusic'", PressedImageView.class);
    avsAddMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.avsOriginalSoundVolume = Utils.findRequiredViewAsType(source, R.id.avs_original_sound_volume, "field 'avsOriginalSoundVolume'", SeekBar.class);
    target.avsMusicVolume = Utils.findRequiredViewAsType(source, R.id.avs_music_volume, "field 'avsMusicVolume'", SeekBar.class);
    target.avsVideo = Utils.findRequiredViewAsType(source, R.id.avs_video, "field 'avsVideo'", ConstraintLayout.class);
    target.avsOriginalSoundVolumeTv = Utils.findRequiredViewAsType(source, R.id.avs_original_sound_volume_tv, "field 'avsOriginalSoundVolumeTv'", TextView.class);
    target.avsMusicVolumeTv = Utils.findRequiredViewAsType(source, R.id.avs_music_volume_tv, "field 'avsMusicVolumeTv'", TextView.class);
    // Only a click listener is bound for this id; no activity field receives the view.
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
    AudioVideoSynthesisActivity target = this.target;
    // A second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avsVideoView = null;
    target.avsPlay = null;
    target.avsStartTime = null;
    target.avsEndTime = null;
    target.avsSeekBar = null;
    target.avsAddMusic = null;
    target.avsOriginalSoundVolume = null;
    target.avsMusicVolume = null;
    target.avsVideo = null;
    target.avsOriginalSoundVolumeTv = null;
    target.avsMusicVolumeTv = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click classes.
    avsPlayView.setOnClickListener(null);
    avsPlayView = null;
    avsAddMusicView.setOnClickListener(null);
    avsAddMusicView = null;
    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;
  }
}
