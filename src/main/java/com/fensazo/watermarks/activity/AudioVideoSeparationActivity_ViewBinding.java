/*
 * Connects AudioVideoSeparationActivity to its layout for ButterKnife. The constructor looks up
 * every @BindView field by id and casts it; for the four clickable views it also keeps the view
 * and installs a click listener that forwards to onViewClicked. unbind reverses this by clearing
 * the fields and listeners, and it may run only once per binding.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.LinearLayout;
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
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.fensazo.watermarks.R;

public class AudioVideoSeparationActivity_ViewBinding implements Unbinder {
  private AudioVideoSeparationActivity target;

  private View aePlayView;

  private View aeGetAudioView;

  private View aeNoView;

  private View aeGetVideoView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set or the
   * required lookups fail.
   */
  @UiThread
  public AudioVideoSeparationActivity_ViewBinding(AudioVideoSeparationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioVideoSeparationActivity_ViewBinding(final AudioVideoSeparationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source,
    // using the field description given here in its message.
    target.aeVideoView = Utils.findRequiredViewAsType(source, R.id.ae_videoView, "field 'aeVideoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.ae_play, "field 'aePlay' and method 'onViewClicked'");
    target.aePlay = Utils.castView(view, R.id.ae_play, "field 'aePlay'", PressedImageView.class);
    aePlayView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its posted reset,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aeStartTime = Utils.findRequiredViewAsType(source, R.id.ae_startTime, "field 'aeStartTime'", TextView.class);
    target.aeEndTime = Utils.findRequiredViewAsType(source, R.id.ae_endTime, "field 'aeEndTime'", TextView.class);
    target.aeSeekBar = Utils.findRequiredViewAsType(source, R.id.ae_seekBar, "field 'aeSeekBar'", SeekBar.class);
    target.aeVideo = Utils.findRequiredViewAsType(source, R.id.ae_video, "field 'aeVideo'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ae_get_audio, "field 'aeGetAudio' and method 'onViewClicked'");
    target.aeGetAudio = Utils.castView(view, R.id.ae_get_audio, "field 'aeGetAudio'", PressedTextView.class);
    aeGetAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ae_no, "field 'aeNo' and method 'onViewClicked'");
    target.aeNo = Utils.castView(view, R.id.ae_no, "field 'aeNo'", PressedTextView.class);
    aeNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ae_get_video, "field 'aeGetVideo' and method 'onViewClicked'");
    target.aeGetVideo = Utils.castView(view, R.id.ae_get_video, "field 'aeGetVideo'", PressedTextView.class);
    aeGetVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aeLl = Utils.findRequiredViewAsType(source, R.id.ae_ll, "field 'aeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioVideoSeparationActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aeVideoView = null;
    target.aePlay = null;
    target.aeStartTime = null;
    target.aeEndTime = null;
    target.aeSeekBar = null;
    target.aeVideo = null;
    target.aeGetAudio = null;
    target.aeNo = null;
    target.aeGetVideo = null;
    target.aeLl = null;

    // Removing the listeners drops their references to the activity; the stored views are nulled
    // afterwards so this binding no longer holds them either.
    aePlayView.setOnClickListener(null);
    aePlayView = null;
    aeGetAudioView.setOnClickListener(null);
    aeGetAudioView = null;
    aeNoView.setOnClickListener(null);
    aeNoView = null;
    aeGetVideoView.setOnClickListener(null);
    aeGetVideoView = null;
  }
}
