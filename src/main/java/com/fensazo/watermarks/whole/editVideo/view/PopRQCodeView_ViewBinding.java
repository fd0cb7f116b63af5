/*
 * Looks up the recycler_view child of the source view and assigns it to the QR-code popup's
 * recyclerView field; unbind drops both that field and the target reference.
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
 * Binds the QR-code popup's list from the popup's view.
 */
public class PopRQCodeView_ViewBinding implements Unbinder {
  private PopRQCodeView target;

  @UiThread
  public PopRQCodeView_ViewBinding(PopRQCodeView target, View source) {
    this.target = target;

    // Throws if no such view exists or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopRQCodeView target = this.target;
    // Calling unbind twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
