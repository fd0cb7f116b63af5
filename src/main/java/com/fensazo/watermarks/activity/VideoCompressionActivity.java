/*
 * Plays the incoming video in a GSY player and re-encodes it with ffmpeg at one of three bitrates
 * picked by button. initViews creates the progress dialog, reads the source path and encode flag
 * from the intent, and starts playback. Each quality button calls compressVideo, which checks the
 * VIP state, builds a timestamped output path and runs the command through RxFFmpegInvoke. The
 * subscriber drives the dialog and, on finish, refreshes the media scanner and offers the result
 * for viewing. onDestroy disposes any running job, releases the orientation listener and the
 * player, and then deletes a temporary source.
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
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 作用：压缩视频
 */
public class VideoCompressionActivity extends BaseActivity {
    /**
     * ButterKnife fills this field, which is why it is not private.
     */
    @BindView(R.id.video_compression_player)
    public StandardGSYVideoPlayer videoPlayer;

    /**
     * The dialog is created once in initViews and reused for every compression run.
     */
    private ProgressBarDialog progressDialog;
    private String srcPath;
    /**
     * destPath is reassigned on each run and read by onFinish of that run.
     */
    private String destPath;
    private boolean isEncode;
    /**
     * Holds the subscriber of the latest run, so onDestroy can dispose it.
     */
    private RxFFmpegSubscriber compressSubscriber;
    private OrientationUtils orientationUtils;

    private void compressVideo(String rate) {
        // With an expired VIP, the VIP center opens and no compression starts.
        if (IsVipOutOffTime()) {
            //vip到期,无法使用该功能
            startVipCenterIfExpired();
            return;
        }
        String FILE_ROOT_PATH = Key.SAVE_PATH_VIDEO;
        // 生成一个输出路径和名称不需要事先设置好
        destPath = FILE_ROOT_PATH + "/" + TimeUtils.now() + ".mp4";
        FileUtils.createDirs(FILE_ROOT_PATH);
        // 转码命令，逐个传参，路径中含空格时不被拆开. -y overwrites an existing output file.
        String[] cmd = {"ffmpeg", "-y", "-i", srcPath, "-b", rate, "-r", "30", "-vcodec", "libx264",
                "-preset", "superfast", destPath};
        progressDialog.showDialog();
        // subscribeWith returns the subscriber itself, which is what makes the run disposable
        // later.
        compressSubscriber = RxFFmpegInvoke.getInstance().runCommandRxJava(cmd)
                .subscribeWith(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // 转码结束
                        progressDialog.dismiss();
                        // destPath is handed to the media-scanner helper before the watch dialog
                        // offers it.
                        MediaScannerConnectionUtils.refresh(VideoCompressionActivity.this, destPath);
                        showWatchDialog(destPath); // 观看视频
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        progressDialog.setSchedule(progress);
                    }

                    @Override
                    public void onCancel() {
                        progressDialog.dismiss();
                        ToastUtils.showLongToast("压缩被取消");
                    }

                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        ToastUtils.showLongToast("压缩异常,请重试");
                        LogUtils.i(message);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_compression_layout;
    }

    @Override
    public void initViews() {
        // The dialog must exist before any quality button can call compressVideo.
        progressDialog = new ProgressBarDialog(this);
        progressDialog.set_Pdl_tv_text("正在压缩视频,请稍等...");

        srcPath = getIntent().getStringExtra("result");
        isEncode = getIntent().getBooleanExtra("encode", false);
        videoPlayer.setUp(srcPath, true, null);

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);    //显示标题
        videoPlayer.getBackButton().setVisibility(View.GONE);            //隐藏返回按钮

        // Couples device rotation to the player. onDestroy releases this listener.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.setIsTouchWiget(false); //关闭滑动调整音量,进度,亮度
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running compression is cancelled, which stops ffmpeg and its callbacks.
        if (compressSubscriber != null) {
            compressSubscriber.dispose();
        }
        orientationUtils.releaseListener();
        videoPlayer.release();
        // The temporary source is deleted only after the player and ffmpeg have released it.
        if (isEncode) {
            FileUtils.deleteFile(srcPath);
        }
    }

    @OnClick({R.id.video_compression_back, R.id.video_low, R.id.video_middle, R.id.video_height})
    public void onViewClick(View view) {
        // A null view is ignored.
        if (view == null)
            return;
        switch (view.getId()) {
            // 返回
            case R.id.video_compression_back:
                finish();
                break;
            // 低质量
            case R.id.video_low:
                // The low, middle and high buttons map to 480k, 720k and 1080k bitrates.
                compressVideo("480k");
                break;
            // 中等质量
            case R.id.video_middle:
                compressVideo("720k");
                break;
            // 高质量
            case R.id.video_height:
                compressVideo("1080k");
                break;
        }
    }
}
