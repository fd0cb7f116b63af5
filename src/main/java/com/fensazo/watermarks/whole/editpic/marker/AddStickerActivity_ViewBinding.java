/*
 * Connects AddStickerActivity to its layout. The constructor finds the title text and the two
 * lists by id, assigns them to the activity's fields, and makes the back button call onClick
 * through a debouncing listener. unbind clears those fields and that listener, and may run only
 * once per binding.
 */
package com.fensazo.watermarks.whole.editpic.marker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class AddStickerActivity_ViewBinding implements Unbinder {
  private AddStickerActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view7f090281;

  @UiThread
  public AddStickerActivity_ViewBinding(AddStickerActivity target) {
    // Without a given root, views are searched for in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStickerActivity_ViewBinding(final AddStickerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mTitleRecyclerView = Utils.findRequiredViewAsType(source, R.id.title_recycler, "field 'mTitleRecyclerView'", RecyclerView.class);
    target.mStickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.sticker_recycler, "field 'mStickerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStickerActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mTitleRecyclerView = null;
    target.mStickerRecyclerView = null;

    view7f090281.setOnClickListener(null);
    view7f090281 = null;
  }
}
