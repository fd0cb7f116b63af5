/*
 * Crop screen that hands permission handling to PermissionUtils: takePic and getPicFormPhoto each
 * build a request with setVideo_Picture_Permissions and pass ClipPictureCameraSuccess or
 * ClipPictureGallerySuccess, bound to this activity, as the success handler. The nested
 * CameraPhotoCallback and PhotoSelectedCallback turn a returned path into a file Uri and call
 * startCrop, which crops to a 512x512 JPEG at outFileUri. initViews must run first to set the temp
 * path, file name and output Uri. The "ClipPicture" preference flag limits use exactly as in
 * onClick.
 */
package com.fensazo.watermarks.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import app.handlers.ClipPictureCameraSuccess;
import app.handlers.ClipPictureGallerySuccess;
import app.handlers.ScanCompletedBroadcaster;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片剪切
 **/
public class ClipPictureActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_picture;
    }

    @BindView(R.id.im_clip_picture)
    public ImageView mImPicture;//图片返回结果
    /**
     * In this class, these codes are only compared in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    /**
     * External-storage photo.jpeg path; in this class it is only read by deleteTempPhotoFile.
     */
    private String tempPhotoPath;
    /**
     * Timestamped name, fixed when initViews runs, used both for the output file and as the
     * MediaStore title.
     */
    private String fileName;
    private Uri outFileUri;

    /**
     * 拍照
     **/
    private void takePic() {
        // A new PermissionUtils is made on each tap and handed itself through setmInstance before
        // the chained request is started.
        PermissionUtils instance = new PermissionUtils(this);
        instance.setmInstance(instance);
        instance.setVideo_Picture_Permissions()
                .setOnSuccess(new ClipPictureCameraSuccess(this))//获取相机权限
                .start();
    }

    /**
     * 从相册选取图片
     **/
    private void getPicFormPhoto() {
        PermissionUtils instance = new PermissionUtils(this);
        instance.setmInstance(instance);
        instance.setVideo_Picture_Permissions()
                .setOnSuccess(new ClipPictureGallerySuccess(this))//获取相册权限
                .start();
    }

    @Override
    public void initViews() {
        String path = Key.SAVE_PATH;
        FileUtils.createDirs(path);
        // All three values are computed once, so repeated crops in one visit write the same file.
        tempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        fileName = "/photo_" + TimeUtils.now() + ".jpg";
        outFileUri = Uri.fromFile(new File(path, fileName));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //已经处理了由startActivityForResult方法返回的结果
        // RESULT_OK，操作成功
        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results and crop errors are handled here. startCrop is public and is the entry
        // point into the crop step. A crop error arrives as the result code UCrop.RESULT_ERROR.
        if (resultCode == RESULT_OK || resultCode == UCrop.RESULT_ERROR) {

            // Crop errors are keyed by their result code, and everything else by request code. A
            // RESULT_OK for any code other than UCrop.REQUEST_CROP matches no case and is ignored.
            switch (resultCode == UCrop.RESULT_ERROR ? resultCode : requestCode) {
                //剪切后返回
                case UCrop.REQUEST_CROP:

                    // The temp file is cleared on both success and error; if it does not exist,
                    // nothing happens.
                    deleteTempPhotoFile();
                    //解析扩展数据
                    final Uri reslutUir = UCrop.getOutput(data);
                    if (reslutUir != null) {
                        Bitmap bit = null;
                        try {
                            // If decoding fails, bit stays null and setImageBitmap(null) clears
                            // the view, but the saved-path toast is still shown.
                            bit = MediaStore.Images.Media.getBitmap(ClipPictureActivity.this.getContentResolver(), reslutUir);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mImPicture.setImageBitmap(bit);
                        Toast.makeText(ClipPictureActivity.this, "图片已经保存到:" + Uri.decode(reslutUir.getEncodedPath()), Toast.LENGTH_LONG).show();
                        // The cropped file exists only now, so it is added to the gallery here.
                        try {
                            // The cropped file is copied into MediaStore under fileName; a missing
                            // file is only logged.
                            MediaStore.Images.Media.insertImage(getContentResolver(), reslutUir.getPath(), fileName, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // ScanCompletedBroadcaster receives the scan's completion callback for
                        // this path.
                        MediaScannerConnection.scanFile(this, new String[]{reslutUir.getPath()}, null, new ScanCompletedBroadcaster(this));
                    } else {
                        Toast.makeText(ClipPictureActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case UCrop.RESULT_ERROR:
                    deleteTempPhotoFile();
                    // getError may return null, in which case the generic failure toast is shown.
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        Toast.makeText(ClipPictureActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ClipPictureActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    }


    /**
     * 点击事件
     **/
    @OnClick({R.id.picture_selector_pick_picture_btn, R.id.picture_selector_take_photo_btn, R.id.iv_clip_pic_back})
    public void onClick(View view) {
        switch (view.getId()) {
            //拍照操作
            case R.id.picture_selector_take_photo_btn:
                Boolean aBoolean1 = SpUtils.getInstance().getBoolean("ClipPicture", false);
                if (IsVipOutOffTime() && aBoolean1) {
                    showVipDialog();
                } else {
                    takePic();
                    SpUtils.getInstance().putBoolean("ClipPicture", true);
                }
                break;


            //相册
            case R.id.picture_selector_pick_picture_btn:
                Boolean aBoolean = SpUtils.getInstance().getBoolean("ClipPicture", false);
                if (IsVipOutOffTime() && aBoolean) {
                    showVipDialog();
                } else {
                    getPicFormPhoto();
                    SpUtils.getInstance().putBoolean("ClipPicture", true);

                }

                break;

            case R.id.iv_clip_pic_back:
                finish();
                break;

            default:
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. A grant for 101 reopens the gallery flow and 102
        // the camera flow, and any denial does nothing.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
                getPicFormPhoto();
            } else if (requestCode == REQUEST_STORAGE_WRITE_ACCESS_PERMISSION) {
                takePic();
            }
        }
    }



    /**
     * 剪切开始
     **/
    public void startCrop(Uri originalUri) {
        // Same crop settings for both sources: 1:1 ratio, result at most 512x512, JPEG at quality
        // 100, and the bottom controls hidden.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);


        UCrop.of(originalUri, outFileUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withOptions(options)
                .start(ClipPictureActivity.this);

    }

    /**
     * 删除临时文件
     **/
    private void deleteTempPhotoFile() {
        File tempFile = new File(tempPhotoPath);
        // Deletes only an existing regular file and ignores the delete result.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * Treats the string it receives as a local file path and starts the crop on it.
     */
    public static class CameraPhotoCallback implements PictureSelectorUtils.OnSuccessOne {
        private final ClipPictureActivity activity;

        public CameraPhotoCallback(ClipPictureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(String images) {
            activity.startCrop(Uri.fromFile(new File(images)));
        }
    }

    /**
     * Same behaviour as CameraPhotoCallback: the returned path is wrapped in a file Uri and passed
     * to startCrop.
     */
    public static class PhotoSelectedCallback implements PictureSelectorUtils.OnSuccessOne {
        private final ClipPictureActivity activity;

        public PhotoSelectedCallback(ClipPictureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(String images) {
            activity.startCrop(Uri.fromFile(new File(images)));
        }
    }
}
