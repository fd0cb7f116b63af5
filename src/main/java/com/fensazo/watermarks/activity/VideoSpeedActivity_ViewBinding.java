/*
 * Wires VideoSpeedActivity to its layout. The constructor finds each bound view by id in the
 * source view, casts it to the field type and assigns it. It also gives the four clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this by nulling the
 * fields and detaching the listeners, and may run only once.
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
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.widget.PressedLinearLayout;
import com.fensazo.watermarks.widget.RulerView;

public class VideoSpeedActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks bindings already released.
   */
  private VideoSpeedActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. For toolbar_menu_img and
   * toolbar_return these fields are the only reference, since the activity binds no field to them.
   */
  private View vsIvPlayView;

  private View vsViewEffectView;

  private View toolbarMenuImgView;

  private View toolbarReturnView;

  @UiThread
  public VideoSpeedActivity_ViewBinding(VideoSpeedActivity target) {
    // Uses the window's decor view as the search root, so ids in both the toolbar and the content
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSpeedActivity_ViewBinding(final VideoSpeedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type, so a layout mismatch fails here at bind time.
    target.vsRulerView = Utils.findRequiredViewAsType(source, R.id.vs_ruler_view, "field 'vsRulerView'", RulerView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.vs_iv_play, "field 'vsIvPlay' and method 'onViewClicked'");
    target.vsIvPlay = Utils.castView(view, R.id.vs_iv_play, "field 'vsIvPlay'", PressedImageView.class);
    vsIvPlayView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on play does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.vsTvStartTime = Utils.findRequiredViewAsType(source, R.id.vs_tv_startTime, "field 'vsTvStartTime'", TextView.class);
    target.vsTvEndTime = Utils.findRequiredViewAsType(source, R.id.vs_tv_endTime, "field 'vsTvEndTime'", TextView.class);
    target.vsSeekBar = Utils.findRequiredViewAsType(source, R.id.vs_seekBar, "field 'vsSeekBar'", SeekBar.class);
    target.vsPlay = Utils.findRequiredViewAsType(source, R.id.vs_play, "field 'vsPlay'", LinearLayout.class);
    target.vsVariableSpeedRatio = Utils.findRequiredViewAsType(source, R.id.vs_variable_speed_ratio, "field 'vsVariableSpeedRatio'", TextView.class);
    target.vsCl = Utils.findRequiredViewAsType(source, R.id.vs_cl, "field 'vsCl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.vs_view_effect, "field 'vsViewEffect' and method 'onViewClicked'");
    target.vsViewEffect = Utils.castView(view, R.id.vs_view_effect, "field 'vsViewEffect'", PressedLinearLayout.class);
    vsViewEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_menu_img, "method 'onViewClicked'");
    toolbarMenuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_return, "method 'onViewClicked'");
    toolbarReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSpeedActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsRulerView = null;
    target.videoView = null;
    target.vsIvPlay = null;
    target.vsTvStartTime = null;
    target.vsTvEndTime = null;
    target.vsSeekBar = null;
    target.vsPlay = null;
    target.vsVariableSpeedRatio = null;
    target.vsCl = null;
    target.vsViewEffect = null;

    // Removing the listeners drops the anonymous classes' reference to target, so views that
    // outlive the activity no longer hold it.
    vsIvPlayView.setOnClickListener(null);
    vsIvPlayView = null;
    vsViewEffectView.setOnClickListener(null);
    vsViewEffectView = null;
    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;
    toolbarReturnView.setOnClickListener(null);
    toolbarReturnView = null;
  }
}
