/*
 * Binds the five views that PicWorksActivity marks with BindView, looking each up by id under the
 * given root. The one-argument constructor uses the window's decor view as that root. Every lookup
 * is required, so a missing view fails binding with a message naming the field. unbind nulls each
 * bound field and may run only once, since a second call finds the target null and throws.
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

public class PicWorksActivity_ViewBinding implements Unbinder {
  private PicWorksActivity target;

  @UiThread
  public PicWorksActivity_ViewBinding(PicWorksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicWorksActivity_ViewBinding(PicWorksActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.works_list, "field 'listView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.iv_noData = Utils.findRequiredViewAsType(source, R.id.iv_on_data, "field 'iv_noData'", ImageView.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_on_data, "field 'tv_noData'", TextView.class);
    // no_data_layout is declared as a plain View, so it is looked up without the type check the
    // other fields get.
    target.no_data_layout = Utils.findRequiredView(source, R.id.works_no_data, "field 'no_data_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PicWorksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.title = null;
    target.iv_noData = null;
    target.tv_noData = null;
    target.no_data_layout = null;
  }
}
