/*
 * Binds BrowserActivity's four annotated view fields. The constructor looks up each id in the
 * source view and throws if a view is missing or has the wrong type. unbind clears the fields
 * again.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // Uses the window's decor view as the source, so the lookup can only find views after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    target.wvHelp = Utils.findRequiredViewAsType(source, R.id.wv_help, "field 'wvHelp'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.iv_title_left = Utils.findRequiredViewAsType(source, R.id.toolbar_return, "field 'iv_title_left'", ImageView.class);
    target.tv_title_tetxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv_title_tetxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvHelp = null;
    target.progressBar = null;
    target.iv_title_left = null;
    target.tv_title_tetxt = null;
  }
}
