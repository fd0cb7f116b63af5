/*
 * Shows the VIP membership screen: it loads the four purchasable plans from the cached update
 * data, prints their prices, lets the user highlight one plan and starts an order for it, and also
 * offers shortcuts into video and picture tools. Plan highlighting is tracked by the select and
 * oldSelect indexes, where setUnSelect restores the previous card and setSelect paints the new
 * one, so the two must run in that order. Video tools store their target activity in cls before a
 * permission check, and the encode callbacks onPre and onPost show progress and then open
 * whichever class cls last held. Picture tools open a one-photo album picker with request code
 * 102, and onActivityResult routes the result by mType. An EventBus subscription, registered in
 * initViews and removed in onDestroy, refreshes the expiry text.
 */
package com.fensazo.watermarks.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.utils.TextColorUtils;
import app.handlers.VipPickVideoOnSuccess;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.models.EventStrings;
import com.fensazo.watermarks.utils.EncodeTaskUtils;
import com.fensazo.watermarks.utils.GlideEngine;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.whole.easyphotos.EasyPhotos;
import com.fensazo.watermarks.whole.easyphotos.models.album.entity.Photo;
import com.fensazo.watermarks.widget.ProgressBarDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the encode-task listener, so EncodeTaskUtils can call onPre before work starts and
 * onPost with the result path when it ends.
 */
