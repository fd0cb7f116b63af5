/*
 * Home screen that sends taps on its tool tiles and drawer entries to editing screens, albums,
 * login, update checks and support dialogs, and shows how many videos, pictures and audio files
 * are saved. Many video tiles go through jumpAction: HttpManager reports a type code, and
 * jumpByType turns it into a VIP dialog, the Init gate, or a permission request followed by the
 * video picker, whose result MediaSelectedListener uses to open the target screen. Picture tiles
 * open an album with request code 102, and onActivityResult routes the picked photos by mType, so
 * mType must be set before the album starts. The encode listener callbacks share progressDialog
 * and open the screen stored in cls. Until the user agreement flag is stored, touches are blocked
 * and the agreement dialog is shown.
 */
package com.fensazo.watermarks.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import app.handlers.NewUserRedDialogHandler;
import app.handlers.VipCheckCallback;
import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.activity.feed.FeedbackListActivity;
import com.fensazo.watermarks.adapter.MainBannerAdapter;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.EncodeTaskUtils;
import com.fensazo.watermarks.utils.GlideEngine;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;
import com.fensazo.watermarks.whole.easyphotos.EasyPhotos;
import com.fensazo.watermarks.whole.easyphotos.models.album.entity.Photo;
import com.fensazo.watermarks.whole.videocoverselector.utils.ScreenUtils;
import com.fensazo.watermarks.widget.ProgressBarDialog;
import com.fensazo.watermarks.widget.ServiceAgreementDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.wellatra.vipprivilege.Init;
import com.wellatra.vipprivilege.bean.CustomerService;
import com.wellatra.vipprivilege.http.HttpManager;
import com.wellatra.vipprivilege.ui.service.CustomerServiceDialog;
import com.wellatra.vipprivilege.ui.snatch.SnatchRedPackageActivity;
import com.wellatra.vipprivilege.ui.vip.VipEquitiesDialog;
import com.wellatra.vipprivilege.utils.CacheUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements EncodeTaskUtils.OnEnCodeTaskListener {


    /**
     * mType value for the main_out_pic_water tile; onActivityResult then sends the first picked
     * path to ImageOutWatermarkActivity.
     */
    private int TYPE_WATER_MARKER = 0;
    /**
     * mType value for the pic_beautify tile; onActivityResult then passes the whole selection to
     * PicBeautifyActivity.
     */
    private int TYPE_WATER_PICTURE = 2;

    @BindView(R.id.main_drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.music_num)
    public TextView tv_musicNum;
    @BindView(R.id.pic_num)
    public TextView tv_picNum;
    @BindView(R.id.video_num)
    public TextView tv_videoNum;
    @BindView(R.id.login_out)
    public View bt_login_out;
    @BindView(R.id.login_out1)
    public View bt_login_out1;
    @BindView(R.id.user_info)
    public TextView user_info;
    @BindView(R.id.yszc_fwxy)
    public TextView yszcFwxy;
    @BindView(R.id.main_banner)
    public Banner mnBanner;

    @BindView(R.id.iv_red_package)
    public ImageView mIvRedPackage;


    /**
     * Puzzle mode value: with it, a single picked photo is duplicated in onActivityResult so the
     * list holds two entries.
     */
    private int TYPE_PUZZLE = 1;
    /**
     * Starts in puzzle mode; each album-opening click overwrites it before start(102), and
     * onActivityResult reads it when the result comes back.
     */
    private int mType = TYPE_PUZZLE;


    /**
     * Target screen for onPost; tiles that go through jumpAction store their class here, because
     * the encode callbacks receive only the output path.
     */
    private Class cls;

    /**
     * Set once checkNews has shown the update dialog.
     */
    private boolean gx = false;


    /**
     * Created in onPre and cleared in onPost; onProgress skips updates while it is null.
     */
    private ProgressBarDialog progressDialog;
    // ArrayList to save all selected photos
    private ArrayList<Photo> mSelectedPhotos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Silent update check: when the network is up and a new version is reported, shows the
     * download dialog; errors, failures and unsuccessful responses do nothing. Unlike checkUpDate,
     * it shows no toast when nothing is new.
     */
    public void checkNews() {
        if (Utils.isNetworkAvailable(this)) {
            HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
                @Override
                public void onError(Response response, int code, Exception e) {

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onSuccess(Response response, GetNewBean getNewBean) {
                    LogUtils.i(getNewBean.toString());
                    // Both the HTTP status and the hasnew flag must hold before the dialog is
                    // shown.
                    if (response.isSuccessful() && getNewBean.isHasnew()) {
                        new DownloadApkDialog(MainActivity.this, getNewBean, "com.wssy.tag.dq.fileprovider").show();
                        gx = true;
                    }
                }

                @Override
                public void onRequestBefore() {

                }

            });
        }
    }

    /**
     * Counts entries directly inside path whose names contain fileType anywhere, not only at the
     * end, and returns the count as a string that callers parse. A missing path or a plain file
     * yields "0", subdirectories are not searched, and on an exception the count reached so far is
     * returned. For example, a folder holding a.mp4, b.mp4 and c.jpg gives "2" for ".mp4".
     */
    private String getDirsFileSize(String path, String fileType) {
        int FileNum = 0;
        File file = null;
        try {
            file = new File(path);
            if (file.isDirectory()) {
                String[] list = file.list();
                // File.list returns null when the directory can't be read, so this returns early
                // instead of looping over null.
                if (list == null) {
                    return 0 + "";
                }
                int length = list.length;

                for (int i = 0; i < length; i++) {
                    if (list[i].contains(fileType)) {
                        FileNum++;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("获取文件数量失败");
        }
        return FileNum + "";
    }


    /**
     * Update check started from the drawer; unlike checkNews, it tells the user the outcome by
     * toast in every case except a response that is not successful, and warns when there is no
     * network.
     */
    private void checkUpDate() {
        if (Utils.isNetworkAvailable(MainActivity.this)) {
            HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // Errors and failures reuse the up-to-date message with the exception text
                    // appended.
                    ToastUtils.showLongToast("已是最新版本" + e.toString());
                }


                @Override
                public void onFailure(Request request, Exception e) {
                    ToastUtils.showLongToast("已是最新版本" + e.toString());
                }


                @Override
                public void onSuccess(Response response, GetNewBean getNewBean) {
                    if (response.isSuccessful()) {
                        if (getNewBean.isHasnew()) {
                            new DownloadApkDialog(MainActivity.this, getNewBean, "com.wssy.tag.dq.fileprovider").show();
                        } else {
                            ToastUtils.showLongToast("已是最新版本");
                        }
                    }

                }

            });
        } else {
            ToastUtils.showLongToast("请检查网络链接");
        }
    }

    /**
     * 首次进入首页与红包弹窗展示功能
     */
    private void request() {
        // The flag is compared as the string "1"; a missing value also counts as a first visit,
        // because Objects.equals returns false for null.
        if (!Objects.equals(CacheUtils.get("FIRST_INTO_HOME"), "1")) {
            // 首次进入，展示首次未失败红包弹窗
            HttpManager.isAuthAliPay(isAuth -> {
                if (isAuth) {
                    startActivity(new Intent(this, SnatchRedPackageActivity.class));
                } else {
                    new NewUserRedDialogHandler(this).invoke(false);
                }
                return null;
            });

        }
        // Runs whether or not this is the first visit, so iv_red_package visibility is refreshed
        // each time.
        isShowRedWall();
    }

    /**
     * 首页展示横幅
     */
    private void setBanner() {

        // Only one drawable is supplied, so the banner holds a single page.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.banner1);

        MainBannerAdapter mainBannerAdapter = new MainBannerAdapter(list);
        // The lifecycle observer ties the banner to this activity's lifecycle; corners are rounded
        // by 8dp converted to pixels.
        mnBanner.setAdapter(mainBannerAdapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setBannerRound2(BannerUtils.dp2px(8.0F))
                .setUserInputEnabled(true)
                .setIndicator(new CircleIndicator(this));

        mnBanner.setBannerGalleryEffect(0, 0);

        // 设置页面切换效果
        mnBanner.addPageTransformer(new AlphaPageTransformer());
    }

    /**
     * 根据支付宝授权结果显示或隐藏红包入口
     */
    private void isShowRedWall() {
        // Asynchronous; the view changes when the callback runs, and this is also re-run when an
        // EventBus string arrives through onMessageEvent.
        HttpManager.isAuthAliPay(isAuth -> {
            mIvRedPackage.setVisibility(isAuth ? View.VISIBLE : View.GONE);
            return null;
        });
    }

    /**
     * 隐私政策/用户协议
     */
    private void setPrivacyPolicyServiceAgreement() {
        // The text is 13 characters: 《隐私政策》 sits at indices 0 to 5 and 《用户协议》 at 7 to 12, so spans
        // [0,6) and [7,13) cover each bracketed title and leave the joining character at index 6
        // untappable. Changing the text means updating these offsets.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("《隐私政策》与《用户协议》");
        // Overriding updateDrawState without calling super drops the default underline and link
        // color; the color comes from the white ForegroundColorSpan added below.
        ClickableSpan yszcSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Both spans open BrowserUsActivity, which takes the page address in "url" and a
                // title in "title".
                Intent intent = new Intent(MainActivity.this, BrowserUsActivity.class);
                intent.putExtra("url", "https://cdn.app.example/privacy_policy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan yhxySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(MainActivity.this, BrowserUsActivity.class);
                intent.putExtra("url", "https://cdn.app.example/user_agreeme.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannable.setSpan(yszcSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(yhxySpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        yszcFwxy.setText(spannable);

        ForegroundColorSpan foregroundSpan1 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        // The color spans are added after the first setText, so the text is assigned again at the
        // end to show them.
        spannable.setSpan(foregroundSpan1, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(foregroundSpan2, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; the transparent
        // highlight color hides the press highlight.
        yszcFwxy.setMovementMethod(LinkMovementMethod.getInstance());
        yszcFwxy.setHighlightColor(Color.parseColor("#00000000"));
        yszcFwxy.setText(spannable);
    }


    @Override
    public void initViews() {
        setBanner();
        //在真正使用前需要初始化，否则会出现异常
        ScreenUtils.init(this);
        setPrivacyPolicyServiceAgreement();
        request();
    }

    /**
     * Reads the agreement flag on every touch event; while it is false each event is consumed and
     * the agreement dialog is requested again, so no view on this screen reacts until the flag is
     * stored as true.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 检查服务协议是否同意，弹出弹窗==拦截事件
        boolean isConfirmAgreement = SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false);
        if (!isConfirmAgreement) {
            ServiceAgreementDialog.showServiceAgreementDialog(this);
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * One handler for all listed tiles and drawer entries; an id without a case reaches the empty
     * default and does nothing.
     */
    @OnClick({R.id.change_video_voice, R.id.my_center, R.id.picture_works, R.id.music_works, R.id.login_out1,
            R.id.video_add_watermark, R.id.video_compression, R.id.login_out,
            R.id.main_out_pic_water, R.id.main_out_video_water, R.id.video_works,
            R.id.video_cover_select, R.id.video_extract, R.id.video_conver_gif, R.id.video_spin,
            R.id.video_stitching, R.id.video_speed, R.id.vip_center, R.id.video_cut,
            R.id.video_size_cut, R.id.video_time_cut,
            R.id.pic_beautify, R.id.pic_cut, R.id.video_play_back, R.id.user_info, R.id.iv_head, R.id.extract_music, R.id.video_md5_trasnform,
            R.id.left_vip_center_layout, R.id.left_help, R.id.left_contact_service,
            R.id.left_check_update_layout, R.id.left_feedback, R.id.iv_red_package})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 点击红包按钮
            case R.id.iv_red_package:
                startActivity(new Intent(this, SnatchRedPackageActivity.class));
                break;
            case R.id.left_vip_center_layout:
            case R.id.vip_center:
                //检查动态配置合集是否可展示
                HttpManager.isVipEquities(isShow -> {
                    if (isShow) {
                        // The stored phone number is passed to the dialog.
                        VipEquitiesDialog.showDialog(SpUtils.getInstance().getString("phone_number"), getSupportFragmentManager());
                    } else {
                        new VipCheckCallback(this).invoke(false);
                    }
                    return null;
                }, error -> {
                    ToastUtils.showLongToast(error);
                    return null;
                });
                break;
            case R.id.pic_cut:
                startActivity(new Intent(this, ClipPictureActivity.class));
                break;
            case R.id.pic_beautify:
                // mType must be set before start(102), because onActivityResult routes the album
                // result on it.
                mType = TYPE_WATER_PICTURE;
                // Limits the selection to one photo with the puzzle menu off; request code 102 is
                // the one onActivityResult checks.
                EasyPhotos.createAlbum(MainActivity.this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.change_video_voice:
                // cls is stored before jumpAction because onPost, not jumpAction, uses it to open
                // the tool once an encode task finishes; the action code goes unchanged to the
                // HttpManager check.
                cls = VideoChangeDubActivity.class;
                jumpAction("ggpy", VideoChangeDubActivity.class);
                break;
            case R.id.video_works:
                startActivity(VideoWorksActivity.class);
                break;
            case R.id.my_center:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.picture_works:
                startActivity(PicWorksActivity.class);
                break;
            case R.id.music_works:
                startActivity(MusicWorksActivity.class);
                break;
            case R.id.video_play_back:
                cls = VideoPlaybackActivity.class;
                jumpAction("spdf", VideoPlaybackActivity.class);
                break;
            case R.id.video_md5_trasnform:
                cls = VideoTransformActivity.class;
                jumpAction("md5zm", VideoTransformActivity.class);
                break;
            case R.id.video_extract:
                startActivity(new Intent(this, VideoExtractActivity.class));
                break;
            case R.id.video_conver_gif:
                cls = VideoConvertGIFActivity.class;
                jumpAction("spzgif", VideoConvertGIFActivity.class);
                break;
            case R.id.video_spin:
                cls = VideoSpinActivity.class;
                jumpAction("spxz", VideoSpinActivity.class);
                break;
            case R.id.video_stitching:
                startActivity(new Intent(this, VideoSpliceActivity.class));
                break;
            case R.id.extract_music:
                cls = AudioVideoSeparationActivity.class;
                jumpAction("tqyy", AudioVideoSeparationActivity.class);
                break;
            case R.id.video_speed:
                cls = VideoSpeedActivity.class;
                jumpAction("spbs", VideoSpeedActivity.class);
                break;
            case R.id.video_size_cut:
                cls = VideoCutActivity.class;
                jumpAction("cccj", VideoCutActivity.class);
                break;
            case R.id.video_time_cut:
                cls = VideoCropActivity.class;
                jumpAction("scjq", VideoCropActivity.class);
                break;
            case R.id.video_cover_select:
                cls = VideoCoverSelectActivity.class;
                jumpAction("ggfm", VideoCoverSelectActivity.class);
                break;
            case R.id.left_help:
                Intent intent = new Intent(MainActivity.this, BrowserUsActivity.class);
                // Loads a help page bundled in the app assets.
                intent.putExtra("url", "file:///android_asset/help/02.html");
                intent.putExtra("title", "使用帮助");
                startActivity(intent);
                break;
            case R.id.left_contact_service:
                CustomerService customerService = new CustomerService("0", "#FFFFFF", "1",
                        "4000000000", "https://support.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID", "0");
                CustomerServiceDialog.showDialog(getSupportFragmentManager(), customerService);
                break;
            case R.id.left_check_update_layout:
                checkUpDate();
                break;
            case R.id.left_feedback:
                startActivity(new Intent(MainActivity.this, FeedbackListActivity.class));
                break;
            case R.id.user_info:
            case R.id.iv_head:
                // The "user_name" preference holds a login flag, not a name; when it is false the
                // login screen opens.
                if (!SpUtils.getInstance().getBoolean("user_name")) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    ToastUtils.showLongToast("已登录");
                }
                break;
            case R.id.video_add_watermark:
                cls = VideoBeautificationActivity.class;
                jumpAction("spjsy", VideoBeautificationActivity.class);
                break;
            case R.id.video_compression:
                cls = VideoCompressionActivity.class;
                jumpAction("spys", VideoCompressionActivity.class);
                break;
            case R.id.login_out:
            case R.id.login_out1:
                // Logging out clears the login flag, hides both logout buttons, opens
                // LoginActivity and finishes this screen rather than keeping it behind the login
                // screen.
                ToastUtils.showLongToast("已退出");
                user_info.setText("登录");
                bt_login_out.setVisibility(View.GONE);
                bt_login_out1.setVisibility(View.GONE);
                SpUtils.getInstance().putBoolean("user_name", false);
                startActivity(LoginActivity.class);
                finish();
                break;

            case R.id.main_out_pic_water:
                // Same album setup as pic_beautify; TYPE_WATER_MARKER makes onActivityResult open
                // ImageOutWatermarkActivity with the first path.
                mType = TYPE_WATER_MARKER;
                EasyPhotos.createAlbum(MainActivity.this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.main_out_video_water:
                cls = VideoWatermarkingActivity.class;
                jumpAction("spqsy", VideoWatermarkingActivity.class);
                break;
            default:
        }
    }

    /**
     * Contact dialog: the positive button only dismisses, while the negative button copies the
     * number shown in the message to the clipboard as plain text.
     */
    private void showServiceDialog() {
        new AlertDialog.Builder(this)
                .setTitle("联系我们")
                .setMessage("客服QQ：123456789")
                .setPositiveButton("确认", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("复制QQ", (dialog, which) -> {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("QQ", "123456789"));
                }).show();
    }


    /**
     * 不同类型视频跳转上传
     *
     * @param clz      目标activity.class
     * @param selSize  选择多少个视频上传
     */
    private void videoJump(Class clz, int selSize) {
        // videoJump is reached from asynchronous callbacks, so it does nothing if the activity is
        // finishing or destroyed by then.
        if (!isFinishing() && !isDestroyed()) {
            // Requests the video and picture permissions; only on success is the video picker
            // opened for selSize items, with MediaSelectedListener handling the pick and clz as
            // its target.
            PermissionUtils permissionUtils = new PermissionUtils(this);
            permissionUtils.setmInstance(permissionUtils);
            permissionUtils.setVideo_Picture_Permissions()
                    .setOnSuccess(() -> PictureSelectorUtils.selectVideo(this, selSize, new MediaSelectedListener(this, clz)))
                    .start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so a login done in LoginActivity shows up; nothing here resets
        // the label when the flag is false.
        if (SpUtils.getInstance().getBoolean("user_name")) {
            user_info.setText("用户:" + SpUtils.getInstance().getString("phone_number"));
            bt_login_out.setVisibility(View.VISIBLE);
            bt_login_out1.setVisibility(View.VISIBLE);
        }
        // Counts are recomputed on each resume so newly saved files appear; .mp4 and .avi counts
        // are summed, e.g. 3 and 1 give "4", and the TextView is rewritten only when the text
        // changes.
        String videoNumMp4 = getDirsFileSize(Key.SAVE_PATH_VIDEO, ".mp4");
        String videoNumAvi = getDirsFileSize(Key.SAVE_PATH_VIDEO, ".avi");

        int videoNum = Integer.parseInt(videoNumMp4) + Integer.parseInt(videoNumAvi);
        String videoNumStr = String.valueOf(videoNum);
        if (!tv_videoNum.getText().toString().equals(videoNumStr)) {
            tv_videoNum.setText(videoNumStr);
        }
        // Pictures count .jpg, .png and .gif together, e.g. 2, 0 and 1 give "3"; because matching
        // is by substring, a name such as x.gif.png is counted once for each extension it
        // contains.
        String picNumJPG = getDirsFileSize(Key.SAVE_PATH, ".jpg");
        String picNumPNG = getDirsFileSize(Key.SAVE_PATH, ".png");
        String picNumGIF = getDirsFileSize(Key.SAVE_PATH, ".gif");
        int picNum = Integer.parseInt(picNumJPG) + Integer.parseInt(picNumPNG) + Integer.parseInt(picNumGIF);
        String picNumStr = picNum + "";
        if (!tv_picNum.getText().toString().equals(picNumStr)) {
            tv_picNum.setText(picNumStr);
        }
        // Audio counts only .m4a files and is already a string, so it is compared directly.
        String musicNumM4A = getDirsFileSize(Key.SAVE_PATH_MUSIC, ".m4a");
        if (!tv_musicNum.getText().toString().equals(musicNumM4A)) {
            tv_musicNum.setText(musicNumM4A);
        }
        // 检查协议是否同意
        boolean isConfirmAgreement = SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false);
        if (!isConfirmAgreement) {
            ServiceAgreementDialog.showServiceAgreementDialog(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 102, the album, are handled; other results are
        // ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 102) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

                // 拼图模式下只选了一张时，重复添加一次
                if (resultPhotos.size() == 1 && mType == TYPE_PUZZLE) {
                    // The same Photo object is added twice, e.g. [p] becomes [p, p].
                    resultPhotos.add(resultPhotos.get(0));
                }

                // mSelectedPhotos is replaced, not appended to, so each album pick starts fresh.
                mSelectedPhotos.clear();
                mSelectedPhotos.addAll(resultPhotos);

                if (mType == TYPE_WATER_MARKER) {
                    Intent intent = new Intent(MainActivity.this, ImageOutWatermarkActivity.class);
                    // Only the first photo's path is passed; the album was limited to one photo.
                    intent.putExtra("result", resultPhotos.get(0).path);
                    startActivity(intent);
                } else if (mType == TYPE_WATER_PICTURE) {
                    Intent intent = new Intent(MainActivity.this, PicBeautifyActivity.class);
                    intent.putParcelableArrayListExtra("batch_photos", mSelectedPhotos);
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent is delivered only
        // between creation and destruction.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Any String posted on the default bus, whatever its content, triggers a refresh on the main
     * thread; the message itself is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        isShowRedWall();
    }

    @Override
    public void onPre() {
        // A new dialog is created for each encode task, and the video library's temporary
        // directory is pointed at the video save folder before work starts.
        progressDialog = new ProgressBarDialog(MainActivity.this);
        progressDialog.set_Pdl_tv_text("视频解码中...");
        progressDialog.showDialog();
        LanSongFileUtil.setTempDIR(Key.SAVE_PATH_VIDEO);
    }

    /**
     * The percent goes straight to the dialog; calls after onPost are dropped because the dialog
     * is then null.
     */
    public void onProgress(VideoEditor v, int percent) {
        if (progressDialog != null) {
            progressDialog.setSchedule(percent);
        }
    }

    @Override
    public void onPost(String dstPath) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Opens the class stored in cls by the last jumpAction tile, with the output path under
        // "result" and "encode" set to true; cls must be set before the task completes.
        Intent intent = new Intent(MainActivity.this, cls);
        intent.putExtra("result", dstPath);
        intent.putExtra("encode", true);
        startActivity(intent);
    }

    /**
     * HttpManager reports a type string for actionCode, and jumpByType picks the route from it;
     * the callback may run after the user has left this screen.
     */
    private void jumpAction(String actionCode, Class<? extends Activity> clz) {
        HttpManager.isShowAction(actionCode, type -> jumpByType(clz, type));
    }

    /**
     * 仅对部分页面跳转活动检查权限/判断是否是VIP
     *
     * @param mClz 目标跳转活动页面
     */
    public Unit jumpByType(Class<?> mClz, String key) {
        // Type "2" shows the Init gate and continues to the video picker through jumpToVideoTool,
        // "1" shows the VIP dialog without opening the tool, and any other value opens the picker
        // directly, e.g. "0" leads to videoJump(mClz, 1).
        if (!isDestroyed()) {
            if (key.equals("2")) {
                Init.show(MainActivity.this, () -> jumpToVideoTool(mClz));
            } else if (key.equals("1")) {
                // 自定义会员权益
                VipEquitiesDialog.showDialog(SpUtils.getInstance().getString("phone_number"), getSupportFragmentManager());
            } else {
                // 默认
                videoJump(mClz, 1);
            }
        }
        // Returns null for the Unit result the callback signature needs.
        return null;
    }

    /**
     * 获取视频跳转函数
     */
    public Unit jumpToVideoTool(Class<?> mClz) {
        // Wrapper with a Unit return so it can be handed to Init.show as the continuation; it
        // always picks a single video.
        videoJump(mClz, 1);
        return null;
    }
}
