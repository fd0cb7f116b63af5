/*
 * Binds VideoSpinActivity's views: the constructor looks up each required view in the source view
 * and fills the activity's videoPlayer, rightMenu and title fields. It also attaches a debouncing
 * click listener to the five clickable views, and every listener routes to onViewClick. It keeps
 * those clickable views so that unbind can detach their listeners and clear the activity fields.
 * unbind may be called only once.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.widget.videoplay.SpinVideoplayView;

public class VideoSpinActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private VideoSpinActivity target;

  private View rightMenuView;

  private View spin90View;

  private View spin180View;

  private View spin270View;

  private View returnView;

  @UiThread
  public VideoSpinActivity_ViewBinding(VideoSpinActivity target) {
    // With only an activity given, its window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSpinActivity_ViewBinding(final VideoSpinActivity target, View source) {
    this.target = target;

    View view;
    // The label string appears in the exception thrown when the view is missing or of the wrong
    // type.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_play_spin, "field 'videoPlayer'", SpinVideoplayView.class);
    // rightMenu is both a field and a click target, so the view is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_img, "field 'rightMenu' and method 'onViewClick'");
    target.rightMenu = Utils.castView(view, R.id.toolbar_menu_img, "field 'rightMenu'", PressedImageView.class);
    rightMenuView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spin_90, "method 'onViewClick'");
    spin90View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.spin_180, "method 'onViewClick'");
    spin180View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.spin_270, "method 'onViewClick'");
    spin270View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_return, "method 'onViewClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSpinActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.rightMenu = null;
    target.title = null;

    // Removing the listeners stops the views from holding callbacks that reference the old
    // activity.
    rightMenuView.setOnClickListener(null);
    rightMenuView = null;
    spin90View.setOnClickListener(null);
    spin90View = null;
    spin180View.setOnClickListener(null);
    spin180View = null;
    spin270View.setOnClickListener(null);
    spin270View = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
