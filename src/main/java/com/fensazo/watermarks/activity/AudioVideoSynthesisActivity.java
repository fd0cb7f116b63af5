/*
 * Lets the user preview a video, pick a music track, balance the two volumes and merge them into a
 * new MP4 file. initViews reads the video path from the "result" extra, sizes the VideoView once
 * it is prepared and wires the seek and volume bars. A MusicBean arriving over EventBus sets up a
 * looping music player, and the play button starts or pauses video and music together. Saving
 * hands both paths and volumes to MyMusicUtils.music, whose callbacks post to a main-thread
 * Handler that also drives a 500 ms progress-refresh loop. onDestroy stops both players,
 * unregisters from EventBus and clears every pending Handler message.
 */
package com.fensazo.watermarks.activity;

import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.AudioVideoCompletion;
import app.handlers.AudioVideoReset;
import app.handlers.BackPromptFailureListener;
import app.handlers.SynthesisPauseRunnable;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.MusicBean;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.MyMusicUtils;
import com.fensazo.watermarks.utils.Utils;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;
import com.fensazo.watermarks.widget.ProgressBarDialog;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频与音乐合成
 */
public class AudioVideoSynthesisActivity extends BaseActivity {


    @BindView(R.id.avs_videoView)
    public VideoView avsVideoView;
    @BindView(R.id.avs_play)
    public PressedImageView avsPlay;
    @BindView(R.id.avs_startTime)
    public TextView avsStartTime;
    @BindView(R.id.avs_endTime)
    public TextView avsEndTime;
    @BindView(R.id.avs_seekBar)
    public SeekBar avsSeekBar;
    @BindView(R.id.avs_add_music)
    public PressedImageView avsAddMusic;
    @BindView(R.id.avs_original_sound_volume)
    public SeekBar avsOriginalSoundVolume;
    @BindView(R.id.avs_music_volume)
    public SeekBar avsMusicVolume;
    @BindView(R.id.avs_video)
    public ConstraintLayout avsVideo;
    @BindView(R.id.avs_original_sound_volume_tv)
    public TextView avsOriginalSoundVolumeTv;
    @BindView(R.id.avs_music_volume_tv)
    public TextView avsMusicVolumeTv;

