/*
 * Lets the user preview and save a speed-changed copy of a video passed in by intent. A ruler
 * picks a ratio, rounded to one decimal. The ratio keys a map of already encoded files, and a miss
 * starts an EpEditor encode. The encode's callbacks post messages to a handler, which either
 * replays the new file or copies it to the save folder. The same handler drives the seek bar by
 * re-posting a progress update every 500 ms. initViews puts the source at ratio 1 in the map
 * before the first initVideoView call, which relies on that entry.
 */
package com.fensazo.watermarks.activity;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.VideoSpeedCompletionListener;
import app.handlers.VideoSpeedPauseRunnable;
import app.handlers.VideoSpeedResetListener;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.Utils;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;
import com.fensazo.watermarks.widget.PressedLinearLayout;
import com.fensazo.watermarks.widget.ProgressBarDialog;
import com.fensazo.watermarks.widget.RulerView;

import java.io.File;
import java.util.HashMap;

public class VideoSpeedActivity extends BaseActivity {



    @BindView(R.id.vs_ruler_view)
    public RulerView vsRulerView;
    @BindView(R.id.videoView)
    public VideoView videoView;
    @BindView(R.id.vs_iv_play)
    public PressedImageView vsIvPlay;
    @BindView(R.id.vs_tv_startTime)
    public TextView vsTvStartTime;
    @BindView(R.id.vs_tv_endTime)
    public TextView vsTvEndTime;
    @BindView(R.id.vs_seekBar)
    public SeekBar vsSeekBar;
    @BindView(R.id.vs_play)
    public LinearLayout vsPlay;
    @BindView(R.id.vs_variable_speed_ratio)
    public TextView vsVariableSpeedRatio;
    @BindView(R.id.vs_cl)
    public ConstraintLayout vsCl;
    @BindView(R.id.vs_view_effect)
    public PressedLinearLayout vsViewEffect;
    private String mPath;
    /**
     * Duration in milliseconds of the file last loaded by initVideoView. The progress percentage
     * divides by it and the seek position scales by it, so it must be nonzero before the progress
     * loop runs.
     */
    private int videoSumTime;
    /**
     * Also the key into video_path. Values from the ruler are rounded to one decimal, so a ratio
     * of 1 equals the 1f key that holds the source file.
     */
    private float gearRatio = 1;//播放倍率值 初始为1
    /**
     * The player handed over by the last onPrepared callback; onDestroy stops and releases it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * When true, onDestroy deletes the input file mPath.
     */
    private boolean isEncode;//是否进行编码


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_speed;
    }

    //播放列表
    private HashMap<Float, String> video_path = new HashMap<>();

    /**
     * Loads the file for the current ratio, falling back to the source at 1f, and sizes the view
     * once the player is prepared. isPlay true starts playback and the progress loop. false starts
     * the video and posts VideoSpeedPauseRunnable 50 ms later, without the progress loop.
     */
    private void initVideoView(boolean isPlay) {
        String path = video_path.get(gearRatio);//当前播放路径
        if (TextUtils.isEmpty(path)) {
            path = video_path.get(1f);
        }
        if (TextUtils.isEmpty(path)) {
            showToast("视频地址错误");
            return;
        }


        // Read again on every load, because a file encoded at another ratio has a different
        // length.
        videoSumTime = Utils.getVideoSumTime(path);
        vsTvEndTime.setText(Utils.millisecondToStr(videoSumTime));
        videoView.setVideoPath(path);

        videoView.requestFocus();
        videoView.setOnPreparedListener(mp -> {
            //缩放至适应显示区域
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            //获取当前视频原始的宽度和高度
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();

            int screenWidth = vsCl.getWidth();
            int screenHeight = vsCl.getHeight();
            // The ratio is folded to at most 1 (short side over long side), so both 1280x720 and
            // 720x1280 give 0.5625.
            float videoProportion = (float) videoWidth / (float) videoHeight;
            if (videoProportion > 1) {
                videoProportion = (float) videoHeight / (float) videoWidth;
            }

            // Fits the container height first. With 0.5625 and a 1600 px tall container the width
            // is 900. If the container is only 800 wide, the width becomes 800 and the height
            // 1600*800/900 = 1422, which keeps the same proportion.
            int videoViewWidth = (int) (screenHeight * videoProportion);
            if (videoViewWidth > screenWidth) {
                layoutParams.width = screenWidth;
                layoutParams.height = (screenHeight * screenWidth) / videoViewWidth;
            } else {
                layoutParams.width = videoViewWidth;
                layoutParams.height = screenHeight;
            }
            mMediaPlayer = mp;
            mMediaPlayer.setScreenOnWhilePlaying(true);
            videoView.setLayoutParams(layoutParams);
            videoView.start();
            if (!isPlay) {
                new Handler().postDelayed(new VideoSpeedPauseRunnable(this), 50);
            } else {
                vsIvPlay.setImageResource(R.mipmap.bofang);
                // Starts the 500 ms progress loop in updateVideoProgress.
                handler.sendEmptyMessage(1);
            }
        });
        // 播放完成监听器
        videoView.setOnCompletionListener(new VideoSpeedCompletionListener(this));
    }


    /**
     * 更新视频播放进度
     */
    private void updateVideoProgress() {
        // Returns without re-posting, which ends the loop once the views are unbound.
        if (videoView == null) {
            return;
        }
        int currentPosition = videoView.getCurrentPosition();//毫秒
        // Integer percentage of the whole: 45000 ms of 120000 gives 37. videoSumTime must be
        // nonzero, and the product must fit in an int.
        int progress = currentPosition * 100 / videoSumTime;
        vsSeekBar.setProgress(progress);
        vsTvStartTime.setText(Utils.millisecondToStr(currentPosition));
        // Re-posts itself every 500 ms. The loop ends once videoView is null or the page is
        // destroyed.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Built on the thread that creates the activity, so encoder callbacks reach the views through
     * it. Codes: 1 is a progress tick, 2 encode done, 3 encode failed, 4 encode progress.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive once the page is destroyed, such as an encode's result, are
            // dropped.
            if (isDestroyed()) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    updateVideoProgress();
                    break;
                case 2:
                    // look_over carries the isShowVideo flag given to variableSpeedVideo: true
                    // saves, false previews.
                    boolean isShowVideo = bundle.getBoolean("look_over");
                    String destVideo = bundle.getString("url");
                    if (progressBarDialog != null) {
                        progressBarDialog.dismiss();
                    }
                    // Keys the output by gearRatio as it is when the message arrives, so later
                    // previews at that ratio skip re-encoding. A saved output is deleted below and
                    // leaves the cache again.
                    video_path.put(gearRatio, destVideo);
                    LogUtils.i("视频变速处理成功" + destVideo);
                    if (isShowVideo) {
                        String toSave = Key.SAVE_PATH_VIDEO + "/" + System.currentTimeMillis() + ".mp4";

                        FileUtils.copyFile(destVideo, toSave);
                        FileUtils.deleteFile(destVideo);
                        video_path.remove(gearRatio);
                        // Asks the media scanner to index the new file so gallery apps list it.
                        MediaScannerConnectionUtils.refresh(context, toSave);
                        new BackPromptBoxDialog(VideoSpeedActivity.this).setCancelable(true)
                                .setBpbdTitle_text("视频编辑成功")
                                .setBpbdContent_text("视频变速度编辑成功，文件已保存在" + toSave + "目录文件中，详情可以去文件夹中查看，接下来您可以选择继续编辑或者退出查看。")
                                .setBpbdNo_text("退出查看")
                                .setBpbdYes_text("继续编辑")
                                .setOnFailure(new BackPromptBoxDialog.OnFailure() {
                                    @Override
                                    public void failure() {
                                        finish();
                                    }
                                })
                                .showDialog();
                    } else {
                        // Preview: the cache now holds the output at gearRatio, so initVideoView
                        // plays it and restarts the progress loop.
                        initVideoView(true);
                    }
                    break;
                case 3:
                    if (progressBarDialog != null) {
                        progressBarDialog.dismiss();
                    }
                    showToast("视频变速失败！");
                    break;
                case 4:
                    float progress = bundle.getFloat("progress");
                    // The encoder reports a fraction, which is turned into a whole percent: 0.437
                    // gives 43.
                    int schedule = (int) (progress * 100);
                    LogUtils.i("进行视频变速中，变速值为" + gearRatio + ",当前进度为" + schedule);
                    if (progressBarDialog != null) {
                        progressBarDialog.setSchedule(schedule);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private ProgressBarDialog progressBarDialog;

    @Override
    public void initViews() {
        setToolbar(true, "视频变速");

        setMenuImage(R.mipmap.save_video);
        showExitPrompt = false;

        mPath = getIntent().getStringExtra("result");
        // encode defaults to false, so without the extra the input file is kept on exit.
        isEncode = getIntent().getBooleanExtra("encode", false);

        // Without a result extra nothing is loaded. A later variableSpeedVideo call finds no
        // cached path, sees an empty mPath and only shows a toast.
        if (mPath != null) {
            video_path.put(1f, mPath);
            initVideoView(false);
        }

        videoView.setOnCompletionListener(new VideoSpeedResetListener(this));
        vsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {//设置进度改变时操作
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {//滑竿开始滑动时操作
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//停止滑动时
                LogUtils.i("停止滑动！");
                double sumTime = videoSumTime;
                // The bar is treated as 0 to 100: progress 25 with a 120000 ms video seeks to
                // 30000 ms. Only releasing the thumb seeks; dragging alone does not.
                int seekTime = (int) (((double) seekBar.getProgress() / 100) * sumTime);
                videoView.seekTo(seekTime);
                LogUtils.i("进度发生变化: 进展=" + seekBar.getProgress() + ", 毫秒=" + seekTime + ", 视频总和时间=" + videoSumTime);
            }
        });
        vsRulerView.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
            @Override
            public void onEndResult(String result) {
                try {
                    // The ruler string is divided by 10 and rounded with Math.rint, which rounds
                    // halves to even: 153 gives 1.5, 155 gives 1.6 and 145 gives 1.4. Equal
                    // results give the same Float key, so cache hits in variableSpeedVideo depend
                    // on this rounding.
                    float f = Float.parseFloat(result) / 10;
                    gearRatio = (float) Math.rint(f) / 10;
                    LogUtils.i("最终结果:" + gearRatio);
                } catch (Exception e) {
                    String message = e.getMessage();
                    LogUtils.i("getMessage::" + message);
                }

            }

            @Override
            public void onScrollResult(String result) {
                LogUtils.i("滚动结果:" + result);
            }
        });


    }

    /**
     * 变速视频
     *
     * @param isShowVideo 为 true 时保存结果并提示，否则预览播放
     */
    private void variableSpeedVideo(boolean isShowVideo) {
        // A cached file for this ratio, including the source at 1f, is reused; only a miss
        // encodes.
        String destVideo = video_path.get(gearRatio);
        if (!TextUtils.isEmpty(destVideo)) {
           if (isShowVideo) {
                String toSave = Key.SAVE_PATH_VIDEO + "/" + System.currentTimeMillis() + ".mp4";
                String copyFile = FileUtils.doCopyFile(destVideo, toSave, "", false);
                // The source file is never deleted here, nor the output when the copy failed. A
                // deleted output leaves the cache, so the next use of this ratio encodes again.
                if (copyFile != null && !destVideo.equals(mPath)) {
                    FileUtils.deleteFile(destVideo);
                    video_path.remove(gearRatio);
                }
                // A null result from doCopyFile means no scan and no dialog, only a toast.
                if (copyFile != null) {
                    MediaScannerConnectionUtils.refresh(context, copyFile);
                    new BackPromptBoxDialog(context).setCancelable(true)
                            .setBpbdTitle_text("视频编辑成功")
                            .setBpbdContent_text("视频变速度编辑成功，文件已保存在" + toSave + "目录文件中，详情可以去文件夹中查看，接下来您可以选择继续编辑或者退出查看。")
                            .setBpbdNo_text("退出查看")
                            .setBpbdYes_text("继续编辑")
                            .setOnFailure(new BackPromptBoxDialog.OnFailure() {
                                @Override
                                public void failure() {
                                    finish();
                                }
                            })
                            .showDialog();
                } else {
                    showToast("视频保存失败！");
                }
            } else {
                initVideoView(true);
            }
        } else {
            // Encoding always starts from the source file, never from another cached output.
            if (TextUtils.isEmpty(mPath)) {
                showToast("视频地址异常");
                return;
            }
            // Kept in a field so the handler and onDestroy can close it.
            progressBarDialog = new ProgressBarDialog(activity);
            progressBarDialog.set_Pdl_tv_text("视频变速中...").showDialog();

            // Output goes to a folder returned by FileUtils and is named by the current time in
            // milliseconds.
            String outputPath = FileUtils.getDirectoryPath(context, 1, true) + File.separator + System.currentTimeMillis() + ".mp4";
            // Changes the timestamps of both streams by gearRatio. The callbacks only post
            // messages; all view work happens in the handler.
            EpEditor.changePTS(mPath, outputPath, gearRatio, EpEditor.PTS.ALL, new OnEditorListener() {
                @Override
                public void onFailure() {
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void onProgress(float progress) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putFloat("progress", progress);
                    message.setData(bundle);
                    message.what = 4;
                    handler.sendMessage(message);

                }

                @Override
                public void onSuccess() {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // The flag travels in the message so the handler knows whether to save or
                    // preview.
                    bundle.putBoolean("look_over", isShowVideo);
                    bundle.putString("url", outputPath);
                    message.setData(bundle);
                    message.what = 2;
                    handler.sendMessage(message);

                }
            });
        }

    }

    @Override
    public void onDestroy() {
        if (videoView.isPlaying()) {
            videoView.pause();
            vsIvPlay.setImageResource(R.mipmap.zhanting);
        }

        // MediaPlayer.stop throws in states that do not allow it, so the catch still releases the
        // player.
        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mMediaPlayer) {
                mMediaPlayer.release();
            }
        }
        if (progressBarDialog != null) {
            progressBarDialog.dismiss();
            progressBarDialog = null;
        }
        if (isEncode) {
            FileUtils.deleteFile(mPath);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses playback when the page leaves the foreground and shows the paused icon.
        if (videoView.isPlaying()) {
            videoView.pause();
            vsIvPlay.setImageResource(R.mipmap.zhanting);
        }
        super.onPause();
    }

    @OnClick({R.id.vs_iv_play, R.id.vs_view_effect, R.id.toolbar_menu_img, R.id.toolbar_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_menu_img:
                // Saving needs VIP status that has not expired; an expired one opens the VIP
                // center instead.
                if (IsVipOutOffTime()) {
                    startVipCenterIfExpired();
                    return;
                }
                variableSpeedVideo(true);
                break;
            case R.id.toolbar_return:
                finish();
                break;
            case R.id.vs_iv_play:
                // Toggles playback. Resuming also sends message 1 to restart the progress loop.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    vsIvPlay.setImageResource(R.mipmap.zhanting);
                } else {
                    videoView.start();
                    vsIvPlay.setImageResource(R.mipmap.bofang);
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.vs_view_effect:
                variableSpeedVideo(false);
                break;
            default:
                break;
        }
    }
}
