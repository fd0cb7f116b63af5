/*
 * Finds the recycler_view child in the source view and stores it in the label popup's recyclerView
 * field; unbind clears that field and the stored target.
 */
package com.fensazo.watermarks.whole.editVideo.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

/**
 * Binds the label popup's list from the popup's view.
 */
public class PopLabelView_ViewBinding implements Unbinder {
  private PopLabelView target;

  @UiThread
  public PopLabelView_ViewBinding(PopLabelView target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopLabelView target = this.target;
    // A second unbind fails because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
