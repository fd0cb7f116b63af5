/*
 * Wires views from the main layout into MainActivity's fields and sends clicks on the tool tiles,
 * drawer entries and account views to the activity's single onViewClicked handler. That handler
 * receives the clicked view and has to tell them apart by ID. The two-argument constructor does
 * all lookups against a root view. The one-argument form uses the window's decor view, so it must
 * run after the activity has set its content view. Each clickable view is kept in a private field
 * so unbind() can later detach its listener, and unbind() also clears the activity fields; calling
 * it a second time throws.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;
import com.youth.banner.Banner;

/**
 * Binds the main screen's drawer, counters, banner and red-package icon, and routes every tool and drawer entry to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and clicks. It is set to null by unbind, which is how a
   * second unbind is detected.
   */
  private MainActivity target;

  /**
   * Clickable views kept only so unbind() can remove their listeners. Many of them have no
   * matching field on the activity, so this binding holds their only reference.
   */
  private View loginOutView;
  private View loginOut1View;
  private View userInfoView;
  private View ivRedPackageView;
  private View changeVideoVoiceView;
  private View myCenterView;
  private View pictureWorksView;
  private View musicWorksView;
  private View videoAddWatermarkView;
  private View videoCompressionView;
  private View mainOutPicWaterView;
  private View mainOutVideoWaterView;
  private View videoWorksView;
  private View videoCoverSelectView;
  private View videoExtractView;
  private View videoConverGifView;
  private View videoSpinView;
  private View videoStitchingView;
  private View videoSpeedView;
  private View vipCenterView;
  private View videoCutView;
  private View videoSizeCutView;
  private View videoTimeCutView;
  private View picBeautifyView;
  private View picCutView;
  private View videoPlayBackView;
  private View ivHeadView;
  private View extractMusicView;
  private View videoMd5TrasnformView;
  private View leftVipCenterLayoutView;
  private View leftHelpView;
  private View leftContactServiceView;
  private View leftCheckUpdateLayoutView;
  private View leftFeedbackView;

  /**
   * Looks up every ID under the decor view, so each must already be present in the window's
   * layout; a missing one throws here rather than later.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs every lookup and listener assignment in one pass. The first missing or wrongly typed view
   * throws and leaves the rest unbound.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is found, optionally cast into its
    // activity field, saved for unbind and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the ID is absent or the view is not
    // a DrawerLayout. The quoted text only names the field in that message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The three counters are bound as plain TextViews with no click handling.
    target.tv_musicNum = Utils.findRequiredViewAsType(source, R.id.music_num, "field 'tv_musicNum'", TextView.class);
    target.tv_picNum = Utils.findRequiredViewAsType(source, R.id.pic_num, "field 'tv_picNum'", TextView.class);
    target.tv_videoNum = Utils.findRequiredViewAsType(source, R.id.video_num, "field 'tv_videoNum'", TextView.class);
    // The description string mentions both the field and the method only to make the not-found
    // error readable.
    view = Utils.findRequiredView(source, R.id.login_out, "field 'bt_login_out' and method 'onViewClicked'");
    // The field is typed as View, so any widget at login_out satisfies the cast.
    target.bt_login_out = Utils.castView(view, R.id.login_out, "field 'bt_login_out'", View.class);
    loginOutView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the previous
    // one's re-enable has run on the main thread. This blocks double taps across all these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A second logout view with its own field. Both logout IDs reach the same handler.
    view = Utils.findRequiredView(source, R.id.login_out1, "field 'bt_login_out1' and method 'onViewClicked'");
    target.bt_login_out1 = Utils.castView(view, R.id.login_out1, "field 'bt_login_out1'", View.class);
    loginOut1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // user_info is cast to TextView, so the layout element at that ID must be a TextView or a
    // subclass, or the cast throws.
    view = Utils.findRequiredView(source, R.id.user_info, "field 'user_info' and method 'onViewClicked'");
    target.user_info = Utils.castView(view, R.id.user_info, "field 'user_info'", TextView.class);
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener; any click behavior for this text has to be set up
    // by the activity.
    target.yszcFwxy = Utils.findRequiredViewAsType(source, R.id.yszc_fwxy, "field 'yszcFwxy'", TextView.class);
    // The banner is bound as a field only; its item clicks are not routed through this class.
    target.mnBanner = Utils.findRequiredViewAsType(source, R.id.main_banner, "field 'mnBanner'", Banner.class);
    // The red-package icon is both an activity field (as ImageView) and a click target.
    view = Utils.findRequiredView(source, R.id.iv_red_package, "field 'mIvRedPackage' and method 'onViewClicked'");
    target.mIvRedPackage = Utils.castView(view, R.id.iv_red_package, "field 'mIvRedPackage'", ImageView.class);
    ivRedPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click-only: the binding keeps them, and the activity gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.change_video_voice, "method 'onViewClicked'");
    changeVideoVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: find, keep for unbind, route to onViewClicked.
    view = Utils.findRequiredView(source, R.id.my_center, "method 'onViewClicked'");
    myCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The picture and music works entries each have their own ID and stored view, but share the
    // handler.
    view = Utils.findRequiredView(source, R.id.picture_works, "method 'onViewClicked'");
    pictureWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_works, "method 'onViewClicked'");
    musicWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Video tool entries follow the same click-only pattern. Adding a tool means a new view field,
    // a block like this and a matching pair of lines in unbind().
    view = Utils.findRequiredView(source, R.id.video_add_watermark, "method 'onViewClicked'");
    videoAddWatermarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_compression, "method 'onViewClicked'");
    videoCompressionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // main_out_pic_water and main_out_video_water are separate views with separate stored fields.
    view = Utils.findRequiredView(source, R.id.main_out_pic_water, "method 'onViewClicked'");
    mainOutPicWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_out_video_water, "method 'onViewClicked'");
    mainOutVideoWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_works, "method 'onViewClicked'");
    videoWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each entry is looked up independently, so removing one ID from the layout fails only at its
    // own lookup, which still aborts the whole constructor.
    view = Utils.findRequiredView(source, R.id.video_cover_select, "method 'onViewClicked'");
    videoCoverSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_extract, "method 'onViewClicked'");
    videoExtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_conver_gif, "method 'onViewClicked'");
    videoConverGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_spin, "method 'onViewClicked'");
    videoSpinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_stitching, "method 'onViewClicked'");
    videoStitchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_speed, "method 'onViewClicked'");
    videoSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vip_center in the main area and left_vip_center_layout in the drawer are distinct views with
    // distinct fields, though both reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.vip_center, "method 'onViewClicked'");
    vipCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three cut-related tools (video_cut, video_size_cut, video_time_cut) are bound as separate
    // entries, in that order.
    view = Utils.findRequiredView(source, R.id.video_cut, "method 'onViewClicked'");
    videoCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_size_cut, "method 'onViewClicked'");
    videoSizeCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_time_cut, "method 'onViewClicked'");
    videoTimeCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Picture tools use the same routing as the video tools.
    view = Utils.findRequiredView(source, R.id.pic_beautify, "method 'onViewClicked'");
    picBeautifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_cut, "method 'onViewClicked'");
    picCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play_back, "method 'onViewClicked'");
    videoPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_head gets only a click listener here; its image is not bound.
    view = Utils.findRequiredView(source, R.id.iv_head, "method 'onViewClicked'");
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.extract_music, "method 'onViewClicked'");
    extractMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ID is written exactly as the generated R.id name; renaming it in the layout requires the
    // same change here.
    view = Utils.findRequiredView(source, R.id.video_md5_trasnform, "method 'onViewClicked'");
    videoMd5TrasnformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Drawer entries start here. They are found under the same source view, so the drawer content
    // must be inside the bound layout.
    view = Utils.findRequiredView(source, R.id.left_vip_center_layout, "method 'onViewClicked'");
    leftVipCenterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_help, "method 'onViewClicked'");
    leftHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_contact_service, "method 'onViewClicked'");
    leftContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The update-check and feedback entries are the last two bindings; unbind clears them last
    // too.
    view = Utils.findRequiredView(source, R.id.left_check_update_layout, "method 'onViewClicked'");
    leftCheckUpdateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_feedback, "method 'onViewClicked'");
    leftFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so the check above trips on any later call even
    // if this one fails partway.
    this.target = null;

    // Clears the activity's view fields; activity code touching them after unbind gets null.
    target.drawerLayout = null;
    target.tv_musicNum = null;
    target.tv_picNum = null;
    target.tv_videoNum = null;
    target.bt_login_out = null;
    target.bt_login_out1 = null;
    target.user_info = null;
    target.yszcFwxy = null;
    target.mnBanner = null;
    target.mIvRedPackage = null;

    // Each listener is removed before its field is nulled. The anonymous listeners capture target,
    // so leaving them on the views would keep the activity reachable from the view tree.
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    loginOut1View.setOnClickListener(null);
    loginOut1View = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    ivRedPackageView.setOnClickListener(null);
    ivRedPackageView = null;
    changeVideoVoiceView.setOnClickListener(null);
    changeVideoVoiceView = null;
    myCenterView.setOnClickListener(null);
    myCenterView = null;
    pictureWorksView.setOnClickListener(null);
    pictureWorksView = null;
    musicWorksView.setOnClickListener(null);
    musicWorksView = null;
    videoAddWatermarkView.setOnClickListener(null);
    videoAddWatermarkView = null;
    videoCompressionView.setOnClickListener(null);
    videoCompressionView = null;
    mainOutPicWaterView.setOnClickListener(null);
    mainOutPicWaterView = null;
    mainOutVideoWaterView.setOnClickListener(null);
    mainOutVideoWaterView = null;
    videoWorksView.setOnClickListener(null);
    videoWorksView = null;
    videoCoverSelectView.setOnClickListener(null);
    videoCoverSelectView = null;
    videoExtractView.setOnClickListener(null);
    videoExtractView = null;
    videoConverGifView.setOnClickListener(null);
    videoConverGifView = null;
    videoSpinView.setOnClickListener(null);
    videoSpinView = null;
    videoStitchingView.setOnClickListener(null);
    videoStitchingView = null;
    videoSpeedView.setOnClickListener(null);
    videoSpeedView = null;
    // Each pair here mirrors one block in the constructor; a view bound there but missed here
    // would keep its listener.
    vipCenterView.setOnClickListener(null);
    vipCenterView = null;
    videoCutView.setOnClickListener(null);
    videoCutView = null;
    videoSizeCutView.setOnClickListener(null);
    videoSizeCutView = null;
    videoTimeCutView.setOnClickListener(null);
    videoTimeCutView = null;
    picBeautifyView.setOnClickListener(null);
    picBeautifyView = null;
    picCutView.setOnClickListener(null);
    picCutView = null;
    videoPlayBackView.setOnClickListener(null);
    videoPlayBackView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    extractMusicView.setOnClickListener(null);
    extractMusicView = null;
    videoMd5TrasnformView.setOnClickListener(null);
    videoMd5TrasnformView = null;
    // The drawer entries are released the same way as the main tiles.
    leftVipCenterLayoutView.setOnClickListener(null);
    leftVipCenterLayoutView = null;
    leftHelpView.setOnClickListener(null);
    leftHelpView = null;
    leftContactServiceView.setOnClickListener(null);
    leftContactServiceView = null;
    leftCheckUpdateLayoutView.setOnClickListener(null);
    leftCheckUpdateLayoutView = null;
    leftFeedbackView.setOnClickListener(null);
    leftFeedbackView = null;
  }
}
