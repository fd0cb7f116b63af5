/*
 * Connects the watermarking screen's layout to VideoWatermarkingActivity. The constructor fills
 * the activity's view fields from the layout. It gives five clickable views debouncing click
 * listeners that all call the activity's single onViewClicked method. Those five views are also
 * kept in private fields so that unbind can later detach their listeners and clear the activity's
 * references. A binding can be unbound only once; a second unbind throws.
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
import com.fensazo.watermarks.widget.WaterViewLayout;

public class VideoWatermarkingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value is how unbind detects that
   * the bindings were already released.
   */
  private VideoWatermarkingActivity target;

  /**
   * The clickable views are kept separately from the target's fields because unbind nulls those
   * fields before it removes the listeners, and the toolbar menu view has no target field at all.
   */
  private View marqueeEliminationView;

  private View viewEffectView;

  private View reductionView;

  private View playView;

  private View toolbarMenuView;

  @UiThread
  public VideoWatermarkingActivity_ViewBinding(VideoWatermarkingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content layout must
    // already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWatermarkingActivity_ViewBinding(final VideoWatermarkingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the requested class;
    // the quoted text only names the field in that error message.
    target.vwVideoView = Utils.findRequiredViewAsType(source, R.id.vw_videoView, "field 'vwVideoView'", VideoView.class);
    // The view is fetched untyped first so the same object can be cast into the typed field and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.vw_marquee_elimination, "field 'vwMarqueeElimination' and method 'onViewClicked'");
    target.vwMarqueeElimination = Utils.castView(view, R.id.vw_marquee_elimination, "field 'vwMarqueeElimination'", PressedLinearLayout.class);
    marqueeEliminationView = view;
    // All five listeners call the same onViewClicked, so the activity must tell the actions apart
    // by the View it receives; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vw_view_effect, "field 'vwViewEffect' and method 'onViewClicked'");
    target.vwViewEffect = Utils.castView(view, R.id.vw_view_effect, "field 'vwViewEffect'", PressedLinearLayout.class);
    viewEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vw_reduction, "field 'vwReduction' and method 'onViewClicked'");
    target.vwReduction = Utils.castView(view, R.id.vw_reduction, "field 'vwReduction'", PressedLinearLayout.class);
    reductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vw_play, "field 'vwPlay' and method 'onViewClicked'");
    target.vwPlay = Utils.castView(view, R.id.vw_play, "field 'vwPlay'", PressedImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vwStartTime = Utils.findRequiredViewAsType(source, R.id.vw_startTime, "field 'vwStartTime'", TextView.class);
    target.vwEndTime = Utils.findRequiredViewAsType(source, R.id.vw_endTime, "field 'vwEndTime'", TextView.class);
    target.vwSeekBar = Utils.findRequiredViewAsType(source, R.id.vw_seekBar, "field 'vwSeekBar'", SeekBar.class);
    target.vwLl = Utils.findRequiredViewAsType(source, R.id.vw_ll, "field 'vwLl'", LinearLayout.class);
    target.vwCon = Utils.findRequiredViewAsType(source, R.id.vw_con, "field 'vwCon'", ConstraintLayout.class);
    target.viewOutWater = Utils.findRequiredViewAsType(source, R.id.view_outWater, "field 'viewOutWater'", WaterViewLayout.class);
    // The toolbar menu icon is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_img, "method 'onViewClicked'");
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWatermarkingActivity target = this.target;
    // Fails loudly on a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vwVideoView = null;
    target.vwMarqueeElimination = null;
    target.vwViewEffect = null;
    target.vwReduction = null;
    target.vwPlay = null;
    target.vwStartTime = null;
    target.vwEndTime = null;
    target.vwSeekBar = null;
    target.vwLl = null;
    target.vwCon = null;
    target.viewOutWater = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    marqueeEliminationView.setOnClickListener(null);
    marqueeEliminationView = null;
    viewEffectView.setOnClickListener(null);
    viewEffectView = null;
    reductionView.setOnClickListener(null);
    reductionView = null;
    playView.setOnClickListener(null);
    playView = null;
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
  }
}
