/*
 * Shows a preview of the video whose path arrives in the "videoPath" intent extra, with a
 * play/pause icon, a seek bar, and elapsed and total time labels. initViews first runs initView,
 * which reads the path and duration and prepares the VideoView, then initData, which attaches the
 * completion and seek listeners. Progress is driven by Handler message 2. Each updateVideoProgress
 * call posts the next one 500 ms later, until playback completion removes pending messages. The
 * seek bar is read as a 0–100 percentage of videoSumTime in both directions.
 */
package com.fensazo.watermarks.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.EffectPreviewPauseRunnable;
import app.handlers.EffectPreviewCompletionListener;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.GeneralUtils;
import com.fensazo.watermarks.utils.VideoMarkerEditor;
import com.fensazo.watermarks.widget.HorizontalProgressDialog;

public class EffectPreviewActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTitleText;

    @BindView(R.id.tv_done)
    public TextView mDoneText;

    @BindView(R.id.videoView)
    public VideoView mVideoView;

    @BindView(R.id.iv_play)
    public ImageView mPlayImage;

    @BindView(R.id.layout_video)
    public RelativeLayout mVideoLayout;

    @BindView(R.id.add_layout)
    public RelativeLayout mAddLayout;

    @BindView(R.id.tv_endTime)
    public TextView mTvEndTime;

    @BindView(R.id.tv_startTime)
    public TextView mTvStartTime;

    @BindView(R.id.seekBar)
    public SeekBar seekBar;

    //当前模式
    private int mOperationMode = 0;

    private MediaPlayer mMediaPlayer;

    private String mPath;

    private String mTempSavePath;

    private String mTempPath;

    private HorizontalProgressDialog mHorizontalProgress;

    private LayoutInflater mLayoutInflater;

    private VideoMarkerEditor mEditor = new VideoMarkerEditor();

    /**
     * 速度
     */
    private static final int MODE_SPEED = 1;
    /*
     * 保存
     */
    private static final int MODE_SAVE = 5;
    /**
     * Total duration in milliseconds, read once in initView; both the end-time label and the
     * percentage math on the seek bar depend on it.
     */
    private int videoSumTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_effect_preview;
    }

    @Override
    public void initViews() {
        initView();
        initData();
    }

    /**
     * Created without a Looper while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread. Only what == 2 is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    updateVideoProgress();
                    break;
                }
            }
        }
    };

    private void initData() {
        initListening();
    }

    private void initListening() {
        //播放完成回调
        mVideoView.setOnCompletionListener(mp -> {
            Log.i(className, "initListening: VideoView  setOnCompletionListener");
            handler.removeMessages(2);
            seekBar.setProgress(0);
            mTvStartTime.setText("00:00");
        });

        //进度条
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i(className, "停止滑动！");
                double sumTime = getVideoSumTime();
                // Converts a percentage back to milliseconds: progress 25 on a 40000 ms video
                // seeks to 10000.
                int msec = (int) (seekBar.getProgress() / 100.0 * sumTime);
                mVideoView.seekTo(msec);
                Log.i(className, "onProgressChanged: progress=" + seekBar.getProgress()
                        + ", msec=" + msec
                        + ", videoSumTime=" + getVideoSumTime());
            }
        });
    }

    private void initVideoView(String path, boolean isPlay) {
        mVideoView.setVideoPath(path);
        mVideoView.requestFocus();

        // Runs once the media is prepared. Playback always starts here, and when isPlay is false
        // it is paused shortly afterwards by the posted runnable.
        mVideoView.setOnPreparedListener(mp -> {

            //视频按比例缩放以适应控件
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            //当前视频播放控件的布局参数
            ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
            //获取视频源media player的宽
            int videoWidth = mp.getVideoWidth();
            //获取视频源media player的高
            int videoHeight = mp.getVideoHeight();

            this.mMediaPlayer = mp;

            // Reapplies the video view's params unchanged, then gives mAddLayout that same params
            // object so the overlay matches the video's size.
            mVideoView.setLayoutParams(lp);
            mAddLayout.setLayoutParams(mVideoView.getLayoutParams());

            mVideoView.start();

            // With isPlay false, playback starts and EffectPreviewPauseRunnable is posted 50 ms
            // later. With isPlay true it keeps playing and shows the bofang icon.
            if (!isPlay) {
                new Handler().postDelayed(new EffectPreviewPauseRunnable(this), 50);

            } else {
                mPlayImage.setImageResource(R.mipmap.bofang);
            }
        });

        mVideoView.setOnCompletionListener(new EffectPreviewCompletionListener(this));
    }

    private void initView() {
        mTitleText.setText("效果预览");
        mDoneText.setVisibility(View.VISIBLE);
        // The second call wins, so the done text ends up hidden.
        mDoneText.setVisibility(View.GONE);
        // Both the duration lookup and playback read this path. mTempPath and mTempSavePath start
        // as copies of it.
        mPath = getIntent().getStringExtra("videoPath");

        mTempPath = mPath;
        mTempSavePath = mPath;
        //获取视频总时长
        videoSumTime = GeneralUtils.getVideoSumTime(mPath);
        mTvEndTime.setText(GeneralUtils.millisecondToStr(videoSumTime));
        initVideoView(mPath, false);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private int getVideoSumTime() {
        return videoSumTime;
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.tv_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_play:
                playOrPauseVideo();
                break;
            case R.id.tv_done:
                break;
        }
    }

    /**
     * Decides by the VideoView's own playing state: zhanting is shown while paused and bofang
     * while playing. Only the resume branch sends message 2, so the elapsed label and bar start
     * updating when the user first presses play.
     */
    private void playOrPauseVideo() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPlayImage.setImageResource(R.mipmap.zhanting);
        } else {
            mVideoView.start();
            mPlayImage.setImageResource(R.mipmap.bofang);
            handler.sendEmptyMessage(2);
        }
    }


    private void updateVideoProgress() {
        // mVideoView becomes null once the binding's unbind runs. A message still queued at that
        // point then ends the loop here without rescheduling.
        if (mVideoView == null) return;
        int msec = mVideoView.getCurrentPosition();
        // Integer percentage: 12000 ms of 40000 gives 30. A duration of 0 throws
        // ArithmeticException here.
        int progress = msec * 100 / getVideoSumTime();
        seekBar.setProgress(progress);
        // Reaching 100 only swaps the icon. The loop keeps rescheduling until the completion
        // listener removes message 2.
        if (progress >= 100) {
            mPlayImage.setImageResource(R.mipmap.zhanting);
        }

        mTvStartTime.setText(GeneralUtils.millisecondToStr(msec));
        handler.sendEmptyMessageDelayed(2, 500);
    }

}
