/*
 * Plays the video named by the intent's result extra and, when the toolbar save image is tapped,
 * turns it into a looping GIF with FFmpeg. convertGif builds the output path and runs the command
 * through RxFFmpegInvoke, and the subscriber's callbacks drive the progress dialog. On finish the
 * file is registered with the media scanner and a dialog offers to view it. On cancel or error the
 * partial output is deleted. When the intent's encode flag is true, the source file belongs to
 * this screen and is deleted in onDestroy.
 */
package com.fensazo.watermarks.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.VideoConvertDialogListener;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.fensazo.watermarks.widget.ProgressBarDialog;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 作用：视频转GIF
 */
public class VideoConvertGIFActivity extends BaseActivity {
    @BindView(R.id.video_gif_player)
    public StandardGSYVideoPlayer videoPlayer;

    private ProgressBarDialog progressDialog;
    private String srcPath;
    private String destPath;
    /**
     * Read from the encode extra and false when that extra is absent; true means the file at
     * srcPath is deleted when the screen is destroyed.
     */
    private boolean isEncode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_convert_gif;
    }

    @Override
    public void initViews() {
        setToolbar(true, "视频转GIF");
        setMenuImage(R.mipmap.save_video);
        progressDialog = new ProgressBarDialog(this);
        progressDialog.set_Pdl_tv_text("正在生成GIF,请稍等...");

        srcPath = getIntent().getStringExtra("result");
        isEncode = getIntent().getBooleanExtra("encode", false);
        videoPlayer.setUp(srcPath, true, null);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.startPlayLogic();
    }

    private void convertGif() {
        // The VIP check runs before any folder or output path is created, so an expired account
        // leaves nothing on disk.
        if (IsVipOutOffTime()) {
            //vip到期,无法使用该功能
            startVipCenterIfExpired();
            return;
        }
        FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
        destPath = Key.SAVE_PATH_VIDEO + "/" + TimeUtils.now() + ".gif";
        // 每秒10帧，宽不超过320，高按比例
        String[] cmd = {"ffmpeg", "-y", "-i", srcPath, "-vf", "fps=10,scale='min(320,iw)':-2", "-loop", "0", destPath};
        progressDialog.showDialog();
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                        // Registers the new GIF with the media scanner so it appears in gallery
                        // apps before the dialog points the user to it.
                        MediaScannerConnectionUtils.refresh(VideoConvertGIFActivity.this, destPath);
                        showResultDialog(destPath);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        progressDialog.setSchedule(progress);
                    }

                    @Override
                    public void onCancel() {
                        progressDialog.dismiss();
                        // The output may be partly written when the job stops, so it is removed
                        // rather than left behind as a broken GIF.
                        FileUtils.deleteFile(destPath);
                        ToastUtils.showLongToast("转换被取消");
                    }

                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        FileUtils.deleteFile(destPath);
                        ToastUtils.showLongToast("GIF生成失败,请重试");
                        LogUtils.i(message);
                    }
                });
    }

    private void showResultDialog(String filePath) {
        int[] ids = new int[]{R.id.tv_title, R.id.tv_home, R.id.tv_file};
        CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_see_file, ids, false);
        centerDialog.setCancelable(true);
        centerDialog.setOnCenterClickListener(new VideoConvertDialogListener(this, centerDialog, filePath));
        centerDialog.show();
        centerDialog.setText(R.id.tv_file, "查看GIF");
        centerDialog.setText(R.id.tv_title, "GIF已保存，可在我的作品中查看");
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
        if (isEncode) {
            FileUtils.deleteFile(srcPath);
        }
    }

    @OnClick(R.id.toolbar_menu_img)
    public void onViewClick(View view) {
        convertGif();
    }
}
