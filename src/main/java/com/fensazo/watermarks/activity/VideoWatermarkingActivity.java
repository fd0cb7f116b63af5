/*
 * Plays a video, lets the user drag one selection box over it, and removes whatever lies under
 * that box by running the ffmpeg delogo filter through RxFFmpeg. The box's screen position and
 * size are mapped into video pixels by removeWatermark. The result goes to a cache file whose path
 * is kept in temporaryPath, and that file is then replayed in place of the source. The main-thread
 * handler is the meeting point for the work: message 1 drives a self-repeating progress refresh, 2
 * reports a failed removal, and 3 reports success and may chain into saveVideo. An isRunning flag
 * stops a second removal from starting while one is still in progress.
 */
package com.fensazo.watermarks.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.VideoWatermarkCompletionListener;
import app.handlers.VideoWatermarkPauseRunnable;
import app.handlers.WatermarkingCompletionListener;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.BitmapUtils;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.GeneralUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.fensazo.watermarks.utils.VideoMarkerEditor;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;
import com.fensazo.watermarks.widget.PressedLinearLayout;
import com.fensazo.watermarks.widget.ProgressBarDialog;
import com.fensazo.watermarks.widget.WaterView;
import com.fensazo.watermarks.widget.WaterViewLayout;
import com.lansosdk.videoeditor.LanSongFileUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

/**
 * 功能：视频水印去除
 */
public class VideoWatermarkingActivity extends BaseActivity {

    @BindView(R.id.vw_videoView)
    public VideoView vwVideoView;
    @BindView(R.id.vw_play)
    public PressedImageView vwPlay;
    @BindView(R.id.vw_view_effect)
    public PressedLinearLayout vwViewEffect;// 视频效果预览

    /**
     * Overlay that holds the selection box; its height is also used as the rendered video height
     * for tall videos in removeWatermark.
     */
    @BindView(R.id.view_outWater)
    public WaterViewLayout viewOutWater;
    @BindView(R.id.vw_marquee_elimination)
    public PressedLinearLayout vwMarqueeElimination;// 跑马灯去除
    @BindView(R.id.vw_startTime)
    public TextView vwStartTime;
    @BindView(R.id.vw_seekBar)
    public SeekBar vwSeekBar;
    @BindView(R.id.vw_endTime)
    public TextView vwEndTime;
    @BindView(R.id.vw_reduction)
    public PressedLinearLayout vwReduction;
    @BindView(R.id.vw_con)
    public ConstraintLayout vwCon;
    @BindView(R.id.vw_ll)
    public LinearLayout vwLl;


    private MediaPlayer mMediaPlayer;
    /**
     * Source video path from the launching intent's "result" extra, reloaded when the user
     * restores the original.
     */
    private String mPath;
    /**
     * Duration in milliseconds, used for the seek bar percentage and the seek target.
     */
    private int videoSumTime;
    private WaterView mOutWaterView;
    /**
     * Set only when a removal finishes; while it is non-empty, the toolbar button saves instead of
     * processing, and saveVideo or the restore action clear it.
     */
    private String temporaryPath;//临时存储的视频地址

    private ProgressBarDialog progressBarDialog;
    /**
     * Handle to the running ffmpeg job, so onDestroy can dispose it.
     */
    private RxFFmpegSubscriber removeSubscriber;
    /**
     * Only its progress callback is wired here, feeding the same progress dialog.
     */
    private VideoMarkerEditor mEditor = new VideoMarkerEditor();
    /**
     * Returns the path of rect.png in the app directory, copying the bundled asset there the first
     * time; the result of the asset copy is returned unchanged.
     */
    public String downloadBoxImg() {
        String filePath = FileUtils.getDirectoryPath(this, 0, true) + File.separator + "rect.png";
        if (!FileUtils.fileIsExists(filePath))
            return FileUtils.assetToSD(context, "help/image/rect.webp", filePath);
        return filePath;
    }

