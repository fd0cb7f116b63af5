/*
 * Runs once per VipCenterActivity. The constructor looks up every required view from the source
 * root in a fixed order, fills the activity's fields and attaches debounced listeners, and unbind
 * reverses this. Nineteen views get listeners and are kept in this object, twenty-four are written
 * into the activity, and the eight tier images and layouts are in both groups. Because several
 * views share one handler, onBuyVip and onVideoTool each receive the tapped view. A missing id or
 * wrong type throws IllegalStateException at that view, so fields after it stay unset.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

/**
 * Binds the VIP centre's user info, the four tiers and their texts, and routes buying, back, login and the tool shortcuts to their methods.
 */
public class VipCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private VipCenterActivity target;

  /**
   * One entry per clickable view, held only so unbind can remove each listener; the order matches
   * the constructor.
   */
  private View btnBuyLiftlongView;
  private View btnBuyYearView;
  private View btnBuyThreeMonthView;
  private View btnBuyMonthView;
  private View buyLiftlongLayoutView;
  private View buyYearLayoutView;
  private View buyThreeMonthLayoutView;
  private View buyMonthLayoutView;
  /**
   * btBuyView, backView and loginLayoutView are the only references this binding keeps to views
   * the activity has no field for.
   */
  private View btBuyView;
  private View backView;
  private View loginLayoutView;
  /**
   * The eight tvVip fields are the tool shortcuts; like the three above, they exist here only for
   * unbind.
   */
  private View tvVipQcsyView;
  private View tvVipSpzgifView;
  private View tvVipSpysView;
  private View tvVipSpcjView;
  private View tvVipSpjsyView;
  private View tvVipTpqsyView;
  private View tvVipTpmhView;
  private View tvVipTqyyView;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // Binds against the whole window, so call this after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    // One local view is reused for each lookup that also needs a listener; it is copied into the
    // matching field before the next lookup replaces it.
    View view;
    // Header image, user name and the two time texts are display-only: they are stored in the
    // activity with no listener.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.im_header, "field 'headerView'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.vip_user_name, "field 'userName'", TextView.class);
    target.timeOut = Utils.findRequiredViewAsType(source, R.id.vip_time_out, "field 'timeOut'", TextView.class);
    target.limit_time = Utils.findRequiredViewAsType(source, R.id.tv_limit_time, "field 'limit_time'", TextView.class);
    // findRequiredView checks the id, then castView checks the type. The description string names
    // both the field and the method, so a failure message points at the binding that broke.
    view = Utils.findRequiredView(source, R.id.btn_buy_liftlong, "field 'buyLiftLong' and method 'onBuyVip'");
    target.buyLiftLong = Utils.castView(view, R.id.btn_buy_liftlong, "field 'buyLiftLong'", ImageView.class);
    btnBuyLiftlongView = view;
    // The listener passes the tapped view to onBuyVip and ignores another tap that arrives before
    // the main thread has run the re-enable posted by this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_year, "field 'buyYear' and method 'onBuyVip'");
    target.buyYear = Utils.castView(view, R.id.btn_buy_year, "field 'buyYear'", ImageView.class);
    btnBuyYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_three_month, "field 'buyThreeMonth' and method 'onBuyVip'");
    target.buyThreeMonth = Utils.castView(view, R.id.btn_buy_three_month, "field 'buyThreeMonth'", ImageView.class);
    btnBuyThreeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_month, "field 'buyMonth' and method 'onBuyVip'");
    target.buyMonth = Utils.castView(view, R.id.btn_buy_month, "field 'buyMonth'", ImageView.class);
    btnBuyMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVip(p0);
      }
    });
    // The tier layouts call the same onBuyVip as the tier images, so a tier reaches that method
    // through either of two views, told apart only by id.
    view = Utils.findRequiredView(source, R.id.buy_liftlong_layout, "field 'liftlong_layout' and method 'onBuyVip'");
    target.liftlong_layout = Utils.castView(view, R.id.buy_liftlong_layout, "field 'liftlong_layout'", RelativeLayout.class);
    buyLiftlongLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_year_layout, "field 'year_layout' and method 'onBuyVip'");
    target.year_layout = Utils.castView(view, R.id.buy_year_layout, "field 'year_layout'", RelativeLayout.class);
    buyYearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_three_month_layout, "field 'threeLayout' and method 'onBuyVip'");
    target.threeLayout = Utils.castView(view, R.id.buy_three_month_layout, "field 'threeLayout'", RelativeLayout.class);
    buyThreeMonthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_month_layout, "field 'monthLyaout' and method 'onBuyVip'");
    target.monthLyaout = Utils.castView(view, R.id.buy_month_layout, "field 'monthLyaout'", RelativeLayout.class);
    buyMonthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyVip(p0);
      }
    });
    // Type and hint texts, then the tv texts below: four of each, one per tier from liftlong to
    // month. They are display-only, so unbind nulls them and this class keeps no reference.
    target.typeLifeLong = Utils.findRequiredViewAsType(source, R.id.vip_type_liftlong, "field 'typeLifeLong'", TextView.class);
    target.hintLiftLong = Utils.findRequiredViewAsType(source, R.id.vip_hint_liftlong, "field 'hintLiftLong'", TextView.class);
    target.typeYear = Utils.findRequiredViewAsType(source, R.id.vip_type_year, "field 'typeYear'", TextView.class);
    target.hintYear = Utils.findRequiredViewAsType(source, R.id.vip_hint_year, "field 'hintYear'", TextView.class);
    target.typeThreeMonth = Utils.findRequiredViewAsType(source, R.id.vip_type_three_month, "field 'typeThreeMonth'", TextView.class);
    target.hintThreeMonth = Utils.findRequiredViewAsType(source, R.id.vip_hint_three_month, "field 'hintThreeMonth'", TextView.class);
    target.typeMonth = Utils.findRequiredViewAsType(source, R.id.vip_type_month, "field 'typeMonth'", TextView.class);
    target.hintMonth = Utils.findRequiredViewAsType(source, R.id.vip_hint_month, "field 'hintMonth'", TextView.class);
    target.tvLiftLong = Utils.findRequiredViewAsType(source, R.id.tv_liftlong, "field 'tvLiftLong'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvThreeMonth = Utils.findRequiredViewAsType(source, R.id.tv_three_month, "field 'tvThreeMonth'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    // bt_buy goes to onBuy, separate from onBuyVip, and is held only in btBuyView because the
    // activity has no field for it.
    view = Utils.findRequiredView(source, R.id.bt_buy, "method 'onBuy'");
    btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuy(p0);
      }
    });
    // back and login_layout each have their own handler and, like bt_buy, no activity field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_layout, "method 'onLogin'");
    loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    // The eight tool shortcuts, from tv_vip_qcsy to tv_vip_tqyy, all call onVideoTool; the view
    // passed in is the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.tv_vip_qcsy, "method 'onVideoTool'");
    tvVipQcsyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTool(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_spzgif, "method 'onVideoTool'");
    tvVipSpzgifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTool(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_spys, "method 'onVideoTool'");
    tvVipSpysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTool(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_spcj, "method 'onVideoTool'");
    tvVipSpcjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTool(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_spjsy, "method 'onVideoTool'");
    tvVipSpjsyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTool(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_tpqsy, "method 'onVideoTool'");
    tvVipTpqsyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTool(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_tpmh, "method 'onVideoTool'");
    tvVipTpmhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTool(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_tqyy, "method 'onVideoTool'");
    tvVipTqyyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTool(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity target = this.target;
    // Checked before anything is nulled, so a second call throws without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first; the local copy is what the lines below null out.
    this.target = null;

    // Nulls the 24 activity fields in declaration order, so the activity stops referencing these
    // views after unbind.
    target.headerView = null;
    target.userName = null;
    target.timeOut = null;
    target.limit_time = null;
    target.buyLiftLong = null;
    target.buyYear = null;
    target.buyThreeMonth = null;
    target.buyMonth = null;
    target.liftlong_layout = null;
    target.year_layout = null;
    target.threeLayout = null;
    target.monthLyaout = null;
    target.typeLifeLong = null;
    target.hintLiftLong = null;
    target.typeYear = null;
    target.hintYear = null;
    target.typeThreeMonth = null;
    target.hintThreeMonth = null;
    target.typeMonth = null;
    target.hintMonth = null;
    target.tvLiftLong = null;
    target.tvYear = null;
    target.tvThreeMonth = null;
    target.tvMonth = null;

    // Each listener is removed before the stored view is dropped. Otherwise the view would keep a
    // listener that captured the activity as target, and a later click could still reach it.
    btnBuyLiftlongView.setOnClickListener(null);
    btnBuyLiftlongView = null;
    btnBuyYearView.setOnClickListener(null);
    btnBuyYearView = null;
    btnBuyThreeMonthView.setOnClickListener(null);
    btnBuyThreeMonthView = null;
    btnBuyMonthView.setOnClickListener(null);
    btnBuyMonthView = null;
    buyLiftlongLayoutView.setOnClickListener(null);
    buyLiftlongLayoutView = null;
    buyYearLayoutView.setOnClickListener(null);
    buyYearLayoutView = null;
    buyThreeMonthLayoutView.setOnClickListener(null);
    buyThreeMonthLayoutView = null;
    buyMonthLayoutView.setOnClickListener(null);
    buyMonthLayoutView = null;
    // The last eleven views have no activity field, so removing their listener and dropping the
    // reference is all unbind does for them.
    btBuyView.setOnClickListener(null);
    btBuyView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
    tvVipQcsyView.setOnClickListener(null);
    tvVipQcsyView = null;
    tvVipSpzgifView.setOnClickListener(null);
    tvVipSpzgifView = null;
    tvVipSpysView.setOnClickListener(null);
    tvVipSpysView = null;
    tvVipSpcjView.setOnClickListener(null);
    tvVipSpcjView = null;
    tvVipSpjsyView.setOnClickListener(null);
    tvVipSpjsyView = null;
    tvVipTpqsyView.setOnClickListener(null);
    tvVipTpqsyView = null;
    tvVipTpmhView.setOnClickListener(null);
    tvVipTpmhView = null;
    tvVipTqyyView.setOnClickListener(null);
    tvVipTqyyView = null;
  }
}
