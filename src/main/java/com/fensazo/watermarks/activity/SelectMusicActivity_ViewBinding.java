/*
 * Attaches SelectMusicActivity's return icon and music list fields to their views by id. Debounced
 * clicks on the toolbar menu view are routed to onViewClicked, which opens the audio picker. Every
 * lookup is required, so binding must happen after the layout is set. unbind runs once: it nulls
 * both fields and the menu listener, and a second call throws IllegalStateException.
 */
package com.fensazo.watermarks.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.widget.ResizableImageView;

public class SelectMusicActivity_ViewBinding implements Unbinder {
  private SelectMusicActivity target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View toolbarMenuView;

  @UiThread
  public SelectMusicActivity_ViewBinding(SelectMusicActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMusicActivity_ViewBinding(final SelectMusicActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarReturn = Utils.findRequiredViewAsType(source, R.id.toolbar_return, "field 'toolbarReturn'", ResizableImageView.class);
    target.smRecyclerview = Utils.findRequiredViewAsType(source, R.id.sm_recyclerview, "field 'smRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "method 'onViewClicked'");
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarReturn = null;
    target.smRecyclerview = null;

    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
  }
}