    /**
     * Asks the user to confirm leaving with nothing applied; the dialog's failure callback
     * finishes the activity.
     */
    private void commonMethods_01() {
        new BackPromptBoxDialog(this)
                .setCancelable(true)
                .setBpbdTitle_text("温馨提示")
                .setBpbdContent_text("您还未选择实现任何功能,确定保存退出吗？")
                .setBpbdNo_text("是的")
                .setBpbdYes_text("继续编辑")
                .setOnFailure(new BackPromptBoxDialog.OnFailure() {
                    @Override
                    public void failure() {
                        finish();
                    }
                })
                .showDialog();
    }

    /**
     * Dispatches the toolbar save icon and the four bottom actions; both processing paths require
     * at least one box in the overlay.
     */
    @OnClick({R.id.vw_view_effect, R.id.vw_play, R.id.vw_reduction, R.id.vw_marquee_elimination,R.id.toolbar_menu_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_menu_img:
                // With no processed file yet, saving first runs a removal with isClicked true, so
                // success message 3 saves the result automatically.
                if (TextUtils.isEmpty(temporaryPath)) {
                    if (viewOutWater.getWaterViewList().size() > 0) {
                        removeWatermark(mOutWaterView, TextUtils.isEmpty(temporaryPath) ? mPath : temporaryPath, true);
                    } else {
                        showToast("您还未选择要去除水印的位置");
                    }

                }else {
                    saveVideo();
                }

                break;
            case R.id.vw_view_effect:
                // 视频效果预览
                if (viewOutWater.getWaterViewList().size() > 0) {
                    // A preview runs on the already processed file when one exists, so repeated
                    // previews apply removals on top of earlier ones.
                    removeWatermark(mOutWaterView, TextUtils.isEmpty(temporaryPath) ? mPath : temporaryPath, false);
                } else {
                    showToast("您还未选择要去除水印的位置");
                }
                break;
            case R.id.vw_play:
                if (vwVideoView.isPlaying()) {
                    vwVideoView.pause();
                    vwPlay.setImageResource(R.mipmap.zhanting);
                } else {
                    vwVideoView.start();
                    vwPlay.setImageResource(R.mipmap.bofang);
                    // Starts the periodic refresh; updateVideoProgress posts message 1 again every
                    // 500 ms.
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.vw_marquee_elimination:
                // 跑马灯去除
                String imgPath = downloadBoxImg();
                // Only one box exists at a time; older boxes are cleared before the new one is
                // added.
                viewOutWater.removeAllViewsInLayout();
                viewOutWater.removeAllViewList();
                if (mOutWaterView != null) {
                    mOutWaterView = null;
                }
                mOutWaterView = new WaterView(this, imgPath);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mOutWaterView.setLayoutParams(layoutParams);
                // The box is limited to the overlay's current size and starts in its centre.
                mOutWaterView.setMaxHeight(viewOutWater.getHeight());
                mOutWaterView.setMaxWidth(viewOutWater.getWidth());
                viewOutWater.addView(mOutWaterView);
                break;
            case R.id.vw_reduction:
                // 恢复
                temporaryPath = null;
                // Reloads the source without autoplay and drops the box; the processed file is
                // forgotten, not deleted here.
                initVideoView(mPath, false);
                viewOutWater.removeAllViews();
                break;
        }
    }

    /**
     * Loads a path into the VideoView; once it is prepared, resizes the view to the video's aspect
     * ratio, then either autoplays with the progress loop or posts VideoWatermarkPauseRunnable.
     */
    private void initVideoView(String path, boolean isAuto) {
        if (TextUtils.isEmpty(path)) {
            showToast("视频地址错误");
            return;
        }
        // Duration comes from the file, not from the player, so it is known before preparation
        // finishes.
        videoSumTime = com.fensazo.watermarks.utils.Utils.getVideoSumTime(path);
        vwEndTime.setText(com.fensazo.watermarks.utils.Utils.millisecondToStr(videoSumTime));
        vwVideoView.setVideoPath(path);
        vwVideoView.requestFocus();
        vwVideoView.setOnPreparedListener(mp -> {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            ViewGroup.LayoutParams params = vwVideoView.getLayoutParams();

            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            //VideoView或者屏幕的宽度
            int width = vwCon.getWidth();
            int height = vwCon.getHeight();
            // Proportion is always short side over long side, at most 1. Example: a 1920x1080
            // video gives 0.5625, and a 1000x1920 container gives phoneProportion 1080, which is
            // above 1000, so the view becomes 1000 by 1000*1920/1080 = 1777.
            float videoProportion = (float) videoWidth / (float) videoHeight;
            if (videoProportion > 1.0f) {
                videoProportion = (float) videoHeight / (float) videoWidth;
            }
            int phoneProportion = (int) (height * videoProportion);
            if (phoneProportion > width) {
                params.width = width;
                params.height = width * height / phoneProportion;
            } else {
                params.width = phoneProportion;
                params.height = height;
            }
            // The prepared player is kept so that the screen stays on during playback.
            mMediaPlayer = mp;
            mMediaPlayer.setScreenOnWhilePlaying(true);
            vwVideoView.setLayoutParams(params);
            vwVideoView.start();
            LogUtils.i("videoWidth：" + videoWidth + ";videoHeight:" + videoHeight + ";screenWidth:" + width + ";screenHeight:" + height);
            LogUtils.i("width：" + params.width + ";height:" + params.height);
            // Without autoplay the progress loop is not started; VideoWatermarkPauseRunnable runs
            // 50 ms after start() instead.
            if (!isAuto) {
                new Handler().postDelayed(new VideoWatermarkPauseRunnable(this), 50);
            } else {
                vwPlay.setImageResource(R.mipmap.bofang);
                handler.sendEmptyMessage(1);
            }
        });
        // On the first load, initViews replaces this with VideoWatermarkCompletionListener right
        // after this call.
        vwVideoView.setOnCompletionListener(new WatermarkingCompletionListener(this));
    }

    /**
     * These static accessors let the handler and the listener classes reach private state and
     * methods of a given activity.
     */
    public static void refreshProgress(VideoWatermarkingActivity videoWatermarkingActivity) {
        videoWatermarkingActivity.updateVideoProgress();
    }

    public static ProgressBarDialog getProgressBarDialog(VideoWatermarkingActivity videoWatermarkingActivity) {
        return videoWatermarkingActivity.progressBarDialog;
    }

    public static boolean setRunning(VideoWatermarkingActivity videoWatermarkingActivity, boolean running) {
        videoWatermarkingActivity.isRunning = running;
        return videoWatermarkingActivity.isRunning;
    }

    public static String getTemporaryPath(VideoWatermarkingActivity videoWatermarkingActivity) {
        return videoWatermarkingActivity.temporaryPath;
    }

    public static void loadVideo(VideoWatermarkingActivity videoWatermarkingActivity, String mPath, boolean isAuto) {
        videoWatermarkingActivity.initVideoView(mPath, isAuto);
    }

    public static void triggerSaveVideo(VideoWatermarkingActivity videoWatermarkingActivity) {
        videoWatermarkingActivity.saveVideo();
    }

    public static int getVideoSumTime(VideoWatermarkingActivity videoWatermarkingActivity) {
        return videoWatermarkingActivity.videoSumTime;
    }

    public static Handler getHandler(VideoWatermarkingActivity videoWatermarkingActivity) {
        return videoWatermarkingActivity.handler;
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 更新时间
                    refreshProgress(VideoWatermarkingActivity.this);
                    break;
                // Failure clears isRunning so that the user can try another removal.
                case 2:
                    // 去除水印失败。
                    ToastUtils.showLongToast("暂不支持该视频，请重新选择");
                    getProgressBarDialog(VideoWatermarkingActivity.this).dismiss();
                    setRunning(VideoWatermarkingActivity.this, false);
                    break;
                // Success clears the box and reloads the processed file with autoplay before any
                // save.
                case 3:
                    // 去除水印成功
                    viewOutWater.removeAllViewsInLayout();
                    viewOutWater.removeAllViews();
                    setRunning(VideoWatermarkingActivity.this, false);
                    ToastUtils.showLongToast("去除成功");
                    getProgressBarDialog(VideoWatermarkingActivity.this).dismiss();
                    // 这里重新加载视频
                    if (!Utils.isEmpty(getTemporaryPath(VideoWatermarkingActivity.this))) {
                        loadVideo(VideoWatermarkingActivity.this, getTemporaryPath(VideoWatermarkingActivity.this), true);
                    }
                    // msg.obj carries isClicked from removeWatermark: true when the toolbar asked
                    // for a save, false for a preview.
                    boolean isOk = (Boolean) msg.obj;
                    if (isOk) {
                        triggerSaveVideo(VideoWatermarkingActivity.this);
                    }

                    break;
            }
        }
    };

    /**
     * 视频去除了水印，保存
     */
    private void saveVideo() {
        // Copies the processed file into the public video folder under a time-based name, then
        // shows the result dialog.
        String toPath = Key.SAVE_PATH_VIDEO + "/" + TimeUtils.now() + ".mp4";
        // If a file with that name already exists, nothing is copied and no message appears.
        if (!FileUtils.fileIsExists(toPath)) {
            if (FileUtils.copyFile(temporaryPath, toPath)) {
                // 刷新文件
                MediaScannerConnectionUtils.refresh(this,toPath);
                // 保存成功.删除temporaryPath文件
                LanSongFileUtil.deleteFile(this.temporaryPath);
                temporaryPath = null;
                BaseActivity.xitongtuku(this, toPath);
                new BackPromptBoxDialog(this)
                        .setCancelable(true)
                        .setBpbdTitle_text("视频编辑成功")
                        .setBpbdContent_text("视频镜像编辑成功，文件已保存在" + toPath + "目录文件中，详情可以去文件夹中查看，也可在个人中心视频作品中查看，接下来您可以选择继续编辑或者退出查看。")
                        .setBpbdNo_text("退出查看")
                        .setBpbdYes_text("继续编辑")
                        .setOnFailure(() ->
                                finish()
                        )
                        .showDialog();
            } else {
                Toast.makeText(this, "请先处理视频再保存", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True from the start of removeWatermark until message 2 or 3 is handled.
     */
    private boolean isRunning = false;

    /**
     * Moves the seek bar to a percentage of the duration and reposts itself. Example: position
     * 12000 of 30000 ms gives progress 40.
     */
    private void updateVideoProgress() {
        if (vwVideoView == null) {
            return;
        }
        int currentPosition = vwVideoView.getCurrentPosition();  //这里修改seekbar进度
        int progress = currentPosition * 100 / videoSumTime;
        vwSeekBar.setProgress(progress);
        vwStartTime.setText(com.fensazo.watermarks.utils.Utils.millisecondToStr(currentPosition));
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void initViews() {
        setToolbar(true,"视频去水印");
        setMenuImage(R.mipmap.save_video);

        showExitPrompt = true;
        // Without a path the video is not loaded, and nothing is shown until the user acts.
        mPath = getIntent().getStringExtra("result");
        if (mPath != null) {
            initVideoView(mPath, false);
        }
        // Replaces the completion listener that initVideoView just set.
        vwVideoView.setOnCompletionListener(new VideoWatermarkCompletionListener(this));
        vwSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the bar percentage back to milliseconds. Example: 40 of 30000 ms seeks
                // to 12000.
                double timeD = getVideoSumTime(VideoWatermarkingActivity.this);//视频时长
                int pro = (int) (seekBar.getProgress() / 100.0 * timeD);   //计算当前拖动到的时间

                vwVideoView.seekTo(pro);
                LogUtils.i("进度发生变化: 进展=" + seekBar.getProgress() + ", 毫秒=" + pro + ", 视频总和时间=" + getVideoSumTime(VideoWatermarkingActivity.this));
            }
        });
        mEditor.setOnProgessListener((editor, progress) -> {
            LogUtils.i("视频去水印生成进度:" + progress);
            if (progressBarDialog != null) {
                progressBarDialog.setSchedule(progress);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_watermarking;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running removal is cancelled, and the progress loop and its messages stop.
        if (removeSubscriber != null) {
            removeSubscriber.dispose();
        }
        // Removes pending refresh messages so that the 500 ms loop stops with the activity.
        handler.removeCallbacksAndMessages(null);
        // 删除temporaryPath文件
        if (!Utils.isEmpty(temporaryPath)) {
            FileUtils.deleteFile(this.temporaryPath);
        }
    }

    /**
     * Maps the box into video pixels, shows a progress dialog, and runs delogo asynchronously; the
     * result is reported through handler message 2 or 3.
     */
    public void removeWatermark(WaterView waterView, String videoPath, boolean isClicked) {
        if (isRunning) {
            ToastUtils.showShortToast("正在处理视频中");
            return;
        }
        isRunning = true;

        // The box bitmap is rebuilt with the view's matrix, so its width and height include the
        // user's scaling.
        Bitmap bitmap = BitmapUtils.createBitmap(BitmapFactory.decodeFile(waterView.getImgPath()), waterView.getMatrix());
        //获取视频的宽和高
        int[] wAddHPx = GeneralUtils.getVideoWidthAndHeight(videoPath);
        // 获取的是真实的像素
        int screenWidth = com.fensazo.watermarks.utils.Utils.getXScreenpx(this);
        int videoWidth = wAddHPx[0];
        int videoHeight = wAddHPx[1];
        int fodderWidth = bitmap.getWidth();
        int fodderHeight = bitmap.getHeight();
        // The centre point minus half the box size gives the box's top-left corner on screen.
        float[] xy = waterView.getCenterPoint();
        int pointX = (int) (xy[0] - fodderWidth / 2d);
        int pointY = (int) (xy[1] - fodderHeight / 2d);
        // 选框a占上屏幕的比率渲染
        float ratio = 0;
        // 映射真实视频后的边框b的误差值
        int bit = 1;
        // 宽高均缩放，选择最适合的，选择效果区域
        if (videoHeight >= videoWidth) {
            // 视频很长，边框图在渲染时采取切割，渲染时选择高度渲染
            int elementHeight = this.viewOutWater.getHeight();

            float elementRatio = (float) elementHeight / videoHeight;
            ratio = (float) videoHeight / (float) elementHeight;
            int sWidth = (int) (videoWidth * elementRatio);
            // 边框图的渲染区域为中心区
            int half = (screenWidth - sWidth) / 2;
            // The picture spans half to half + sWidth on screen.
            if (pointX >= half && pointX <= half + sWidth) {
                // This shifts x into the picture's own coordinates plus bit: with half 90, pointX
                // 300 becomes 211, and at ratio 0.8 it maps to video x 168.
                pointX -= half - bit;
            } else if (pointX < half) {
                pointX = bit;
            } else if (pointX > half + sWidth) {
                // A box right of the picture is pinned to its right edge.
                pointX = sWidth - fodderWidth - bit;
            }
            Log.e(this.className, "onFinishClick: screenWidth=" + screenWidth + ", " + videoWidth + "*" + videoHeight + ", " + sWidth + "*" + elementHeight);
        } else {
            // 视频很宽,边框图在渲染时采取切割，渲染时选择宽度渲染
            float elementRatio = (float) screenWidth / videoWidth;
            ratio = (float) videoWidth / (float) screenWidth;
            int sHeight = (int) (videoHeight * elementRatio);
            // 边框图的渲染区域为头部
            if (pointY >= 0 && pointY <= sHeight) {
                pointY += 0 + bit;
            } else if (pointY < 0) {
                pointY = bit;
            } else if (pointY > sHeight) {
                pointY = sHeight - fodderHeight - bit;
            }
            Log.e(this.className, "onFinishClick: screenWidth=" + screenWidth + ", " + videoWidth + "*" + videoHeight + ", " + screenWidth + "*" + sHeight);
        }
        // Screen offsets are scaled into video pixels with the single ratio computed above.
        int videoPointX = (int) (pointX * ratio);
        int videoPointY = (int) (pointY * ratio);

        // 选框中的水印进行缩放
        LogUtils.i("原fodderWidth" + fodderWidth);
        LogUtils.i("原fodderHeight" + fodderHeight);
        LogUtils.i("缩放比" + ratio);
        // The box size is scaled by the same ratio, so a 200-pixel box at ratio 0.8 covers 160
        // video pixels.
        int w = (int) (fodderWidth * ratio);
        int h = (int) (fodderHeight * ratio);
        // These clamps keep the delogo rectangle inside the frame, with a bit-sized gap. Example:
        // videoWidth 720, w 256, videoPointX 500 overflows and becomes 720 - 256 - 2 = 462.
        if (videoPointX < bit) {
            videoPointX = bit;
        }
        if (videoPointY < bit) {
            videoPointY = bit;
        }
        if (videoPointX + w > videoWidth) {
            videoPointX = videoWidth - w - 2 * bit;
        }
        if (videoPointY + h > videoHeight) {
            videoPointY = videoHeight - h - 2 * bit;
        }
        Log.e(this.className, "onFinishClick: " + w + "*" + h + ", " + "PointX=" + videoPointX + ", " + "PointY=" + videoPointY);
        // 处理完成后的临时存储地址, kept in temporaryPath only once the removal has succeeded
        String outPath = GeneralUtils.getDiskCachePath(this) + GeneralUtils.getTimeStamp() + ".mp4";
        Log.e(this.className, "videoOutWater: videoPath= " + videoPath + ", videoOutPath= " + outPath);
        this.progressBarDialog = new ProgressBarDialog(activity);
        progressBarDialog.set_Pdl_tv_text("视频去水印加载中...");
        progressBarDialog.showDialog();
        // This string is only logged; the argument array below is what runs.
        String cmds = "ffmpeg -y -i "+ videoPath +" -vf delogo=x="+ videoPointX +":y="+ videoPointY +":w="+ w +":h="+ h +":show=0 -preset superfast " + outPath;
        Log.e("cmds",cmds);
        // 逐个传参，路径中含空格时不被拆开
        String[] args = {"ffmpeg", "-y", "-i", videoPath, "-vf",
                "delogo=x=" + videoPointX + ":y=" + videoPointY + ":w=" + w + ":h=" + h + ":show=0",
                "-preset", "superfast", outPath};
        // 执行命令
        removeSubscriber = RxFFmpegInvoke.getInstance()
                .runCommandRxJava(args)
                .subscribeWith(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The path is recorded before message 3 is posted, so the handler reloads
                        // and saves this output.
                        temporaryPath = outPath;
                        Message msg = Message.obtain();
                        msg.obj = isClicked;
                        msg.what = 3;
                        getHandler(VideoWatermarkingActivity.this).sendMessage(msg);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        getProgressBarDialog(VideoWatermarkingActivity.this).setSchedule(progress);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.i(message);
                        // The error text is only logged; the user sees the generic failure toast
                        // from message 2.
                        getHandler(VideoWatermarkingActivity.this).sendEmptyMessage(2);
                    }
                });
    }

}
