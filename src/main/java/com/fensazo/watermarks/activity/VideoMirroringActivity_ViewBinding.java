/*
 * Binds VideoMirroringActivity's layout. Eleven views are assigned to fields on the activity. Five
 * views get debounced listeners that forward to onViewClicked: the no-mirror, horizontal and
 * vertical choices, the play image and the toolbar save image. Four of those clickable views are
 * also activity fields, so each is found once with findRequiredView and then cast to its field
 * type. unbind nulls every activity field and removes each listener, and it can run only once per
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
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;

/**
 * Binds the mirror screen's player and choices, and routes them and the toolbar save button to onViewClicked.
 */
public class VideoMirroringActivity_ViewBinding implements Unbinder {
  private VideoMirroringActivity target;

  /**
   * These copies of the clickable views let unbind detach the listeners without relying on the
   * activity's fields, which it nulls first.
   */
  private View vmNoView;
  private View vmHorizontalMirroringView;
  private View vmVerticalMirrorView;
  private View vmIvPlayView;
  private View toolbarMenuImgView;

  @UiThread
  public VideoMirroringActivity_ViewBinding(VideoMirroringActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoMirroringActivity_ViewBinding(final VideoMirroringActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar id is bound as a ConstraintLayout; if the layout uses another view type, the
    // lookup throws with the quoted description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ConstraintLayout.class);
    target.vmVideo = Utils.findRequiredViewAsType(source, R.id.vm_video, "field 'vmVideo'", ConstraintLayout.class);
    target.vmVideoView = Utils.findRequiredViewAsType(source, R.id.vm_videoView, "field 'vmVideoView'", VideoView.class);
    // The description names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.vm_no, "field 'vmNo' and method 'onViewClicked'");
    // castView throws if the view found above is not a PressedTextView, instead of failing later
    // when the activity uses the field.
    target.vmNo = Utils.castView(view, R.id.vm_no, "field 'vmNo'", PressedTextView.class);
    vmNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vmPlay = Utils.findRequiredViewAsType(source, R.id.vm_play, "field 'vmPlay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vm_horizontal_mirroring, "field 'vmHorizontalMirroring' and method 'onViewClicked'");
    target.vmHorizontalMirroring = Utils.castView(view, R.id.vm_horizontal_mirroring, "field 'vmHorizontalMirroring'", PressedTextView.class);
    vmHorizontalMirroringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vm_vertical_mirror, "field 'vmVerticalMirror' and method 'onViewClicked'");
    target.vmVerticalMirror = Utils.castView(view, R.id.vm_vertical_mirror, "field 'vmVerticalMirror'", PressedTextView.class);
    vmVerticalMirrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vm_iv_play, "field 'vmIvPlay' and method 'onViewClicked'");
    target.vmIvPlay = Utils.castView(view, R.id.vm_iv_play, "field 'vmIvPlay'", PressedImageView.class);
    vmIvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vmTvStartTime = Utils.findRequiredViewAsType(source, R.id.vm_tv_startTime, "field 'vmTvStartTime'", TextView.class);
    target.vmSeekBar = Utils.findRequiredViewAsType(source, R.id.vm_seekBar, "field 'vmSeekBar'", SeekBar.class);
    target.vmTvEndTime = Utils.findRequiredViewAsType(source, R.id.vm_tv_endTime, "field 'vmTvEndTime'", TextView.class);
    // The save image is bound only for its click, so the activity keeps no field for it.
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
    VideoMirroringActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of dereferencing the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared before the listeners, so after unbind the activity holds no view
    // from this layout.
    target.toolbar = null;
    target.vmVideo = null;
    target.vmVideoView = null;
    target.vmNo = null;
    target.vmPlay = null;
    target.vmHorizontalMirroring = null;
    target.vmVerticalMirror = null;
    target.vmIvPlay = null;
    target.vmTvStartTime = null;
    target.vmSeekBar = null;
    target.vmTvEndTime = null;

    vmNoView.setOnClickListener(null);
    vmNoView = null;
    vmHorizontalMirroringView.setOnClickListener(null);
    vmHorizontalMirroringView = null;
    vmVerticalMirrorView.setOnClickListener(null);
    vmVerticalMirrorView = null;
    vmIvPlayView.setOnClickListener(null);
    vmIvPlayView = null;
    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;
  }
}
