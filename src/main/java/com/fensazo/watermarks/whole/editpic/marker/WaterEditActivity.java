/*
 * Edits the texts of a watermark template and turns the result into a saved watermark sticker.
 * initViews reads the template (PicInfos), the original image path and the preview paths from the
 * intent, then adds one EditText per template text, in template order. On done, makeSticker copies
 * the edited texts on the UI thread and loads the original image on a worker thread. It draws each
 * text onto a mutable copy of that image at the template's fractional position and size. Back on
 * the UI thread it saves a Sticker holding the bitmap bytes, posts it on EventBus and finishes.
 */
package com.fensazo.watermarks.whole.editpic.marker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.activity.BaseActivity;
import com.fensazo.watermarks.models.EventStrings;
import com.fensazo.watermarks.models.PicInfos;
import com.fensazo.watermarks.utils.BitmapUtils;
import com.fensazo.watermarks.whole.editpic.marker.models.Sticker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑水印模板上的文字，生成水印贴纸
 */
public class WaterEditActivity extends BaseActivity {

    private PicInfos mPicInfos;
    private String mOriPath;
    /**
     * Kept in the same order as mPicInfos.getTexts(), because makeSticker pairs edit i with text
     * info i.
     */
    private List<EditText> mTextEdits = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_edit;
    }

    @Override
    public void initViews() {
        mPicInfos = (PicInfos) getIntent().getSerializableExtra("picInfo");
        mOriPath = getIntent().getStringExtra("oriPath");
        String imgPath = getIntent().getStringExtra("imgPath");
        // The photo preview is optional; without imgPath the view keeps whatever its layout gives
        // it.
        if (imgPath != null) {
            ((ImageView) findViewById(R.id.iv_photo)).setImageURI(Uri.fromFile(new File(imgPath)));
        }
        Glide.with(this).load(getIntent().getStringExtra("thumPath")).into((ImageView) findViewById(R.id.iv_water));
        LinearLayout textsLayout = findViewById(R.id.ll_texts);
        // With no template or no texts, no fields are added, and the sticker is the loaded image
        // with nothing drawn on it.
        if (mPicInfos != null && mPicInfos.getTexts() != null) {
            for (PicInfos.TextInfo info : mPicInfos.getTexts()) {
                EditText editText = new EditText(this);
                editText.setText(info.getText());
                textsLayout.addView(editText);
                mTextEdits.add(editText);
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_done).setOnClickListener(v -> makeSticker());
    }

    private void makeSticker() {
        showProgress(true, "加载中...");
        // EditText contents are read here on the UI thread; the worker thread below only sees this
        // copied list.
        List<String> texts = new ArrayList<>();
        for (EditText editText : mTextEdits) {
            texts.add(editText.getText().toString());
        }
        new Thread(() -> {
            Bitmap water = null;
            try {
                // submit().get() blocks until loading ends, so it runs off the main thread; the
                // copy is made mutable because a Canvas can only draw into a mutable bitmap. Any
                // load failure leaves water null.
                water = Glide.with(this).asBitmap().load(mOriPath).submit().get().copy(Bitmap.Config.ARGB_8888, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = water;
            if (result != null) {
                Canvas canvas = new Canvas(result);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                for (int i = 0; i < texts.size(); i++) {
                    PicInfos.TextInfo info = mPicInfos.getTexts().get(i);
                    paint.setColor(Color.parseColor(info.getColor()));
                    // Size, x and y are fractions of the bitmap: size 0.05 on an 800 px tall image
                    // gives 40 px text, x 0.1 on a 1000 px wide image starts it 100 px from the
                    // left, and y is the text baseline.
                    paint.setTextSize(info.getSize() * result.getHeight());
                    canvas.drawText(texts.get(i), info.getX() * result.getWidth(), info.getY() * result.getHeight(), paint);
                }
            }
            // Back on the UI thread for the progress dialog, the toast, the database save and
            // finishing.
            runOnUiThread(() -> {
                showProgress(false, null);
                if (result == null) {
                    ToastUtils.showShortToast("水印加载失败");
                    return;
                }
                Sticker sticker = new Sticker();
                sticker.setStickerType(Sticker.STICKER_WATER_MARKER);
                sticker.setImageUrl(mOriPath);
                sticker.setOrigiUrl(mOriPath);
                sticker.setPicData(BitmapUtils.bmpToByte(result));
                // Only a successful save broadcasts the sticker and closes the screen; if saving
                // fails, the progress is hidden and the user stays on this screen.
                if (sticker.save()) {
                    EventBus.getDefault().post(new EventStrings("add_sticker", sticker));
                    finish();
                }
            });
        }).start();
    }
}
