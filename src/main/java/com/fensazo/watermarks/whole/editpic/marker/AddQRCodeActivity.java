/*
 * Lets the user type text, or take it from a scan, render it as a 400 by 400 QR code and save it
 * as a code sticker. The activity registers with EventBus in initViews and unregisters in
 * onDestroy, and it receives scanned text as an update_code event. addSticker stores the last
 * rendered bitmap as bytes; once the sticker saves, it posts an add_sticker event carrying the
 * sticker and closes.
 */
package com.fensazo.watermarks.whole.editpic.marker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.activity.BaseActivity;
import com.fensazo.watermarks.activity.CustomScanActivity;
import com.fensazo.watermarks.models.EventStrings;
import com.fensazo.watermarks.utils.BitmapUtils;
import com.fensazo.watermarks.whole.editpic.marker.models.Sticker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;

/**
 * 由文字（或扫码结果）生成二维码贴纸
 */
public class AddQRCodeActivity extends BaseActivity {

    private EditText mContentEdit;
    private ImageView mCodeImage;
    /**
     * Last code rendered without error; it stays null until createCode succeeds, and addSticker
     * checks for that.
     */
    private Bitmap mCodeBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_qrcode;
    }

    @Override
    public void initViews() {
        mContentEdit = findViewById(R.id.et_content);
        mCodeImage = findViewById(R.id.iv_qrcode);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_scan).setOnClickListener(v -> startActivity(new Intent(this, CustomScanActivity.class)));
        findViewById(R.id.tv_create).setOnClickListener(v -> createCode());
        findViewById(R.id.tv_done).setOnClickListener(v -> addSticker());
        EventBus.getDefault().register(this);
    }

    private void createCode() {
        String content = mContentEdit.getText().toString();
        if (Utils.isEmpty(content)) {
            ToastUtils.showShortToast("请输入二维码内容");
            return;
        }
        try {
            mCodeBitmap = new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, 400, 400,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            mCodeImage.setImageBitmap(mCodeBitmap);
        } catch (WriterException e) {
            ToastUtils.showShortToast("二维码生成失败");
        }
    }

    private void addSticker() {
        if (mCodeBitmap == null) {
            ToastUtils.showShortToast("请先生成二维码");
            return;
        }
        Sticker sticker = new Sticker();
        sticker.setStickerType(Sticker.STICKER_CODE);
        // Stores the current field text with a qrcode: prefix as the image URL, next to the bitmap
        // bytes.
        sticker.setImageUrl("qrcode:" + mContentEdit.getText().toString());
        sticker.setPicData(BitmapUtils.bmpToByte(mCodeBitmap));
        // Only a successful save posts the event and closes; otherwise the screen stays open.
        if (sticker.save()) {
            EventBus.getDefault().post(new EventStrings("add_sticker", sticker));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStrings strings) {
        // Other event names and null values are ignored; a matching event fills the field and
        // renders the code at once.
        if (strings.getEvent().equals("update_code") && strings.getValue() != null) {
            mContentEdit.setText(strings.getValue());
            createCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
