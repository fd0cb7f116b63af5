/*
 * Connects a LoginActivity to its layout: it fills the two text inputs and the code button by
 * required lookups. Clicks on the code button and on the login button go to the activity's
 * onClick, which tells them apart by view id. unbind clears the fields and both listeners, and
 * fails if it is called a second time.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View yanzhengLoginView;

  /**
   * The login button has no field on the activity; it is kept here only so unbind can detach its
   * listener.
   */
  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.code = Utils.findRequiredViewAsType(source, R.id.et_code_login, "field 'code'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'username'", EditText.class);
    view = Utils.findRequiredView(source, R.id.b_yanzheng_login, "field 'bYanzhengLogin' and method 'onClick'");
    target.bYanzhengLogin = Utils.castView(view, R.id.b_yanzheng_login, "field 'bYanzhengLogin'", TextView.class);
    yanzhengLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up only for its click handler, so no cast or activity field assignment follows.
    view = Utils.findRequiredView(source, R.id.btn_login_login, "method 'onClick'");
    loginView = view;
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
    LoginActivity target = this.target;
    // unbind nulls the target first, so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.username = null;
    target.bYanzhengLogin = null;

    // Both listeners are removed so the views no longer keep the activity reachable.
    yanzhengLoginView.setOnClickListener(null);
    yanzhengLoginView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