public class VipCenterActivity extends BaseActivity implements EncodeTaskUtils.OnEnCodeTaskListener {
    @BindView(R.id.im_header)
    public ImageView headerView;
    @BindView(R.id.vip_user_name)
    public TextView userName;
    @BindView(R.id.vip_time_out)
    public TextView timeOut;
    @BindView(R.id.tv_limit_time)
    public TextView limit_time;
    @BindView(R.id.btn_buy_liftlong)
    public ImageView buyLiftLong;
    @BindView(R.id.btn_buy_year)
    public ImageView buyYear;
    @BindView(R.id.btn_buy_three_month)
    public ImageView buyThreeMonth;
    @BindView(R.id.btn_buy_month)
    public ImageView buyMonth;
    @BindView(R.id.buy_liftlong_layout)
    public RelativeLayout liftlong_layout;
    @BindView(R.id.buy_year_layout)
    public RelativeLayout year_layout;
    @BindView(R.id.buy_three_month_layout)
    public RelativeLayout threeLayout;
    @BindView(R.id.buy_month_layout)
    public RelativeLayout monthLyaout;
    @BindView(R.id.vip_type_liftlong)
    public TextView typeLifeLong;
    @BindView(R.id.vip_hint_liftlong)
    public TextView hintLiftLong;
    @BindView(R.id.vip_type_year)
    public TextView typeYear;
    @BindView(R.id.vip_hint_year)
    public TextView hintYear;
    @BindView(R.id.vip_type_three_month)
    public TextView typeThreeMonth;
    @BindView(R.id.vip_hint_three_month)
    public TextView hintThreeMonth;
    @BindView(R.id.vip_type_month)
    public TextView typeMonth;
    @BindView(R.id.vip_hint_month)
    public TextView hintMonth;
    @BindView(R.id.tv_liftlong)
    public TextView tvLiftLong;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.tv_three_month)
    public TextView tvThreeMonth;
    @BindView(R.id.tv_month)
    public TextView tvMonth;

    /**
     * Plans in the order the cached data supplies them; initDatas treats index 0 as month, 1 as
     * three months, 2 as year and 3 as liftlong. After initDatas it is never null.
     */
    private List<Gds> datas;
    /**
     * UI index of the highlighted card: 0 liftlong, 1 year, 2 three months, 3 month, which is the
     * reverse of the datas order. oldSelect starts at 0 to match the card that setDefaultVipSelect
     * paints at start.
     */
    private int select = 0;
    private int oldSelect = 0;
    private String time;

    @Override
    public int getLayoutId() {
        return R.layout.vip_center_layout;
    }

    @Override
    public void initViews() {
        // Prices are filled first, then the bus is registered, then the default card is painted so
        // the screen matches select and oldSelect both being 0.
        initDatas();
        EventBus.getDefault().register(this);
        setDefaultVipSelect();
    }


    private void initDatas() {
        // Reads the last update payload held by the DataSaveUtils singleton; when it is absent,
        // datas stays null and falls through to the empty-list branch below.
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        if (update != null) {
            datas = update.getGds();
            time = update.getVip().getTime();
            Log.e("zz_gds", datas.toString());
        }
        // Falls back to an empty list so later code that reads datas does not receive null.
        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            // Price labels are filled only when exactly four plans arrived; otherwise the layout's
            // own text stays.
            if (datas.size() == 4) {
                // Keeps everything before the last '.', so a price of "68.00" is shown as "￥68".
                String lifeLongPrice = "￥" + datas.get(3).getPrice().substring(0, datas.get(3).getPrice().lastIndexOf("."));
                tvLiftLong.setText(lifeLongPrice);
                String yearPrice = "￥" + datas.get(2).getPrice().substring(0, datas.get(2).getPrice().lastIndexOf("."));
                tvYear.setText(yearPrice);
                String threeMonthPrice = "￥" + datas.get(1).getPrice().substring(0, datas.get(1).getPrice().lastIndexOf("."));
                tvThreeMonth.setText(threeMonthPrice);
                String monthPrice = "￥" + datas.get(0).getPrice().substring(0, datas.get(0).getPrice().lastIndexOf("."));
                tvMonth.setText(monthPrice);
            }
        }
    }

    /**
     * 一段文字包含两种颜色和大小
     *
     * @param textView 目标文本控件
     * @param s1       前半部分
     * @param s2       后半部分
     */
    private void setContentAndColor(TextView textView, String s1, String s2) {
        // Both strings are placed into the markup as given, so any HTML characters inside them are
        // read as tags; s1 is drawn dark grey and s2 red.
        textView.setText(Html.fromHtml("<font color='#323232' size='15px' >" + s1 + "</font><font color='#ff6262' size='10px'>" + s2 + "</font>"));
    }

    // 购买
    @OnClick(R.id.bt_buy)
    public void onBuy(View view) {
        // Buys whatever plan select currently points at, which is the liftlong plan (0) if the
        // user never tapped a card.
        buyVip();
    }

    // 返回
    @OnClick(R.id.back)
    public void onBack(View view) {
        finish();
    }

    // 购买功能
    @OnClick({R.id.btn_buy_liftlong, R.id.btn_buy_year, R.id.btn_buy_three_month, R.id.btn_buy_month,
            R.id.buy_liftlong_layout, R.id.buy_year_layout, R.id.buy_three_month_layout, R.id.buy_month_layout
    })
    public void onBuyVip(View view) {
        // The radio image and its surrounding card map to the same index, so a tap on either one
        // selects the plan.
        switch (view.getId()) {
            case R.id.btn_buy_liftlong:
            case R.id.buy_liftlong_layout:
                select = 0;
                break;
            case R.id.btn_buy_month:
            case R.id.buy_month_layout:
                select = 3;
                break;
            case R.id.btn_buy_three_month:
            case R.id.buy_three_month_layout:
                select = 2;
                break;
            case R.id.btn_buy_year:
            case R.id.buy_year_layout:
                select = 1;
                break;
        }
        // setUnSelect must come first: setSelect copies select into oldSelect, and if it ran first
        // setUnSelect would see equal values and leave the old card highlighted.
        setUnSelect();
        setSelect();
        // Tapping a card both highlights it and immediately starts the purchase of that plan.
        buyVip();
    }

    // 取消选中状态
    private void setUnSelect() {
        // Does nothing when the same card is tapped again, since there is nothing to restore.
        if (oldSelect != -1 && oldSelect != select) {
            switch (oldSelect) {
                case 0:
                    liftlong_layout.setBackgroundResource(R.drawable.vip_center_function_bg);
                    buyLiftLong.setImageResource(R.mipmap.buy_vip_unselect);
                    typeLifeLong.setTextColor(Color.parseColor("#323232"));
                    hintLiftLong.setTextColor(Color.parseColor("#ff6262"));
                    TextColorUtils.setTextColorRes(this, R.color.title_backgroud, tvLiftLong);
                    // Only the liftlong card carries the limit_time badge, so its unselected badge
                    // background and white text are restored here too.
                    limit_time.setBackgroundResource(R.mipmap.limit_time_bg);
                    TextColorUtils.setTextColorRes(this, R.color.white, limit_time);
                    break;
                case 1:
                    year_layout.setBackgroundResource(R.drawable.vip_center_function_bg);
                    buyYear.setImageResource(R.mipmap.buy_vip_unselect);
                    typeYear.setTextColor(Color.parseColor("#323232"));
                    hintYear.setTextColor(Color.parseColor("#ff6262"));
                    TextColorUtils.setTextColorRes(this, R.color.title_backgroud, tvYear);
                    break;
                case 2:
                    threeLayout.setBackgroundResource(R.drawable.vip_center_function_bg);
                    buyThreeMonth.setImageResource(R.mipmap.buy_vip_unselect);
                    typeThreeMonth.setTextColor(Color.parseColor("#323232"));
                    hintThreeMonth.setTextColor(Color.parseColor("#ff6262"));
                    TextColorUtils.setTextColorRes(this, R.color.title_backgroud, tvThreeMonth);
                    break;
                case 3:
                    monthLyaout.setBackgroundResource(R.drawable.vip_center_function_bg);
                    buyMonth.setImageResource(R.mipmap.buy_vip_unselect);
                    typeMonth.setTextColor(Color.parseColor("#323232"));
                    hintMonth.setTextColor(Color.parseColor("#ff6262"));
                    TextColorUtils.setTextColorRes(this, R.color.title_backgroud, tvMonth);
                    break;
            }
        }
    }

    // 设置选中
    private void setSelect() {
        // Re-tapping the highlighted card changes nothing; otherwise the new card is painted white
        // on the selected background.
        if (select != oldSelect) {

            switch (select) {
                case 0:
                    liftlong_layout.setBackgroundResource(R.drawable.vip_center_select_function_bg);
                    buyLiftLong.setImageResource(R.mipmap.buy_vip_select);
                    TextColorUtils.setTextColorRes(this, R.color.white, typeLifeLong);
                    TextColorUtils.setTextColorRes(this, R.color.white, hintLiftLong);
                    TextColorUtils.setTextColorRes(this, R.color.white, tvLiftLong);
                    limit_time.setBackgroundResource(R.mipmap.limit_time_unselect);
                    limit_time.setTextColor(Color.parseColor("#ff6262"));
                    break;
                case 1:
                    year_layout.setBackgroundResource(R.drawable.vip_center_select_function_bg);
                    buyYear.setImageResource(R.mipmap.buy_vip_select);
                    TextColorUtils.setTextColorRes(this, R.color.white, typeYear);
                    TextColorUtils.setTextColorRes(this, R.color.white, hintYear);
                    TextColorUtils.setTextColorRes(this, R.color.white, tvYear);
                    break;
                case 2:
                    threeLayout.setBackgroundResource(R.drawable.vip_center_select_function_bg);
                    buyThreeMonth.setImageResource(R.mipmap.buy_vip_select);
                    TextColorUtils.setTextColorRes(this, R.color.white, typeThreeMonth);
                    TextColorUtils.setTextColorRes(this, R.color.white, hintThreeMonth);
                    TextColorUtils.setTextColorRes(this, R.color.white, tvThreeMonth);
                    break;
                case 3:
                    monthLyaout.setBackgroundResource(R.drawable.vip_center_select_function_bg);
                    buyMonth.setImageResource(R.mipmap.buy_vip_select);
                    TextColorUtils.setTextColorRes(this, R.color.white, typeMonth);
                    TextColorUtils.setTextColorRes(this, R.color.white, hintMonth);
                    TextColorUtils.setTextColorRes(this, R.color.white, tvMonth);
                    break;
            }
            // Records the painted card so the next setUnSelect knows which card to restore.
            oldSelect = select;
        }
    }

    // 设置默认值
    private void setDefaultVipSelect() {
        // Same painting as setSelect case 0, done directly because select and oldSelect are both 0
        // at start, so setSelect would skip it.
        liftlong_layout.setBackgroundResource(R.drawable.vip_center_select_function_bg);
        buyLiftLong.setImageResource(R.mipmap.buy_vip_select);
        TextColorUtils.setTextColorRes(this, R.color.white, typeLifeLong);
        TextColorUtils.setTextColorRes(this, R.color.white, hintLiftLong);
        TextColorUtils.setTextColorRes(this, R.color.white, tvLiftLong);
        limit_time.setBackgroundResource(R.mipmap.limit_time_unselect);
        limit_time.setTextColor(Color.parseColor("#ff6262"));
    }

    private void buyVip() {
        // Turns the UI index into the reversed datas index, i.e. datas index = 3 - select; for
        // example the year card (select 1) orders datas.get(2), and its gid is passed to
        // payForOrder.
        switch (select) {
            case -1:
                ToastUtils.showLongToast("请选择需要购买的会员");
                break;
            case 0:
                payForOrder(datas.get(3).getGid());
                break;
            case 1:
                payForOrder(datas.get(2).getGid());
                break;
            case 2:
                payForOrder(datas.get(1).getGid());
                break;
            case 3:
                payForOrder(datas.get(0).getGid());
                break;
        }
    }

    // 登录
    @OnClick(R.id.login_layout)
    public void onLogin(View view) {
        // The boolean stored under "user_name" acts as the logged-in flag; when it is false the
        // login screen opens, otherwise a toast says the user is already logged in.
        if (!SpUtils.getInstance().getBoolean("user_name")) {
            startActivity(LoginActivity.class);
        } else {
            ToastUtils.showLongToast("已登录");
        }
    }

    /**
     * Picture-tool modes read in onActivityResult; only the two picture tools change mType, so
     * before either is tapped it keeps TYPE_PUZZLE.
     */
    private int TYPE_WATER_MARKER = 0;
    private int TYPE_WATER_PICTURE = 2;
    private int TYPE_PUZZLE = 1;
    private int mType = TYPE_PUZZLE;
    /**
     * Target screen of the last tapped video tool; onPost opens it, so it must be set before any
     * encode task finishes.
     */
    private Class cls;


    /**
     * Forwards progress to the dialog only while one exists, which is between onPre and onPost.
     */
    public void updateProgress(VideoEditor v, int progress) {
        if (null != progressDialog) {
            progressDialog.setSchedule(progress);
        }
    }

    private ProgressBarDialog progressDialog;

    @Override
    public void onPre() {
        // Opens a progress dialog and points the video SDK's temporary files at
        // Key.SAVE_PATH_VIDEO before the task runs.
        progressDialog = new ProgressBarDialog(this);
        progressDialog.set_Pdl_tv_text("视频解码中...");
        progressDialog.showDialog();
        LanSongFileUtil.setTempDIR(Key.SAVE_PATH_VIDEO);
    }

    @Override
    public void onPost(String result) {
        // The dialog is dismissed and cleared so that late updateProgress calls are ignored.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Passes the output path as "result" and sets "encode" to true so the target screen
        // receives the processed file.
        Intent intent = new Intent(this, cls);
        intent.putExtra("result", result);
        intent.putExtra("encode", true);
        startActivity(intent);
    }

    // 视频功能 剪切
    @OnClick({R.id.tv_vip_qcsy, R.id.tv_vip_spzgif, R.id.tv_vip_spys, R.id.tv_vip_spcj, R.id.tv_vip_spjsy, R.id.tv_vip_tpqsy, R.id.tv_vip_tpmh, R.id.tv_vip_tqyy})
    public void onVideoTool(View view) {
        // Video tools record their target in cls and then go through videoJump; the two picture
        // tools instead set mType and open the album picker.
        switch (view.getId()) {
            case R.id.tv_vip_qcsy:
                cls = VideoWatermarkingActivity.class;
                videoJump(VideoWatermarkingActivity.class);
                break;
            case R.id.tv_vip_spcj:
                cls = VideoCutActivity.class;
                videoJump(VideoCutActivity.class);
                break;
            case R.id.tv_vip_spjsy:
                cls = VideoBeautificationActivity.class;
                videoJump(VideoBeautificationActivity.class);
                break;
            case R.id.tv_vip_spys:
                cls = VideoCompressionActivity.class;
                videoJump(VideoCompressionActivity.class);
                break;
            case R.id.tv_vip_spzgif:
                cls = VideoConvertGIFActivity.class;
                videoJump(VideoConvertGIFActivity.class);
                break;
            case R.id.tv_vip_tqyy:
                cls = AudioVideoSeparationActivity.class;
                videoJump(AudioVideoSeparationActivity.class);
                break;
            case R.id.tv_vip_tpqsy:
                mType = TYPE_WATER_MARKER;
                // Single-photo album picker started with request code 102, the code that
                // onActivityResult checks.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.tv_vip_tpmh:
                mType = TYPE_WATER_PICTURE;
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
        }
    }

    /**
     * 视频跳转
     */
    private void videoJump(Class c) {
        // Skips the permission flow when the activity is finishing or already destroyed.
        if (this.isFinishing()||this.isDestroyed()){
            return;
        }
        PermissionUtils permissionUtils = new PermissionUtils(this);
        permissionUtils.setmInstance(permissionUtils);
        // Requests the video and picture permissions; on success VipPickVideoOnSuccess receives
        // this activity and the target class c.
        permissionUtils.setVideo_Picture_Permissions().setOnSuccess(new VipPickVideoOnSuccess(this, c)).start();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The expiry date is shown only for an active VIP, other users see the not-purchased text,
        // and nothing changes when no VIP info is stored.
        if (DataSaveUtils.getInstance().getVip() != null) {
            if (DataSaveUtils.getInstance().isVip()) {
                String time = DataSaveUtils.getInstance().getVip().getTime();
                timeOut.setText(time);
            } else {
                timeOut.setText("未购买会员");
            }
        }
        // The avatar is loaded with Glide only when the user is logged in and a head image URL is
        // stored.
        if (SpUtils.getInstance().getBoolean("user_name")) {
            if (!Utils.isEmpty(SpUtils.getInstance().getString("user_headimg"))) {
                Glide.with(this).load(SpUtils.getInstance().getString("user_headimg")).into(headerView);
            }
        }

        // A logged-in user's name slot shows the stored phone number.
        if (SpUtils.getInstance().getBoolean("user_name")) {
            userName.setText(SpUtils.getInstance().getString("phone_number"));
        }
    }

    /**
     * Delivered on the main thread, so the TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVipTime(EventStrings eventStrings) {
        // Only events tagged update_user_info change the expiry text, using the event's value.
        if (eventStrings.getEvent() == "update_user_info") {
            timeOut.setText(eventStrings.getValue());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reused between picks; it is cleared and refilled on each album result.
     */
    private ArrayList<Photo> mSelectedPhotos = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 102) {
            // Reads the list the album picker returns under "keyOfEasyPhotosResult".
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

            // In puzzle mode a single pick is duplicated, so the list holds two entries of the
            // same photo.
            if (resultPhotos.size() == 1 && mType == TYPE_PUZZLE) {
                resultPhotos.add(resultPhotos.get(0));
            }
            mSelectedPhotos.clear();
            mSelectedPhotos.addAll(resultPhotos);
            // Watermark mode passes only the first photo's path, while picture mode passes the
            // whole selected list as "batch_photos".
            if (mType == TYPE_WATER_MARKER) {
                Intent intent = new Intent(this, ImageOutWatermarkActivity.class);
                intent.putExtra("result", resultPhotos.get(0).path);
                startActivity(intent);
            } else if (mType == TYPE_WATER_PICTURE) {
                Intent intent = new Intent(this, PicBeautifyActivity.class);
                intent.putParcelableArrayListExtra("batch_photos", mSelectedPhotos);
                startActivity(intent);
            }
        }
    }
}
