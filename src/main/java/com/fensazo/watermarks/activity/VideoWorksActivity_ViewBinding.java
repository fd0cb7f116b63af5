/*
 * Fills the five views that VideoWorksActivity declares with @BindView from its layout, with no
 * click handling, and unbind nulls those fields again. Every lookup is required, so a missing id
 * or wrong view class fails in the constructor.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class VideoWorksActivity_ViewBinding implements Unbinder {
  private VideoWorksActivity target;

  @UiThread
  public VideoWorksActivity_ViewBinding(VideoWorksActivity target) {
    // Searches the window's decor view, so the content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWorksActivity_ViewBinding(VideoWorksActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.works_list, "field 'listView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_on_data, "field 'iv_noData'", ImageView.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_on_data, "field 'tv_noData'", TextView.class);
    // The field is typed as a plain View, so no cast is requested.
    target.no_data_layout = Utils.findRequiredView(source, R.id.works_no_data, "field 'no_data_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoWorksActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.title = null;
    target.iv_noData = null;
    target.tv_noData = null;
    target.no_data_layout = null;
  }
}
