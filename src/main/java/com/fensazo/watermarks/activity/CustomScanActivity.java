/*
 * Barcode scanning screen built on CaptureManager and DecoratedBarcodeView. onCreate binds the
 * views, hides the torch button when there is no flash, and starts decoding with settings from the
 * launching Intent; the activity's lifecycle calls are forwarded to the CaptureManager. The album
 * button opens EasyPhotos for one image, which is decoded on a worker thread by
 * CommonUtils.recoQRCode, and the outcome is posted to the handler. A found code is posted on
 * EventBus as EventStrings with key "update_code" and the screen closes; otherwise a toast is
 * shown.
 */
package com.fensazo.watermarks.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.models.EventStrings;
import com.fensazo.watermarks.utils.GlideEngine;
import com.fensazo.watermarks.whole.CommonUtils;
import com.fensazo.watermarks.whole.easyphotos.EasyPhotos;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomScanActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    @BindView(R.id.iv_light)
    public ImageView mLightImage;
    @BindView(R.id.barcodeView)
    public DecoratedBarcodeView mBarcodeView;
    @BindView(R.id.tv_title)
    public TextView mTitleText;


    private CaptureManager mCaptureManager;
    private boolean mIsLightOn = false;

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so
     * handleMessage runs there and can show toasts and finish. what 0 means no code was found, and
     * what 1 carries the code in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.showShortToast("未识别到二维码");
                    break;

                case 1:
                    String code = (String) msg.obj;
                    // Subscribers receive the decoded text under "update_code" before the screen
                    // closes.
                    EventBus.getDefault().post(new EventStrings("update_code", code));
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        ButterKnife.bind(this);

        initView();
        // Must come after ButterKnife.bind, because it needs the bound mBarcodeView.
        mCaptureManager = new CaptureManager(this, mBarcodeView);
        mCaptureManager.initializeFromIntent(getIntent(), savedInstanceState);
        mCaptureManager.decode();
    }

    private void initView() {
        mTitleText.setText("扫一扫");
        mBarcodeView.setTorchListener(this);
        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            // Without a camera flash the torch button is hidden, so its click case cannot be
            // reached.
            mLightImage.setVisibility(View.GONE);
        }


    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @OnClick({R.id.iv_back, R.id.iv_light,R.id.iv_album})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_light:
                // The click only requests the change; mIsLightOn and the icon are updated later in
                // onTorchOn and onTorchOff, so they follow what the view reports.
                if (mIsLightOn) {
                    mBarcodeView.setTorchOff();
                } else {
                    mBarcodeView.setTorchOn();
                }
                break;
            case R.id.iv_album:
                // Request code 102 must match the check in onActivityResult. setCount(1) limits
                // the picker to a single image.
                EasyPhotos.createAlbum(CustomScanActivity.this, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                        .setCount(1)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == 102) {
                if (data != null) {
                    // The key must match the one EasyPhotos uses for its result paths; a missing
                    // or empty list does nothing.
                    List<String> imageSelectList = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (imageSelectList != null && imageSelectList.size() > 0) {
                        String imagePath = imageSelectList.get(0).toString();
                        // The camera preview stays paused while the picked image is decoded.
                        mBarcodeView.pause();
                        // Decoding runs off the main thread, and the handler carries the result
                        // back.
                        new Thread(() -> {
                            String code = CommonUtils.recoQRCode(imagePath);
                            if (Utils.isEmpty(code)) {
                                handler.sendEmptyMessage(0);
                            } else {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = code;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                } else {
                    // Shown only when a 102 result arrives with no Intent.
                    ToastUtils.showShortToast("获取图片失败");
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // CaptureManager needs these lifecycle calls to open and release the camera in step with
        // the activity.
        mCaptureManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCaptureManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCaptureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState, @Nullable PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mCaptureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets first chance at each key event; only keys it does not consume
        // reach the default handling.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }


    @Override
    public void onTorchOn() {
        // Called by the barcode view, so the flag and icon change only once the torch has actually
        // switched.
        mIsLightOn = true;
        mLightImage.setImageResource(R.mipmap.ic_light_on);
    }

    @Override
    public void onTorchOff() {
        mIsLightOn = false;
        mLightImage.setImageResource(R.mipmap.ic_light_off);
    }
}
