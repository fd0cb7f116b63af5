/*
 * Shows the image from the "result" extra in a PhotoEditor, lets further images be overlaid, and
 * hands the base image to ImageMosaicActivity. Results return through onActivityResult. For
 * request 100, code 102 swaps the base image and code 101 adds an overlay from "waterPath";
 * request 15 adds a cropped picture from the picture selector. Saving writes a PNG to the disk
 * cache, copies it to Key.SAVE_PATH as a timestamped .jpg and shows a dialog.
 */
package com.fensazo.watermarks.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.GeneralUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.wang.avi.AVLoadingIndicatorView;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageOutActivity extends BaseActivity {

    private LinearLayout ll_loading;
    private AVLoadingIndicatorView av_loading;
    private PhotoEditor mPhotoEditor;

    /**
     * Path of the current base image, read from "result" at start and passed to
     * ImageMosaicActivity.
     */
    private  String imagePath;

    @BindView(R.id.photoEditorView)
    public PhotoEditorView mPhotoEditorView;

    private void initPhotoEditor() {
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true) // set flag to make text scalable when pinch
                .build(); // build photo editor sdk

        // The editor is cleared of overlay views before the base bitmap is set. decodeFile yields
        // null for a missing or unreadable file.
        imagePath =getIntent().getStringExtra("result");
        mPhotoEditor.clearAllViews();
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        mPhotoEditorView.getSource().setImageBitmap(image);

        /**
         * Add listener for photo editor events
         */
        mPhotoEditor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onEditTextChangeListener(View rootView, String text, int colorCode) {

                Log.e(className, "onEditTextChangeListener: " );

            }

            @Override
            public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

                Log.e(className, "onAddViewListener: " );

            }

            @Override
            public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {

                Log.e(className, "onRemoveViewListener: " );

            }

            @Override
            public void onStartViewChangeListener(ViewType viewType) {

                Log.e(className, "onStartViewChangeListener: " );

            }

            @Override
            public void onStopViewChangeListener(ViewType viewType) {

                Log.e(className, "onStopViewChangeListener: " );

            }
            @Override
            public void onTouchSourceImage(android.view.MotionEvent event) {

                Log.e(className, "onTouchSourceImage: " );
            }
        });
    }

    /**
     * 初始化UI
     */

    private void initView() {
        ll_loading =  findViewById(R.id.ll_Loading);
        av_loading =  findViewById(R.id.av_Loading);
    }
    /**
     * Static accessor the save callbacks use to reach the loading container.
     */
    public static LinearLayout getLoadingLayout(ImageOutActivity imageActivity) {
        return imageActivity.ll_loading;
    }
    /**
     * 添加图片
     */

    public void addImage(Bitmap desiredImage) {

        mPhotoEditor.addImage(desiredImage);
    }

    @OnClick({R.id.iv_back, R.id.tv_done, R.id.xuanze})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_done:
                // The "imageout" flag records that a save was started once. Only when it is set
                // and IsVipOutOffTime() is true does startVipCenterIfExpired replace saving, so
                // the first save always proceeds.
                Boolean isout = SpUtils.getInstance().getBoolean("imageout", false);
                if (IsVipOutOffTime()&&isout){
                    startVipCenterIfExpired();
                }
                else {
                    saveImage(mPhotoEditor);
                    // The flag is written right after saveImage is called, whether or not that
                    // save later completes.
                    SpUtils.getInstance().putBoolean("imageout",true);
                }
                break;
                case R.id.xuanze:
                    Intent intent = new Intent(ImageOutActivity.this, ImageMosaicActivity.class);
                    intent.putExtra("imagePath",imagePath);
                    // Request code 100 ties the mosaic result (code 102) and the watermark result
                    // (code 101) back to onActivityResult.
                    startActivityForResult(intent,100);
                    break;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

    }

    @Override
    public void initViews() {
        initView();
        initPhotoEditor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_out;
    }
    /**
     * Returns null instead of throwing when the file cannot be opened or decoded.
     */
    public Bitmap imgToBitmap(String url){
        try{

            return  BitmapFactory.decodeStream(new FileInputStream(url));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    public void saveImage(PhotoEditor mPhotoEditor) {
        // The cache file is created before the permission check below.
        File file = new File(GeneralUtils.getDiskCachePath(this)+File.separator + System.currentTimeMillis() + ".png");
        try {
            file.createNewFile();

            SaveSettings saveSettings = new SaveSettings.Builder()
                    .setClearViewsEnabled(true)
                    .setTransparencyEnabled(true)
                    .build();

            // Without write permission the method returns here, before the loader is shown.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            setLoadingDialog();
            // Writes the composite to the cache file, removes overlay views afterwards and keeps
            // transparency. Both callbacks hide the loader.
            mPhotoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                @Override
                public void onSuccess(String imagePath) {
                    getLoadingLayout(ImageOutActivity.this).setVisibility(View.GONE);
                    hideLoading();
                    Log.e(className, "onSuccess: 图片保存成功");
                    // The copy target is named from the current time. When a file with that name
                    // already exists, the copy is skipped but the dialog still shows the path.
                    String path = Key.SAVE_PATH + "/photo_" + TimeUtils.now() + ".jpg";
                    if (!FileUtils.fileIsExists(path))
                    FileUtils.copyFile(imagePath,path);
                    // The dialog's OnFailure callback closes the editor, and xitongtuku is then
                    // called with the copied path.
                    new BackPromptBoxDialog(ImageOutActivity.this)
                            .setCancelable(Boolean.TRUE)
                            .setBpbdTitle_text("视频编辑成功")
                            .setBpbdContent_text("视频变速度编辑成功，文件已保存在"+path+"目录文件中，详情可以去文件夹中查看，接下来您可以选择继续编辑或者退出查看。")
                            .setBpbdNo_text("退出查看")
                            .setBpbdYes_text("继续编辑")
                            .setOnFailure(new BackPromptBoxDialog.OnFailure() {
                                @Override
                                public void failure() {
                                    finish();
                                }
                            })
                            .showDialog();
                    xitongtuku(ImageOutActivity.this,path);
                }

                @Override
                public void onFailure(Exception exception) {
                    getLoadingLayout(ImageOutActivity.this).setVisibility(View.GONE);
                    hideLoading();
                    Log.e(className, "图片保存失败，请重试");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭loading动画
     */
    public void hideLoading() {
        av_loading.hide();
    }

    /**
     * 开启loading动画
     */
    public void setLoadingDialog() {
        ll_loading.setVisibility(View.VISIBLE);
        av_loading.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK guards only the picture-selector branch; the request-100 branches below
        // compare their own result codes instead.
        if (resultCode == RESULT_OK){
            if (requestCode == 15){
                List<LocalMedia> selectList = new ArrayList<> ();
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                // Only the cropped path of the first selected item is used.
                String path = selectList.get(0).getCutPath();
                Log.e(className, "onActivityResult: "+path );
                addImage(imgToBitmap(path));
            }
        }
        // Code 101 adds the image as a new overlay, whereas code 102 below replaces the base
        // image.
        if (requestCode == 100&&resultCode == 101){
            String path = data.getStringExtra("waterPath");
            Log.e(className, "onActivityResult: "+path );
            addImage(imgToBitmap(path));
        }else if (requestCode == 100&&resultCode ==102){
            // The mosaic result becomes the base image, so the next mosaic pass starts from it.
            imagePath = data.getStringExtra("imagePath");
            Log.e(className, "onActivityResult: 102 "+imagePath );
            Bitmap image = BitmapFactory.decodeFile(imagePath);
            mPhotoEditorView.getSource().setImageBitmap(image);
        }
    }
}
