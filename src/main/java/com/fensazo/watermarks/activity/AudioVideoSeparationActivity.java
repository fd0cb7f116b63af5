/*
 * Plays a chosen video and, on request, splits it with the LanSong VideoEditor into a separate
 * audio file or a video-track file. initViews reads the source path and an encode flag from the
 * intent, loads the original and wires the seek bar. The audio and video buttons start
 * AudioVideoSeparationTask, which extracts the track off the main thread, copies it into the music
 * or video save folder and records the saved path, so a later switch reloads that file instead of
 * extracting again. MyHandler drives a 500 ms loop that moves the seek bar and time label, while
 * the shared type field remembers which track mode was last chosen.
 */
package com.fensazo.watermarks.activity;

import android.media.MediaPlayer;
import android.os.AsyncTask;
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

import app.handlers.AudioSeparationCompletionListener;
import app.handlers.AudioSeparationPauseRunnable;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.Utils;
import com.fensazo.watermarks.widget.ProgressBarDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;

import java.lang.ref.WeakReference;

/**
 * 音视频分离
 * 主要用到了LanSoEditor
 */
public class AudioVideoSeparationActivity extends BaseActivity {
    @BindView(R.id.ae_videoView)
    public VideoView aeVideoView;
    @BindView(R.id.ae_play)
    public PressedImageView aePlay;
    @BindView(R.id.ae_startTime)
    public TextView aeStartTime;
    @BindView(R.id.ae_endTime)
    public TextView aeEndTime;
    @BindView(R.id.ae_seekBar)
    public SeekBar aeSeekBar;
    @BindView(R.id.ae_video)
    public ConstraintLayout aeVideo;
    @BindView(R.id.ae_get_audio)
    public PressedTextView aeGetAudio;
    @BindView(R.id.ae_no)
    public PressedTextView aeNo;
    @BindView(R.id.ae_get_video)
    public PressedTextView aeGetVideo;
    @BindView(R.id.ae_ll)
    public LinearLayout aeLl;
    /**
     * One editor serves every task; its progress listener, set in initViews, feeds whatever dialog
     * progressBarDialog holds at the time.
     */
    private VideoEditor mEditor;
    /**
     * Set in onPreExecute when an extraction starts and cleared in onPostExecute; the editor's
     * progress callback checks it for null before updating.
     */
    private ProgressBarDialog progressBarDialog;
    private MyHandler myHandler;
    private String mPath;
    private String aeAudioPath;//分离出来的音频的路径
    private String aeVideoPath;//分离出来的视频的路径
    private int type = 0;//0代表播放的是原视频0,代表播放的是音频 1,代表播放的是视频2
    private MediaPlayer mMediaPlayer;
    /**
     * Total length in ms of the original file, used as the 100% mark when converting between seek
     * bar progress and player position.
     */
    private int videoSumTime;//视频总时长
    private boolean isRunning = false;
    /**
     * Read from the intent; when true the file at mPath is deleted in onDestroy.
     */
    private boolean isEncode;//是否被压缩过

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_videi_separation;
    }

    /**
     * mPath is null when the intent has no "result" extra; then neither the player nor the seek
     * bar listener is set up, but the handler and editor are still created.
     */
    @Override
    public void initViews() {
        setToolbar(true, "音视频分离");
        mPath = getIntent().getStringExtra("result");
        isEncode = getIntent().getBooleanExtra("encode", false);
        if (mPath != null) {
            initVideoView(mPath, false);
            aeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Maps the 0-100 bar back to ms: with a total of 60000 ms and progress 25,
                    // seekPosition is 15000.0 and the player seeks to 15000.
                    double seekPosition = getVideoSumTime(AudioVideoSeparationActivity.this) * (seekBar.getProgress() / 100.0);
                    int seekTime = (int) seekPosition;
                    aeVideoView.seekTo(seekTime);
                    LogUtils.i("进度发生变化: " + "进展=" + seekBar.getProgress() + ", 毫秒=" + seekTime + ", 视频总和时间=" + getVideoSumTime(AudioVideoSeparationActivity.this));
                }
            });
        }
        myHandler = new MyHandler(this);
        mEditor = new VideoEditor();
        mEditor.setOnProgessListener((videoEditor, percent) -> {
            if (progressBarDialog != null)
                progressBarDialog.setSchedule(percent);
        });
    }

    /**
     * Loads path into the video view and sizes it to the aeVideo container once prepared;
     * isPlaying false posts AudioSeparationPauseRunnable after start, true keeps playing and
     * starts the progress loop.
     */
    private void initVideoView(String path, boolean isPlaying) {
        if (TextUtils.isEmpty(path)) {
            showToast("视频地址错误");
            return;
        }
        // The total time and end label always come from mPath, not from path, so an extracted
        // track is measured against the original's length.
        videoSumTime = Utils.getVideoSumTime(mPath);
        aeEndTime.setText(Utils.millisecondToStr(videoSumTime));
        aeVideoView.setVideoPath(path);
        aeVideoView.requestFocus();
        aeVideoView.setOnPreparedListener(mp -> {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            ViewGroup.LayoutParams params = aeVideoView.getLayoutParams();
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            int viewWidth = aeVideo.getWidth();
            int viewHeight = aeVideo.getHeight();
            // Ratio of width to height. For example, 1080x1920 gives 0.5625 and 1920x1080 gives 1.78.
            float videoProportion = (float) videoWidth / (float) videoHeight;
            // Width the box would need at full container height. The box keeps the ratio above.
            int fitWidth = (int) (viewHeight * videoProportion);
            // Width-limited case: a 1080x1920 container showing 1920x1080 video gives fitWidth
            // 3413, so width becomes 1080 and height 1080*1920/3413 = 607. A track with no picture
            // reports 0x0, the ratio is NaN, fitWidth casts to 0, and the view gets zero width at
            // full height.
            if (fitWidth > viewWidth) {
                params.width = viewWidth;
                params.height = (viewWidth * viewHeight) / fitWidth;
            } else {
                params.width = fitWidth;
                params.height = viewHeight;
            }
            // Kept so the audio and video buttons can pause playback before switching source.
            mMediaPlayer = mp;
            mMediaPlayer.setScreenOnWhilePlaying(true);
            aeVideoView.setLayoutParams(params);
            // start() runs in both branches; when isPlaying is false the runnable is posted 50 ms
            // later on a new Handler bound to the current thread's looper.
            aeVideoView.start();
            if (!isPlaying) {//初始状态的播放需要暂停
                //延迟暂停视频
                new Handler().postDelayed(
                        new AudioSeparationPauseRunnable(this), 50
                );
            } else {//切换的时候自动播放一次
                aePlay.setImageResource(R.mipmap.bofang);
                myHandler.sendEmptyMessage(1);//循环更新进度
            }
        });
        aeVideoView.setOnCompletionListener(new AudioSeparationCompletionListener(this));
    }

    /**
     * type and path are copied at construction, so taps that change the activity's type while the
     * task runs do not change what it extracts or where it saves. The buttons start only types 1
     * (audio) and 2 (video); type 0 reloads the original file playing.
     */
    public class AudioVideoSeparationTask extends AsyncTask<Void, Void, Boolean> {
        private int type;
        private String finalPath;
        private String path;

        public AudioVideoSeparationTask(String path, int type) {
            this.type = type;
            this.path = path;
        }

        /**
         * The dialog appears only if that track has no saved path yet and the activity is still
         * alive; otherwise progressBarDialog keeps whatever it held.
         */
        @Override
        public void onPreExecute() {
            if (type == 1) {//提取出音频
                if (TextUtils.isEmpty(aeAudioPath) && !isDestroyed() && !isFinishing()) {
                    progressBarDialog = new ProgressBarDialog(AudioVideoSeparationActivity.this);
                    progressBarDialog.set_Pdl_tv_text("获取音频加载中...").showDialog();
                }
            } else if (type == 2) {//提取出视频
                if (TextUtils.isEmpty(aeVideoPath) && !isDestroyed() && !isFinishing()) {
                    progressBarDialog = new ProgressBarDialog(AudioVideoSeparationActivity.this);
                    progressBarDialog.set_Pdl_tv_text("获取视频加载中...").showDialog();
                }
            }
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            return extractTrack();
        }

        //执行音视频分离的方法
        public Boolean extractTrack() {
            if (type == 1) {//分离出音频
                finalPath = mEditor.executeGetAudioTrack(path);
            } else if (type == 2) {//分离出视频
                finalPath = mEditor.executeGetVideoTrack(path);
            }
            return null;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            switch (type) {
                case 0:
                    initVideoView(getPath(AudioVideoSeparationActivity.this), true);
                    break;
                case 1:
                case 2:
                    String path;
                    String dir;
                    String suffix;
                    if (type == 1) {
                        dir = Key.SAVE_PATH_MUSIC;
                        FileUtils.createDirs(dir);
                        path = dir + "/" + System.currentTimeMillis();
                        suffix = ".mp3";
                    } else {
                        dir = Key.SAVE_PATH_VIDEO;
                        FileUtils.createDirs(dir);
                        path = dir + "/" + System.currentTimeMillis();
                        suffix = ".mp4";
                    }
                    // A null return means nothing was saved: the editor's output is kept and no
                    // path is recorded, so the next tap on that button runs the extraction again.
                    String savedPath = FileUtils.doCopyFile(finalPath, path, suffix, true);
                    if (savedPath != null) {
                        LanSongFileUtil.deleteFile(finalPath);
                        if (type == 1)
                            setAudioPath(AudioVideoSeparationActivity.this, savedPath);
                        else if (type == 2)
                            setVideoPath(AudioVideoSeparationActivity.this, savedPath);
                        // Scans the saved file into the media store, then offers it in the watch
                        // dialog.
                        refresh(savedPath);
                    }
                    // Runs whether or not the copy succeeded, so a failed extraction still closes
                    // the dialog.
                    if (getProgressBarDialog(AudioVideoSeparationActivity.this) != null) {
                        getProgressBarDialog(AudioVideoSeparationActivity.this).dismiss();
                        setProgressBarDialog(AudioVideoSeparationActivity.this, null);
                    }
                    break;
            }
        }
    }

    private void refresh(String path) {
        MediaScannerConnectionUtils.refresh(this, path);
        showWatchDialog(path);
    }


    @Override
    public void onDestroy() {
        //业务：当前的界面是分离的时候，如果有做过编码，那么需要将压缩过后的文件删除
        if (isEncode) {
            FileUtils.deleteFile(mPath);
        }
        super.onDestroy();
    }


    /**
     * Static with a weak reference, so queued messages do not keep a finished activity alive; once
     * the activity is gone a message is dropped and the loop is not rescheduled.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<AudioVideoSeparationActivity> mActivity;

        public MyHandler(AudioVideoSeparationActivity activity) {
            mActivity = new WeakReference<AudioVideoSeparationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AudioVideoSeparationActivity activity = mActivity.get();
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.updateVideoProgress();
                        break;
                }
            }
        }
    }

    /**
     * Each call posts the next one 500 ms later, so the loop runs until unbind clears aeVideoView
     * or the activity is collected. Percent uses integer math: 15000 ms of 60000 gives 25; a total
     * time of zero makes this division throw ArithmeticException.
     */
    private void updateVideoProgress() {
        if (aeVideoView == null)
            return;
        int currentProgress = aeVideoView.getCurrentPosition();
        aeSeekBar.setProgress(currentProgress * 100 / videoSumTime);
        aeStartTime.setText(Utils.millisecondToStr(currentProgress));
        myHandler.sendEmptyMessageDelayed(1, 500);
    }

    @OnClick({R.id.ae_get_audio, R.id.ae_get_video, R.id.ae_play, R.id.ae_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ae_get_audio:
                // When IsVipOutOffTime() is true the tap only calls startVipCenterIfExpired, and
                // no switch or extraction happens.
                if (IsVipOutOffTime()) {
                    startVipCenterIfExpired();
                } else {
                    // Tapping the mode already showing does nothing once its track is extracted. The
                    // extracted path is reused instead of extracting again.
                    if (type != 1 || TextUtils.isEmpty(aeAudioPath)) {
                        // Pauses the current source before the new one is loaded or extracted, and
                        // shows the icon that ae_play uses for the paused state.
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                            aePlay.setImageResource(R.mipmap.zhanting);
                        }
                        type = 1;
                        if (TextUtils.isEmpty(aeAudioPath)) {
                            // First tap for this track extracts it; onPostExecute stores the saved
                            // path, so a later switch back takes the else branch and plays the
                            // saved file directly.
                            new AudioVideoSeparationTask(mPath, type).execute();
                        } else {
                            initVideoView(aeAudioPath, true);
                        }
                    }
                }
                break;
            case R.id.ae_get_video:
                if (IsVipOutOffTime()) {
                    startVipCenterIfExpired();
                } else {
                    // Same guard as the audio button, keyed on type 2 and aeVideoPath.
                    if (type != 2 || TextUtils.isEmpty(aeVideoPath)) {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                            aePlay.setImageResource(R.mipmap.zhanting);
                        }
                        type = 2;
                        if (TextUtils.isEmpty(aeVideoPath)) {
                            new AudioVideoSeparationTask(mPath, type).execute();
                        } else {
                            initVideoView(aeVideoPath, true);
                        }
                    }
                }
                break;
            case R.id.ae_play:
                // The icon follows the state, bofang while playing and zhanting while paused; each
                // start sends a fresh message 1 to restart the progress loop.
                if (aeVideoView.isPlaying()) {
                    aeVideoView.pause();
                    aePlay.setImageResource(R.mipmap.zhanting);
                } else {
                    aeVideoView.start();
                    aePlay.setImageResource(R.mipmap.bofang);
                    myHandler.sendEmptyMessage(1);//循环更新进度
                }
                break;
            // ae_no is bound and clickable, but its tap changes nothing.
            case R.id.ae_no:
                break;
        }
    }

    /**
     * These static accessors expose private fields and methods by activity instance; the task and
     * seek bar listener above use several of them, and each setter returns the value it stores.
     */
    public static ProgressBarDialog getProgressBarDialog(AudioVideoSeparationActivity audioVideoSeparationActivity) {
        return audioVideoSeparationActivity.progressBarDialog;
    }

    public static ProgressBarDialog setProgressBarDialog(AudioVideoSeparationActivity audioVideoSeparationActivity, ProgressBarDialog progressBarDialog) {
        audioVideoSeparationActivity.progressBarDialog = progressBarDialog;
        return progressBarDialog;
    }

    public static int getVideoSumTime(AudioVideoSeparationActivity audioVideoSeparationActivity) {
        return audioVideoSeparationActivity.videoSumTime;
    }

    public static void runUpdateVideoProgress(AudioVideoSeparationActivity audioVideoSeparationActivity) {
        audioVideoSeparationActivity.updateVideoProgress();
    }

    public static String getAudioPath(AudioVideoSeparationActivity audioVideoSeparationActivity) {
        return audioVideoSeparationActivity.aeAudioPath;
    }

    public static String setAudioPath(AudioVideoSeparationActivity audioVideoSeparationActivity, String aeAudioPath) {
        return audioVideoSeparationActivity.aeAudioPath = aeAudioPath;
    }

    public static String setVideoPath(AudioVideoSeparationActivity audioVideoSeparationActivity, String aeVideoPath) {
        return audioVideoSeparationActivity.aeVideoPath = aeVideoPath;
    }

    public static String getVideoPath(AudioVideoSeparationActivity audioVideoSeparationActivity) {
        return audioVideoSeparationActivity.aeVideoPath;
    }

    public static void runInitVideoView(AudioVideoSeparationActivity audioVideoSeparationActivity, String path, boolean isPlaying) {
        audioVideoSeparationActivity.initVideoView(path, isPlaying);
    }

    public static void runRefresh(AudioVideoSeparationActivity audioVideoSeparationActivity, String path) {
        audioVideoSeparationActivity.refresh(path);
    }

    public static VideoEditor getEditor(AudioVideoSeparationActivity audioVideoSeparationActivity) {
        return audioVideoSeparationActivity.mEditor;
    }

    public static String getPath(AudioVideoSeparationActivity audioVideoSeparationActivity) {
        return audioVideoSeparationActivity.mPath;
    }

}
