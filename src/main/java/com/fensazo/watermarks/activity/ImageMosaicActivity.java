/*
 * Lets the user paint a mosaic over the image named by the "imagePath" extra and returns the
 * result to the caller. The DoodleView's colour is a shrunken copy of the same bitmap drawn back
 * at full scale, so strokes reveal coarse blocks, and the radio group picks the shrink factor.
 * Saving runs on a worker thread and writes a PNG to the disk cache. A main-thread Handler then
 * returns the path with result code 102 and finishes.
 */
package com.fensazo.watermarks.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.GeneralUtils;
import com.wang.avi.AVLoadingIndicatorView;

public class ImageMosaicActivity extends BaseActivity {
    private DoodleView mDoodleView;
    private String imagePath;

    private LinearLayout mLl_loading;
    private AVLoadingIndicatorView mAv_loading;
    public static LinearLayout getLoadingLayout(ImageMosaicActivity activity) {
        return activity.mLl_loading;
    }
    @BindView(R.id.rg_brush)
    public RadioGroup radioGroup;

    @Override
    public void initViews() {
        mLl_loading = findViewById(R.id.ll_Loading);
        mAv_loading = findViewById(R.id.av_Loading);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_mosaic;
    }
    /**
     * 关闭loading动画
     */
    public void hideLoading() {
        mAv_loading.hide();
    }

    private void initData() {
        imagePath = getIntent().getStringExtra("imagePath");
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        initMosaicView(image);
        initListening();
    }

    private void initListening() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Each radio button's tag holds the scale factor as text. For example, the tag "0.05"
            // shrinks the image to 1/20 size and gives 20-pixel blocks. A tag that is not a number
            // throws NumberFormatException here.
            float size = Float.parseFloat(((RadioButton) findViewById(group.getCheckedRadioButtonId())).getTag().toString());
            mDoodleView.setColor(getMosaicColor(size));
        });
    }

    private void initMosaicView(Bitmap image) {
        mDoodleView = new DoodleView(this, image, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
            }

            @Override
            public void onReady(IDoodle doodle) {
                // Brush width is 30 times the view's unit size, set once the view is ready.
                doodle.setSize(doodle.getUnitSize() * 30);
            }
        });
        // DoodleOnTouchGestureListener 是可以手指移动画布的List
        DoodleOnTouchGestureListener mDefaultTouchDetector = new DoodleOnTouchGestureListener(mDoodleView, null);
        DoodleTouchDetector touchDetector = new DoodleTouchDetector(this, mDefaultTouchDetector);

        mDoodleView.setDefaultTouchDetector(touchDetector);
        mDoodleView.setPen(new MosaicPen());              // 设置画笔，这个MosaicPen是自己写的
        mDoodleView.setShape(DoodleShape.HAND_WRITE); // 设置图形
        // If building the first mosaic colour throws, the error is dropped and setColor is not
        // called. The initial factor 0.01 gives 100-pixel blocks.
        try {
            mDoodleView.setColor(getMosaicColor(0.01f));
        }catch (Exception e){

        }



        ViewGroup doodleContainer = findViewById(R.id.doodle_container);
        doodleContainer.addView(mDoodleView);
    }

    /**
     * Worked example: a 1000x800 bitmap with size 0.01 becomes a filtered 10x8 copy. The inverse
     * matrix then scales it by 100, so each sampled pixel paints a 100x100 block of the image
     * under the stroke. A smaller size means larger blocks.
     */
    private DoodleColor getMosaicColor(float size) {
        Matrix matrix = new Matrix();
        matrix.setScale(size, size);
        Bitmap bitmap = Bitmap.createBitmap(mDoodleView.getBitmap(), 0, 0, mDoodleView.getBitmap().getWidth(), mDoodleView.getBitmap().getHeight(), matrix, true);
        matrix.reset();
        size = 1f / size;
        matrix.setScale(size, size);
        return new DoodleColor(bitmap, matrix);
    }

    /**
     * The save button starts the save, while tapping the title bar closes the screen without
     * setting a result.
     */
    @OnClick({R.id.btn_saveWater, R.id.rl_title})
    public void onSaveClick(View v) {
        if (v.getId() == R.id.btn_saveWater) {
            saveImage(mDoodleView);
        }else if (v.getId() == R.id.rl_title){
            finish();
        }

    }

    /**
     * This pen sets no paint properties of its own, so the mosaic comes from the DoodleColor set
     * on the view. It holds no state, which is why copy can return the same instance.
     */
    public static class MosaicPen implements IDoodlePen {
        private MosaicPen() {
        }

        /**
         * 设置画笔的属性，如画笔颜色，线条大小等
         */
        @Override
        public void config(IDoodleItem mDoodleItem, Paint mPaint) {
        }

        /**
         * 复制画笔，这里直接返回自身
         */
        @Override
        public IDoodlePen copy() {
            return this;
        }

        /**
         * 绘制辅助图形
         */
        @Override
        public void drawHelpers(Canvas canvas, IDoodle doodle) {

        }
    }


    /**
     * Shows the loader, then saves, reads and clears the doodle off the UI thread. The bitmap is
     * written under the cache path plus the current millis, and that path reaches the handler in a
     * message with what = 1.
     */
    public void saveImage(DoodleView doodleView) {
        Log.e(className, "saveImage: 1" );
        setLoadingDialog();
        new Thread(() -> {
            doodleView.save();
            Bitmap bitmap = doodleView.getDoodleBitmap();
            doodleView.clear();
            String filePath =  GeneralUtils.getDiskCachePath(this) + System.currentTimeMillis() + ".png";
            Log.e("图片路径",filePath);
            FileUtils.saveBitmap(filePath, bitmap);
            Message message = new Message();
            message.what = 1;
            message.obj = filePath;
            handler.sendMessage(message);
        }).start();
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what = 1 is acted on; other messages go straight to the default handling.
            if (msg.what == 1){
                String filePath = (String) msg.obj;
                Intent intent = new Intent();
                intent.putExtra("imagePath",filePath);
                setResult(102,intent);
                mLl_loading.setVisibility(View.GONE);
                hideLoading();
                finish();
                Log.e(className,"saveImage: 2");
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 开启loading动画
     */
    public void setLoadingDialog() {
        mLl_loading.setVisibility(View.VISIBLE);
        mAv_loading.show();
    }
}
