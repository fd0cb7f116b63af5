/*
 * Lets the user take a photo or pick one from the gallery, crops it to a square with UCrop, shows
 * the result and adds it to the media store. initViews must run first, because it fixes the temp
 * camera path, the target file name and the crop output Uri that takePic, startCropActivity and
 * the result handler all read. Each source button first checks a storage permission and asks for
 * it if missing; otherwise it launches the camera or the picker. onActivityResult sends that
 * result into startCropActivity and then handles the crop's own result or error. A shared
 * preference flag "ClipPicture" records that one clip was started; after that, showVipDialog
 * replaces the action whenever IsVipOutOffTime() is true.
 */
package com.fensazo.watermarks.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片剪切
 **/
public class ClipPicActivity extends BaseActivity {
    /**
     * Case labels in onActivityResult's switch must all differ, so these two codes must not equal
     * UCrop.REQUEST_CROP or UCrop.RESULT_ERROR.
     */
    private static final int TAKE_PIC_REQUEST_CODE = 1;
    private static final int PIC_FROM_PHOTO_REQUEST_CODE = 0;
    /**
     * Only passed as the requestCode of requestPermissions.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

    /**
     * Fixed file photo.jpeg in the external storage root where the camera writes. It is reused on
     * every capture and removed by deleteTempFile once a crop finishes or fails.
     */
    private String mTempPath;
    /**
     * Crop destination built once in initViews, so every crop made during one instance of this
     * screen writes to the same file.
     */
    private Uri outFile;
    /**
     * File name with a leading slash, built from TimeUtils.now(); it is also the title given to
     * insertImage.
     */
    private String mTargetPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_picture;
    }

    /**
     * Bound by ClipPicActivity_ViewBinding; it shows the cropped bitmap.
     */
    @BindView(R.id.im_clip_picture)
    public ImageView mImPicture;//图片返回结果


    /**
     * 拍照
     **/
    private void takePic() {
        int version = Build.VERSION.SDK_INT;
        // When the permission is missing, this call only asks for it and does not launch the
        // camera.
        if (ContextCompat.checkSelfPermission(ClipPicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, "拍照时需要存储权限", REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
        } else {
            File vFile = new File(mTempPath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (version >= Build.VERSION_CODES.N) {
                //大于等于7.0使用此方法
                //改变Uri，authority注意和xml中的一致
                Uri vUri = FileProvider.getUriForFile(ClipPicActivity.this, getString(R.string.package_names) + ".fileprovider", vFile);
                //添加权限
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, vUri);
            } else {
                //小于7.0使用此方法
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(vFile));
            }
            // The picture itself is written to mTempPath, not returned in the Intent, so the
            // result handler reads it from that path.
            startActivityForResult(intent, TAKE_PIC_REQUEST_CODE);//采用ForResult打开
        }
    }

    /**
     * 从相册选取图片
     **/
    private void getPicFormPhoto() {
        // Same pattern as takePic: if read access is missing, this call only asks for it and opens
        // nothing.
        if (ContextCompat.checkSelfPermission(ClipPicActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE, "选择图片时需要读取权限", REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // The chosen image's Uri comes back as data.getData() under
            // PIC_FROM_PHOTO_REQUEST_CODE.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, PIC_FROM_PHOTO_REQUEST_CODE);
        }
    }

    @Override
    public void initViews() {
        // The save directory is created before any crop can target it. The name is timestamped
        // once here, so two crops in one visit both go to the same outFile and the second
        // overwrites the first.
        String path = Key.SAVE_PATH;
        FileUtils.createDirs(path);
        mTargetPath = "/photo_" + TimeUtils.now() + ".jpg";
        mTempPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        outFile = Uri.fromFile(new File(path, mTargetPath));

    }

    /**
     * 权限申请
     **/
    public void requestPermissionWithRationale(final String permission, String rationale, final int requestCode) {
        //版本判断。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6.0 there are no runtime permissions, so this method does nothing
            // there. After an earlier denial, a dialog explains the need first and requests only
            // on 确认, while 取消 just closes it.
            if (shouldShowRequestPermissionRationale(permission)) {
                DialogInterface.OnClickListener myListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This repeats the outer check around the call inside the listener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    }
                };
                final AlertDialog.Builder dialog = new AlertDialog.Builder(ClipPicActivity.this);
                dialog.setTitle("权限需求");
                dialog.setMessage(rationale);
                dialog.setPositiveButton("确认", myListener);
                dialog.setNegativeButton("取消", null);
                dialog.show();
            } else {
                // No rationale is needed here (first request, or "don't ask again" chosen), so the
                // system prompt is requested straight away.
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //已经处理了由startActivityForResult方法返回的结果
        // RESULT_OK，操作成功
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and in that case the temp photo is kept. A crop error
        // arrives as the result code UCrop.RESULT_ERROR and is handled under that case.
        if (resultCode == RESULT_OK || resultCode == UCrop.RESULT_ERROR) {

            // The switch key is the result code for crop errors and the request code otherwise.
            // For example, RESULT_OK from the camera lands on TAKE_PIC_REQUEST_CODE, while any
            // RESULT_ERROR lands on UCrop.RESULT_ERROR whatever request produced it.
            switch (resultCode == UCrop.RESULT_ERROR ? resultCode : requestCode) {
                //剪切后返回
                case UCrop.REQUEST_CROP:

                    // The temp camera photo is no longer needed once the crop has run. After a
                    // gallery pick the file may not exist, and deleteTempFile then skips it.
                    deleteTempFile();
                    //解析扩展数据
                    final Uri reslutUir = UCrop.getOutput(data);
                    // A null output Uri means the crop result carried no output, which is reported
                    // with a toast.
                    if (reslutUir != null) {
                        Bitmap bit = null;
                        try {
                            // Decodes the cropped file, which is at most 512x512. Any failure is
                            // only logged and the view keeps its previous image.
                            bit = MediaStore.Images.Media.getBitmap(ClipPicActivity.this.getContentResolver(), reslutUir);
                            mImPicture.setImageBitmap(bit);
                            Toast.makeText(ClipPicActivity.this, "图片已经保存到:" + Uri.decode(reslutUir.getEncodedPath()), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The cropped file exists only now, so it is added to the gallery here.
                        try {
                            // Copies the cropped file into MediaStore with mTargetPath as its
                            // title; a missing file is only logged.
                            MediaStore.Images.Media.insertImage(getContentResolver(), reslutUir.getPath(), mTargetPath, null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Scans the file path; once the scan completes, a media-scan broadcast is
                        // also sent for the Uri the scanner returned.
                        MediaScannerConnection.scanFile(this, new String[]{reslutUir.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String s, Uri uri) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);//请求媒体扫描
                                mediaScanIntent.setData(uri);
                                sendBroadcast(mediaScanIntent);
                            }
                        });

                    } else {
                        Toast.makeText(ClipPicActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case UCrop.RESULT_ERROR:
                    // The temp photo is removed on failure too, and the crop's own error message
                    // is shown when one is present.
                    deleteTempFile();
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        Toast.makeText(ClipPicActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ClipPicActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
                    }
                    break;

                //拍照返回
                case TAKE_PIC_REQUEST_CODE:
                    // The camera wrote to mTempPath, so the crop source is that file and data is
                    // not read.
                    File vfile = new File(mTempPath);
                    startCropActivity(Uri.fromFile(vfile));


                    break;

                //从相册返回
                case PIC_FROM_PHOTO_REQUEST_CODE:
                    // The picker can return no Intent; nothing happens in that case.
                    if (data != null) {
                        startCropActivity(data.getData());
                    }

                    break;

                default:
                    break;
            }

        }
    }

    /**
     * 剪切开始
     **/
    public void startCropActivity(Uri originalUri) {
        // Camera and gallery both come through here: UCrop reads originalUri, crops 1:1 and writes
        // JPEG at quality 100 to outFile, and its result returns to onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);


        // withMaxResultSize only scales down; for example, a 1500x1500 square cut from a 2000x1500
        // photo is saved at 512x512.
        UCrop.of(originalUri, outFile)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .withOptions(options)
                .start(ClipPicActivity.this);

    }

    /**
     * 删除临时文件
     **/
    private void deleteTempFile() {
        File tempFile = new File(mTempPath);
        // The file is deleted only if it exists and is a regular file, so a missing path or a
        // directory is left alone; the delete result is ignored.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }


    /**
     * 点击事件
     **/
    @OnClick({R.id.picture_selector_pick_picture_btn, R.id.picture_selector_take_photo_btn, R.id.iv_clip_pic_back})
    public void onViewClick(View view) {
        // Both source buttons share one flag. The first tap reads false, so it runs the action and
        // stores true; from then on the action runs only while IsVipOutOffTime() is false.
        switch (view.getId()) {
            //拍照操作
            case R.id.picture_selector_take_photo_btn:
                Boolean aBoolean1 = SpUtils.getInstance().getBoolean("ClipPicture", false);
                if (IsVipOutOffTime() && aBoolean1) {
                    showVipDialog();
                } else {
                    takePic();
                    // The flag is written as soon as takePic returns, whether the camera opened or
                    // only a permission prompt was shown.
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
}
