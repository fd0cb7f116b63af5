/*
 * Shows an image in a PhotoEditorView, sends it to ImageMosaicActivity for blurring, and saves the
 * result. The image path arrives in the "result" extra. A mosaic pass that returns with request
 * 100 and result 102 replaces the path and sets isChange. Saving needs isChange and write
 * permission. It renders the editor to a PNG in the disk cache, then copies it under Key.SAVE_PATH
 * and shows a prompt dialog. initViews must run initView before initData and regEvent, because
 * both use views found there.
 */
package com.fensazo.watermarks.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.GeneralUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;
import com.wang.avi.AVLoadingIndicatorView;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;

import java.io.File;
import java.io.IOException;

// 编辑界面
public class ImageOutWatermarkActivity extends BaseActivity implements View.OnClickListener {

    private PhotoEditorView photoEditorView;
    private PhotoEditor photoEditor;
    private String imagePath; // 图片路径
    private LinearLayout ll_loading;
    private AVLoadingIndicatorView avLoadingIndicatorView;

    private boolean isChange = false;// 图片是否已修改

    private ImageView rightView;

    private void initData() {
        // The editor is bound to photoEditorView, so initView must already have filled that field.
        photoEditor = new PhotoEditor.Builder(this, photoEditorView)
                .setPinchTextScalable(true) // set flag to make text scalable when pinch
                .build(); // build photo editor sdk
        // Path of the source image. Once the mosaic screen returns an edited image, that path
        // takes its place, so the next mosaic pass starts from the edited result.
        imagePath = getIntent().getStringExtra("result");
        // Overlays are cleared before a new source image is shown.
        photoEditor.clearAllViews();
        Bitmap desiredBitmap = BitmapFactory.decodeFile(imagePath);
        photoEditorView.getSource().setImageBitmap(desiredBitmap);
        // The toolbar image is shown here, and onClick routes it to save().
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化view
     */
    private void initView() {
        photoEditorView = findViewById(R.id.photoEditorView);
        ll_loading = findViewById(R.id.ll_Loading);
        avLoadingIndicatorView = findViewById(R.id.av_Loading);
        TextView titleView = findViewById(R.id.toolbar_title);
        rightView = findViewById(R.id.toolbar_menu_img);
        titleView.setText("图片去水印");
    }

    /**
     * This static accessor lets the anonymous save listener reach the private loading layout.
     */
    public static LinearLayout getLoadingLayout(ImageOutWatermarkActivity context) {
        return context.ll_loading;
    }

    private void regEvent() {
        findViewById(R.id.toolbar_return).setOnClickListener(this);
        rightView.setOnClickListener(this);
        findViewById(R.id.xuanze).setOnClickListener(this);
    }

    private void save() {
        saveImage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_out;
    }

    @Override
    public void initViews() {
        initView();
        initData();
        regEvent();
    }

    /**
     * 隐藏loadingDialog
     */
    public void hideLoadingDialog() {
        // Only the indicator is hidden here, so the save callbacks also set ll_loading to GONE
        // themselves.
        avLoadingIndicatorView.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request 100 / result 102 pair is handled. Any other result leaves the image and
        // isChange unchanged.
        if (resultCode == 102 && requestCode == 100) {
            // data is dereferenced without a null check for this pair.
            imagePath = data.getStringExtra("imagePath");
            isChange = true;
            Log.e(className, "onActivityResult: 102 " + imagePath);
            Bitmap desiredBitmap = BitmapFactory.decodeFile(imagePath);
            photoEditorView.getSource().setImageBitmap(desiredBitmap);
        }
    }

    // 点击事件的监听
    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.toolbar_return:
                    finish();
                    break;
                case R.id.toolbar_menu_img:
                    save();
                    break;
                case R.id.xuanze:
                    // The current imagePath is sent, so a repeat pass starts from the last edited
                    // image.
                    Intent intent = new Intent(this, ImageMosaicActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivityForResult(intent, 100);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void saveImage() {
        // isChange is set only in onActivityResult, so saving before any mosaic pass shows a toast
        // and writes nothing.
        if (!isChange) {
            ToastUtils.showLongToast("请选择模糊的区域");
            return;
        }
        // The cache file is named by the current time in milliseconds, which keeps names different
        // between saves.
        File file = new File(GeneralUtils.getDiskCachePath(this) + File.separator + System.currentTimeMillis() + ".png");
        try {
            file.createNewFile();
            // Views are cleared after saving and transparency is kept in the output.
            SaveSettings saveSettings = new SaveSettings.Builder()
                    .setClearViewsEnabled(true)
                    .setTransparencyEnabled(true)
                    .build();
            // Without write permission the method returns silently and shows no loading indicator.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
                return;
            // The loading UI is shown before the asynchronous save, and both callbacks below hide
            // it again.
            setLoadingDialog();
            photoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                @Override
                public void onSuccess(@NonNull String imagePath) {
                    getLoadingLayout(ImageOutWatermarkActivity.this).setVisibility(View.GONE);
                    hideLoadingDialog();
                    Log.e(className, "onSuccess: 图片保存成功");
                    // The destination name comes from TimeUtils.now(), and FileUtils.createDirs
                    // makes sure the folder exists first.
                    String path = Key.SAVE_PATH + "/"
                            + TimeUtils.now() + ".jpg";
                    FileUtils.createDirs(Key.SAVE_PATH);
                    // The copy is skipped when a file already exists at that path, so an existing
                    // file is never overwritten.
                    if (!FileUtils.fileIsExists(path)) {
                        FileUtils.copyFile(imagePath, path);
                    }
                    // The dialog reports the saved path. Its OnFailure callback finishes the
                    // activity.
                    new BackPromptBoxDialog(ImageOutWatermarkActivity.this)
                            .setCancelable(Boolean.TRUE)
                            .setBpbdTitle_text("图片编辑成功")
                            .setBpbdContent_text("文件已保存在" + path + "目录文件中，详情可以去文件夹中查看，接下来您可以选择继续编辑或者退出查看。")
                            .setBpbdNo_text("退出查看")
                            .setBpbdYes_text("继续编辑")
                            .setOnFailure(new BackPromptBoxDialog.OnFailure() {
                                @Override
                                public void failure() {
                                    finish();
                                }
                            })
                            .showDialog();
                    // xitongtuku receives the path of the copied file, not the cache file.
                    xitongtuku(ImageOutWatermarkActivity.this, path);
                }

                @Override
                public void onFailure(@NonNull Exception exception) {
                    // On failure the loading UI is hidden and the error is logged with no toast.
                    // isChange stays true, so the user can try saving again.
                    getLoadingLayout(ImageOutWatermarkActivity.this).setVisibility(View.GONE);
                    hideLoadingDialog();
                    Log.e(className, "图片保存失败，请重试");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示loadingDialog
     */
    public void setLoadingDialog() {
        // Both the layout and the indicator become visible, and hideLoadingDialog undoes only the
        // indicator.
        ll_loading.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }
}
