/*
 * Plays the video whose path arrives in the "result" extra, and writes a new copy of it through
 * FFmpeg into Key.SAVE_PATH_VIDEO when the toolbar save image is tapped. transformVideo checks the
 * VIP state first, then stores the output path in destPath, which the subscriber callbacks read
 * later to scan, show or delete the file. When the "encode" extra is true, onDestroy also deletes
 * the source file.
 */
package com.fensazo.watermarks.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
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
 * 作用：MD5转换，复制出画面和声音不变、文件MD5不同的视频
 */
public class VideoTransformActivity extends BaseActivity {
    @BindView(R.id.video_transform_player)
    public StandardGSYVideoPlayer videoPlayer;

    private ProgressBarDialog progressDialog;
    private String srcPath;
    private String destPath;
    /**
     * Read from the "encode" extra, false when it is absent; decides whether onDestroy deletes
     * srcPath.
     */
    private boolean isEncode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_transform;
    }

    @Override
    public void initViews() {
        setToolbar(true, "MD5转换");
        setMenuImage(R.mipmap.save_video);
        progressDialog = new ProgressBarDialog(this);
        progressDialog.set_Pdl_tv_text("正在转换MD5,请稍等...");

        // srcPath is both the file played here and FFmpeg's input in transformVideo.
        srcPath = getIntent().getStringExtra("result");
        isEncode = getIntent().getBooleanExtra("encode", false);
        videoPlayer.setUp(srcPath, true, null);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.startPlayLogic();
    }

    private void transformVideo() {
        if (IsVipOutOffTime()) {
            //vip到期,无法使用该功能
            startVipCenterIfExpired();
            return;
        }
        // When IsVipOutOffTime() is true the method returns above, before any directory, path or
        // dialog is created.
        FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
        // destPath is a field because the subscriber callbacks read it after this method has
        // returned. With "-y", FFmpeg overwrites any file already at that path.
        destPath = Key.SAVE_PATH_VIDEO + "/" + TimeUtils.now() + ".mp4";
        // 音视频流原样复制，只换掉元数据，文件内容因此不同
        String[] cmd = {"ffmpeg", "-y", "-i", srcPath, "-map", "0", "-c", "copy", "-map_metadata", "-1",
                "-metadata", "comment=" + System.currentTimeMillis(), destPath};
        // Shown before the command starts; every callback except onProgress dismisses it.
        progressDialog.showDialog();
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                        MediaScannerConnectionUtils.refresh(VideoTransformActivity.this, destPath);
                        showWatchDialog(destPath);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        progressDialog.setSchedule(progress);
                    }

                    @Override
                    public void onCancel() {
                        progressDialog.dismiss();
                        // A cancelled run can leave a partial output, so destPath is deleted
                        // before the toast.
                        FileUtils.deleteFile(destPath);
                        ToastUtils.showLongToast("转换被取消");
                    }

                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        // Same cleanup as onCancel; FFmpeg's message goes only to the log, and the
                        // user sees a fixed toast.
                        FileUtils.deleteFile(destPath);
                        ToastUtils.showLongToast("转换失败,请重试");
                        LogUtils.i(message);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback along with the activity, so the video does not keep playing once the
        // screen is left.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
        // Only a source marked by the "encode" extra is removed; a path passed without that flag
        // stays on disk.
        if (isEncode) {
            FileUtils.deleteFile(srcPath);
        }
    }

    @OnClick(R.id.toolbar_menu_img)
    public void onViewClick(View view) {
        transformVideo();
    }
}
