/*
 * Crops the video named by the intent's result extra to one of five aspect ratios, keeping the
 * largest centred region, and re-encodes it with FFmpeg. initViews reads the source size once with
 * MediaInfo and starts preview playback. The ratio buttons only record a choice and update their
 * highlight; the toolbar save image runs cutVideo. cutVideo will not start until a ratio is picked
 * and the size is known. It then computes the crop rectangle, runs the command and reports back
 * through a progress dialog, a result dialog or a toast. When the encode extra is true, the source
 * file is deleted as the screen is destroyed.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.TextView;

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
import com.lansosdk.videoeditor.MediaInfo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 作用：尺寸裁剪，按选择的比例从画面中间裁出最大的一块
 */
public class VideoCutActivity extends BaseActivity {
    @BindView(R.id.video_cut_player)
    public StandardGSYVideoPlayer videoPlayer;
    /**
     * RATIO_IDS, RATIOS and the indexes that onViewClick passes to selectRatio are parallel, so
     * index i must mean the same ratio in all three.
     */
    private static final int[] RATIO_IDS = {R.id.cut_ratio_1_1, R.id.cut_ratio_3_4, R.id.cut_ratio_4_3,
            R.id.cut_ratio_9_16, R.id.cut_ratio_16_9};
    /**
     * Each pair gives the width and then the height of a target ratio.
     */
    private static final int[][] RATIOS = {{1, 1}, {3, 4}, {4, 3}, {9, 16}, {16, 9}};

    private ProgressBarDialog progressDialog;
    private String srcPath;
    private String destPath;
    private boolean isEncode;
    private int videoWidth;
    private int videoHeight;
    // 未选择比例时为-1
    private int ratioIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_cut;
    }

    @Override
    public void initViews() {
        setToolbar(true, "尺寸裁剪");
        setMenuImage(R.mipmap.save_video);
        progressDialog = new ProgressBarDialog(this);
        progressDialog.set_Pdl_tv_text("正在裁剪视频,请稍等...");

        srcPath = getIntent().getStringExtra("result");
        isEncode = getIntent().getBooleanExtra("encode", false);
        MediaInfo info = new MediaInfo(srcPath);
        // If prepare fails, both sizes stay 0 and cutVideo refuses with a format toast instead of
        // building a zero-sized crop.
        if (info.prepare()) {
            videoWidth = info.vWidth;
            videoHeight = info.vHeight;
        }
        videoPlayer.setUp(srcPath, true, null);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.startPlayLogic();
    }

    private void selectRatio(int index) {
        ratioIndex = index;
        // Every button is redrawn, not only the new one, so the previous choice loses its selected
        // state and colour.
        for (int i = 0; i < RATIO_IDS.length; i++) {
            TextView ratioView = findViewById(RATIO_IDS[i]);
            ratioView.setSelected(i == index);
            ratioView.setTextColor(getResources().getColor(i == index ? R.color.title : R.color.text1));
        }
    }

    private void cutVideo() {
        if (ratioIndex < 0) {
            ToastUtils.showLongToast("请选择裁剪尺寸");
            return;
        }
        if (videoWidth <= 0 || videoHeight <= 0) {
            ToastUtils.showLongToast("暂不支持该视频格式");
            return;
        }
        if (IsVipOutOffTime()) {
            //vip到期,无法使用该功能
            startVipCenterIfExpired();
            return;
        }
        // First try the full width with a height taken from the ratio. If that is taller than the
        // frame, use the full height and derive the width instead. For 1920x1080 at 1:1, h=1920 is
        // too tall, so the crop becomes 1080x1080.
        int rw = RATIOS[ratioIndex][0];
        int rh = RATIOS[ratioIndex][1];
        int w = videoWidth;
        int h = videoWidth * rh / rw;
        if (h > videoHeight) {
            h = videoHeight;
            w = videoHeight * rw / rh;
        }
        // 编码器要求宽高为偶数
        w = w / 2 * 2;
        h = h / 2 * 2;
        // Halving the leftover space centres the crop; for the 404x720 example, x=(1280-404)/2=438
        // and y=0.
        int x = (videoWidth - w) / 2;
        int y = (videoHeight - h) / 2;
        FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
        destPath = Key.SAVE_PATH_VIDEO + "/" + TimeUtils.now() + ".mp4";
        // The crop filter forces a video re-encode with libx264 in yuv420p, while the audio stream
        // is copied without re-encoding.
        String[] cmd = {"ffmpeg", "-y", "-i", srcPath, "-vf", "crop=" + w + ":" + h + ":" + x + ":" + y,
                "-vcodec", "libx264", "-preset", "superfast", "-pix_fmt", "yuv420p", "-acodec", "copy", destPath};
        progressDialog.showDialog();
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                        MediaScannerConnectionUtils.refresh(VideoCutActivity.this, destPath);
                        showWatchDialog(destPath);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        progressDialog.setSchedule(progress);
                    }

                    @Override
                    public void onCancel() {
                        progressDialog.dismiss();
                        FileUtils.deleteFile(destPath);
                        ToastUtils.showLongToast("裁剪被取消");
                    }

                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        FileUtils.deleteFile(destPath);
                        ToastUtils.showLongToast("裁剪失败,请重试");
                        LogUtils.i(message);
                    }
                });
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

    @OnClick({R.id.toolbar_menu_img, R.id.cut_ratio_1_1, R.id.cut_ratio_3_4, R.id.cut_ratio_4_3,
            R.id.cut_ratio_9_16, R.id.cut_ratio_16_9})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_menu_img:
                cutVideo();
                break;
            case R.id.cut_ratio_1_1:
                selectRatio(0);
                break;
            case R.id.cut_ratio_3_4:
                selectRatio(1);
                break;
            case R.id.cut_ratio_4_3:
                selectRatio(2);
                break;
            case R.id.cut_ratio_9_16:
                selectRatio(3);
                break;
            case R.id.cut_ratio_16_9:
                selectRatio(4);
                break;
        }
    }
}