    private String mPath;
    /**
     * Set from Utils.getVideoSumTime in initVideoView and treated as milliseconds by both the seek
     * conversion and the progress percentage.
     */
    private int videoSumTime;//视频总时间
    /**
     * The VideoView's own MediaPlayer, captured in its prepared callback; it is null until then,
     * which is why every volume call checks it first.
     */
    private MediaPlayer mMediaPlayer;
    private float mVideoVolume = 1; //视频音量大小，0~1
    private float mMusicVolume = 0.5f;//音乐音量大小，0~1
    /**
     * Set only from a MusicBean with a non-empty path; while it is null, the save button shows a
     * prompt instead of merging.
     */
    private String mMusicPath;
    /**
     * Separate player for the chosen music, rebuilt for each received MusicBean and set to loop so
     * it keeps going for the whole video.
     */
    private MediaPlayer mMusicPlayer;
    /**
     * Non-null only while a merge is running; handler cases 2 and 3 dismiss and clear it, and case
     * 2 shows its result dialog only if it is still set.
     */
    private ProgressBarDialog progressBarDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_video_synthesis;
    }

    @Override
    public void initViews() {
        setToolbar(true, "视频配乐");
        setMenuImage(R.drawable.ic_done_white);
        showExitPrompt = true;
        // Needed for onGetMessage to receive MusicBean events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mPath = getIntent().getStringExtra("result");
        // Without a path nothing is loaded and none of the bar listeners are attached.
        if (mPath != null) {
            initVideoView(mPath, false);
            // VideoView keeps a single completion listener, so this replaces the
            // AudioVideoCompletion set inside initVideoView just before.
            avsVideoView.setOnCompletionListener(new AudioVideoReset(this));
            avsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Seeks only when the drag ends, mapping the 0–100 bar onto the video length:
                // progress 25 with videoSumTime 80000 ms gives 0.25 × 80000 = 20000 ms.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //计算拖动进度
                    double progress = seekBar.getProgress();
                    double max = 100;
                    double pro = (progress / max);
                    //计算总时间
                    double sumTime = videoSumTime;
                    //计算出拖动的时间毫秒
                    int msec = (int) (sumTime * pro);
                    //移动到指定位置开始播放
                    avsVideoView.seekTo(msec);
                    LogUtils.i("进度发生变化: 进展=" + seekBar.getProgress() + ", 毫秒=" + msec + ", 视频总和时间=" + videoSumTime);
                }
            });

            avsOriginalSoundVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    avsOriginalSoundVolumeTv.setText(progress+"%");
                    // Progress maps linearly to a 0–1 gain, e.g. 50 gives 0.5f; the value is
                    // stored even while the player is null so playOrPauseVideo can apply it later.
                    mVideoVolume = (float) progress/100;
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            avsMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    avsMusicVolumeTv.setText(progress+"%");
                    // Same mapping for the music track; mMusicPlayer stays null until a MusicBean
                    // arrives, so only the stored value changes before that.
                    mMusicVolume = (float) progress/100;
                    if (mMusicPlayer != null) {
                        mMusicPlayer.setVolume(mMusicVolume, mMusicVolume);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (avsVideoView.isPlaying()) {
            avsVideoView.pause();
            avsPlay.setImageResource(R.mipmap.zhanting);
        }
        // MediaPlayer.stop throws IllegalStateException in some player states; the catch still
        // releases both players.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
            if (mMusicPlayer != null) {
                mMusicPlayer.stop();
                mMusicPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            if (mMusicPlayer != null) {
                mMusicPlayer.release();
            }
        }
        if (progressBarDialog !=null){
            progressBarDialog.dismiss();
            progressBarDialog = null;
        }
        // Drops the 500 ms refresh loop, the delayed toggle from onGetMessage and any unhandled
        // merge results, so none of them touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs on the main thread; setDataSource and prepare are synchronous and their IOException
     * propagates out of the subscriber, and each event builds a new player at the current
     * mMusicVolume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MusicBean musicBean) throws IOException {
        if (musicBean != null) {
            String path = musicBean.getmPath();
            if (!TextUtils.isEmpty(path)) {
                mMusicPath = path;
                LogUtils.i("得到文件地址：" + mMusicPath);
                mMusicPlayer = new MediaPlayer();
                mMusicPlayer.setLooping(true);
                mMusicPlayer.setScreenOnWhilePlaying(true);
                mMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMusicPlayer.setDataSource(mMusicPath);
                mMusicPlayer.prepare();
                mMusicPlayer.setVolume(mMusicVolume, mMusicVolume);
                // One second later the shared toggle runs, so the outcome depends on the video's
                // state at that moment: if it is playing both are paused, otherwise both start.
                handler.postDelayed(() ->
                        playOrPauseVideo(), 1000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing, so the play button can resume from the same position.
        if (avsVideoView.isPlaying()) {
            avsVideoView.pause();
            avsPlay.setImageResource(R.mipmap.zhanting);
        }
        if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
            mMusicPlayer.pause();
        }
    }


    //设置视频的大小，初始化视频开始播放
    private void initVideoView(String videoPath, boolean isPlay) {
        // An empty path stops here with a toast and leaves videoSumTime at 0.
        if (TextUtils.isEmpty(videoPath)) {
            showToast("视频地址错误");
            return;
        }
        // The length is read from the file before the view loads it, so the end label and seek
        // mapping are ready before preparation finishes.
        videoSumTime = Utils.getVideoSumTime(videoPath);
        avsEndTime.setText(Utils.millisecondToStr(videoSumTime));
        avsVideoView.setVideoPath(videoPath);
        // 让VideoView获取焦点
        avsVideoView.requestFocus();
        avsVideoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            ViewGroup.LayoutParams layoutParams = avsVideoView.getLayoutParams();
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            //设置VideoView的界面
            int width = avsVideo.getWidth();
            int height = avsVideo.getHeight();
            // actualHeight holds the width the video takes at full container height. For container
            // 1080×600 and video 1920×1080 it is 1066, which fits, so the view becomes 1066×600.
            // For container 1000×600 it exceeds 1000, so the view becomes 1000 × (1000·600/1066) =
            // 1000×562.
            float widthHeightRatio = (float) videoWidth / videoHeight;
            int actualHeight = (int) (height * widthHeightRatio);
            if (actualHeight > width) {
                layoutParams.width = width;
                layoutParams.height = width * height / actualHeight;
            } else {
                layoutParams.width = actualHeight;
                layoutParams.height = height;
            }
            // Kept so the volume bars and playOrPauseVideo can set the original-sound level, which
            // VideoView itself does not expose.
            mMediaPlayer = mediaPlayer;
            mMediaPlayer.setScreenOnWhilePlaying(true);
            avsVideoView.setLayoutParams(layoutParams);
            avsVideoView.start();
            // When isPlay is false, the follow-up is handed to SynthesisPauseRunnable after 50 ms
            // and no progress loop starts; initViews passes false.
            if (!isPlay) {//判断视频是否播放
                new Handler().postDelayed(new SynthesisPauseRunnable(this), 50);
            } else {//视频一直播放的时候需要刷新进度，初始化播放按钮的为播放样式
                avsPlay.setImageResource(R.mipmap.bofang);
                handler.sendEmptyMessage(1);
            }
        });
        avsVideoView.setOnCompletionListener(new AudioVideoCompletion(this));
    }

    @OnClick({R.id.avs_play, R.id.avs_add_music, R.id.toolbar_menu_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avs_play://控制视频的播放状态
                playOrPauseVideo();
                break;
            case R.id.avs_add_music://添加音乐
                // The music is paused before the picker opens, and the video path goes along as
                // the "path" extra.
                if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                    mMusicPlayer.pause();
                }
                startActivity(new Intent(this, SelectMusicActivity.class).putExtra("path", mPath));
                break;
            case R.id.toolbar_menu_img:
                // Without music there is nothing to merge; the dialog is given finish as its
                // failure callback.
                if (mMusicPath == null) {
                    new BackPromptBoxDialog(context)
                            .setCancelable(true)
                            .setBpbdTitle_text("温馨提示")
                            .setBpbdContent_text("还没有添加音乐哦，确定保存退出吗？")
                            .setBpbdNo_text("是的")
                            .setBpbdYes_text("继续编辑")
                            .setOnFailure(this::finish)
                            .showDialog();
                    return;
                }
                // Both players are paused so the preview stops while the merge runs.
                if (avsVideoView.isPlaying()) {
                    avsVideoView.pause();
                    avsPlay.setImageResource(R.mipmap.zhanting);
                }
                if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                    mMusicPlayer.pause();
                }
                //因为生成视频，需要一段时间，所以在此提示
                progressBarDialog = new ProgressBarDialog(activity);
                progressBarDialog.set_Pdl_tv_text("视频配乐生成中...").showDialog();

                // The file name is the current time in milliseconds, so each save writes a new
                // file in the directory FileUtils returns.
                String outPath = FileUtils.getDirectoryPath(context, 1, false)
                        + File.separator + System.currentTimeMillis() + ".mp4";
                // The callbacks only post messages; all dialog and toast work happens in handler
                // on the main thread.
                MyMusicUtils.music(mPath, mMusicPath, outPath, mVideoVolume, mMusicVolume, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", outPath);
                        message.what = 2;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure() {
                        handler.sendEmptyMessage(3);

                    }

                    @Override
                    public void onProgress(float v) {
                        // Only values strictly between 0 and 100 are forwarded: v = 0.425 gives 42
                        // and is sent, while 0 and 1.0 (100) are dropped.
                        int progress = (int) (v * 100);
                        if (progress > 0 && progress < 100) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putFloat("progress", v);
                            message.what = 4;
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    }
                });
                break;
        }
    }

    //控制播放
    private void playOrPauseVideo() {
        if (avsVideoView.isPlaying()) {
            avsVideoView.pause();
            if (mMusicPlayer != null && mMusicPlayer.isPlaying()) {
                mMusicPlayer.pause();
            }
            avsPlay.setImageResource(R.mipmap.zhanting);
        } else {
            // The current volumes are reapplied on each start, and message 1 starts the progress
            // refresh loop.
            avsVideoView.start();
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(mVideoVolume, mVideoVolume);
            }
            if (mMusicPlayer != null) {
                mMusicPlayer.setVolume(mMusicVolume, mMusicVolume);
                mMusicPlayer.start();
            }
            avsPlay.setImageResource(R.mipmap.bofang);
            handler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle dataBundle = msg.getData();
            switch (msg.what) {
                case 1:
                    updateVideoProgress();
                    break;
                case 3://生成失败
                    showToast("生成失败，请重试");
                    if (progressBarDialog != null) {
                        progressBarDialog.dismiss();
                        progressBarDialog = null;
                    }
                    break;
                case 2://生成成功
                    String url = dataBundle.getString("url");
                    // The result dialog appears only while progressBarDialog is still set, and
                    // MediaScannerConnectionUtils is told about the new file first.
                    if (progressBarDialog != null) {
                        progressBarDialog.dismiss();
                        progressBarDialog = null;
                        MediaScannerConnectionUtils.refresh(activity, url);
                        //展示对话框提示用户选择
                        new BackPromptBoxDialog(context)
                                .setCancelable(true)
                                .setBpbdTitle_text("视频编辑成功")
                                .setBpbdContent_text("视频配乐编辑成功，文件已保存在" + url + "目录文件中，" +
                                        "详情可以去文件夹中查看，接下来您可以选择继续编辑或者退出查看。")
                                .setBpbdNo_text("退出查看")
                                .setBpbdYes_text("继续编辑")
                                .setOnFailure(new BackPromptFailureListener(AudioVideoSynthesisActivity.this))
                                .showDialog();
                    }
                    break;
                case 4: //正在进行中
                    float progress = dataBundle.getFloat("progress");
                    // Turns the 0–1 fraction back into a percent, e.g. 0.425 gives 42.
                    int schedule = (int) (progress * 100);
                    LogUtils.i("进行视频变速中，变速值为" + schedule + ",当前进度为" + schedule);
                    if (progressBarDialog != null) {
                        progressBarDialog.setSchedule(schedule);
                    }
                    break;

            }
        }
    };

    /**
     * Recomputes the bar as an integer percent, e.g. 30000 ms of 120000 ms gives 25, updates the
     * elapsed label and reschedules itself every 500 ms until handler's messages are cleared.
     */
    private void updateVideoProgress() {
        if (avsVideoView == null) return;
        int currentPosition = avsVideoView.getCurrentPosition();
        int progress = currentPosition * 100 / videoSumTime;
        avsSeekBar.setProgress(progress);
        avsStartTime.setText(Utils.millisecondToStr(currentPosition));
        handler.sendEmptyMessageDelayed(1, 500);
    }

}
