/*
 * Plays one video taken from the launching intent and makes a reversed copy of it, either
 * video-only (type 1) or audio and video (type 2). A mode tap updates the buttons, then either
 * starts a VideoMarkerTask on mPath or, if that mode already has a saved result, reloads the
 * player with it through initVideoView. The task shares isRunning, videoMarkerTask,
 * progressBarDialog and the two temporary-path caches with the activity. Its constructor raises
 * isRunning; onPostExecute copies the editor output into Key.SAVE_PATH_VIDEO, caches the copy and
 * clears isRunning. A Handler loop, started from the play button or a switched load, moves the
 * seek bar and elapsed label every 500 ms until onDestroy removes its messages.
 */
package com.fensazo.watermarks.activity;

import android.annotation.SuppressLint;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.Utils;
import com.fensazo.watermarks.utils.VideoFlashbackEditor;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;
import com.fensazo.watermarks.widget.ProgressBarDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;

/**
 * 类描述：视频倒序
 */
public class VideoPlaybackActivity extends BaseActivity {


    @BindView(R.id.vp_videoView)
    public VideoView vpVideoView;
    @BindView(R.id.vp_video_flashback)
    public PressedTextView vpVideoFlashback;
    @BindView(R.id.vp_audio_video_playback)
    public PressedTextView vpAudioVideoPlayback;
    @BindView(R.id.iv_play)
    public PressedImageView ivPlay;
    @BindView(R.id.tv_startTime)
    public TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    public TextView tvEndTime;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.vp_play)  //播放
    public LinearLayout vpPlay;
    private int type = 0;              //1 = 视频倒放   2 = 音视频倒放
    /**
     * One editor serves both modes; its progress listener, set in initViews, feeds percent values
     * into whichever progressBarDialog is showing.
     */
    private VideoFlashbackEditor videoFlashbackEditor = new VideoFlashbackEditor();


    private String mPath;               //需要实现的视频路径
    private boolean isEncode;               //为true时销毁页面时删除mPath文件
    /**
     * Duration in milliseconds, always read from mPath, used to convert between the seek bar's
     * percent scale and the playback position.
     */
    private int videoSumTime;                 //视频总和时间
    private boolean isRunning = false;           //是否正在倒序处理中   true为是的
    private MediaPlayer mMediaPlayer;
    private ProgressBarDialog progressBarDialog;
    private VideoMarkerTask videoMarkerTask;    //最近一次的倒序任务，销毁页面时取消

    private String vpTemporaryPath;          //视频倒放临时路径
    private String avTemporaryPath;          //音视频倒放临时路径

    /**
     * 视频监听事件
     */

    private void initListening() {
        // When playback ends, the bar and the elapsed label go back to the start, and the icon
        // follows isPlaying at that moment.
        vpVideoView.setOnCompletionListener(mediaPlayer -> {                //监听视频是否已经播放完成了
            setPlayPauseViewIcon(vpVideoView.isPlaying());
            seekBar.setProgress(0);
            tvStartTime.setText("00:00");

        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {         //拖动进度
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.i("停止滑动！");
                double videoSumTime = VideoPlaybackActivity.this.videoSumTime;
                // The bar is used as a 0–100 percent scale: progress 25 on an 8000 ms video seeks
                // to (25 / 100.0) × 8000 = 2000 ms. Seeking happens only when the drag ends, not
                // on each change.
                int seekTime = (int) ((seekBar.getProgress() / 100.0) * videoSumTime);
                vpVideoView.seekTo(seekTime);
                LogUtils.i("进度发生变化: 进展=" + seekBar.getProgress() + ", 毫秒=" + seekTime + ", 视频总和时间=" + VideoPlaybackActivity.this.videoSumTime);
            }
        });

    }

    /**
     * 初始化视频
     */

    private void initVideoView(String path, boolean isSwitch) {

        if (TextUtils.isEmpty(path)) {
            showToast("视频地址错误");
            return;
        }

        // The duration and end label come from the source mPath, not from the path argument, even
        // when a reversed copy is loaded.
        videoSumTime = Utils.getVideoSumTime(this.mPath);
        tvEndTime.setText(Utils.millisecondToStr(videoSumTime));
        vpVideoView.setVideoPath(path);
        vpVideoView.requestFocus();
        // Everything below waits until the player is prepared, because the video dimensions and
        // the MediaPlayer are only available then.
        vpVideoView.setOnPreparedListener(mp -> {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            ViewGroup.LayoutParams videoviewParams = vpVideoView.getLayoutParams();

            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            int viewWidth = vpVideoView.getWidth();
            int viewHeight = vpVideoView.getHeight();
            // The ratio is folded to short side over long side, so it is at most 1 for either
            // orientation.
            float thisProportion = (float) videoWidth / (float) videoHeight;
            if (thisProportion > 1)
                thisProportion = (float) videoHeight / (float) videoWidth;
            int tempHeight = (int) ((float) viewHeight * thisProportion);
            // Example: a 1000×1000 video in a 1080×1920 view gives ratio 1 and tempHeight 1920,
            // which exceeds 1080, so the box becomes 1080 wide and 1080×1920/1920 = 1080 high.
            // Otherwise the view keeps its height and takes tempHeight as its width.
            if (tempHeight > viewWidth) {
                videoviewParams.width = viewWidth;
                videoviewParams.height = ((viewWidth * viewHeight) / tempHeight);
            } else {
                //height,width 视频变为屏幕宽高
                videoviewParams.height = viewHeight;
                videoviewParams.width = tempHeight;
            }
            // The prepared player is kept so mode switches can pause it and onDestroy can stop and
            // release it.
            mMediaPlayer = mp;
            mMediaPlayer.setScreenOnWhilePlaying(true);             //设置播放的时候保持屏幕亮度

            vpVideoView.setLayoutParams(videoviewParams);
            vpVideoView.start();
            // A first load plays for only 50 ms to render a frame and then shows the paused icon;
            // a switched load keeps playing and starts the progress loop.
            if (!isSwitch) {
                //短暂播放后暂停，显示首帧
                new Handler().postDelayed(() -> {
                    vpVideoView.pause();
                    ivPlay.setImageResource(R.mipmap.zhanting);
                }, 50);
            } else {
                ivPlay.setImageResource(R.mipmap.bofang);
                handler.sendEmptyMessage(1);
            }
        });

        vpVideoView.setOnCompletionListener(mediaPlayer -> {
            setPlayPauseViewIcon(vpVideoView.isPlaying());
            seekBar.setProgress(0);
            tvStartTime.setText("00:00");
        });

    }


    /**
     * Message 1 is the only one handled; it drives updateVideoProgress, which requeues itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                updateVideoProgress();
            }
        }
    };

    private void updateVideoProgress() {
        if (vpVideoView == null) return;
        int currentPosition = vpVideoView.getCurrentPosition();
        // Elapsed percent uses integer math: 3000 ms of a 12000 ms video gives 3000×100/12000 =
        // 25.
        int progress = (currentPosition * 100) / videoSumTime;
        seekBar.setProgress(progress);
        tvStartTime.setText(Utils.millisecondToStr(currentPosition));
        // It reschedules every time, also while paused, until onDestroy removes all callbacks and
        // messages.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void initViews() {
        this.setToolbar(true, "视频倒放");
        this.showExitPrompt = true;
        // The source path comes from the intent extra "result". With a null path nothing is
        // loaded, and no listeners are attached.
        this.mPath = getIntent().getStringExtra("result");
        this.isEncode = getIntent().getBooleanExtra("encode", false);
        if (mPath != null) {
            initVideoView(this.mPath, false);
            initListening();

            videoFlashbackEditor.setOnProgessListener((veEditor, percent) -> {
                //当前进度
                LogUtils.i("当前进度是：" + percent);
                if (progressBarDialog != null) {
                    progressBarDialog.setSchedule(percent);
                }
            });


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_playback;
    }


    @OnClick({R.id.vp_video_flashback, R.id.vp_audio_video_playback, R.id.iv_play, R.id.toolbar_menu_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vp_video_flashback:               //视频倒放
                // When IsVipOutOffTime returns true, only startVipCenterIfExpired runs, and the
                // mode and buttons stay unchanged.
                if (IsVipOutOffTime()) {
                    startVipCenterIfExpired();
                    return;
                }
                // Taps during a running task are rejected with a toast, even when the tap is for
                // the other mode.
                if (isRunning) {
                    ToastUtils.showLongToast("正在运行视频倒放中...");
                    return;
                }
                // Tapping the mode that is already selected does nothing.
                if (type != 1) {
                    // mMediaPlayer is assigned in the prepared callback of the first loaded video,
                    // so it is null until then.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        ivPlay.setImageResource(R.mipmap.zhanting);
                    }
                    this.type = 1;
                    vpVideoFlashback.setBackground(getResources().getDrawable(R.drawable.vp_features_bg));
                    vpAudioVideoPlayback.setBackground(getResources().getDrawable(R.drawable.vp_features_unselect_bg));
                    // An empty cache means this mode has no result yet, so a task reverses mPath.
                    // A cached copy is simply replayed with isSwitch true, which starts playback
                    // right away.
                    if (TextUtils.isEmpty(vpTemporaryPath)) {
                        new VideoMarkerTask(this.mPath, 1, true).execute();

                    } else {
                        initVideoView(vpTemporaryPath, true);
                    }

                }

                break;
            case R.id.vp_audio_video_playback:          //音视频倒放
                if (IsVipOutOffTime()) {
                    startVipCenterIfExpired();
                    return;
                }
                if (isRunning) {
                    ToastUtils.showLongToast("正在运行音视频倒放...");
                    return;
                }
                if (type != 2) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        ivPlay.setImageResource(R.mipmap.zhanting);
                    }
                    this.type = 2;
                    vpAudioVideoPlayback.setBackground(getResources().getDrawable(R.drawable.vp_features_bg));
                    vpVideoFlashback.setBackground(getResources().getDrawable(R.drawable.vp_features_unselect_bg));
                    // Same flow as the video-only branch, with avTemporaryPath as the cache and
                    // type 2 as the editor mode.
                    if (TextUtils.isEmpty(avTemporaryPath)) {
                        new VideoMarkerTask(this.mPath, 2, true).execute();
                    } else {
                        initVideoView(avTemporaryPath, true);
                    }
                }
                break;
            case R.id.iv_play:

                // Starting playback here also posts message 1, so the elapsed-time loop begins
                // with the first play.
                if (vpVideoView.isPlaying()) {
                    vpVideoView.pause();
                    ivPlay.setImageResource(R.mipmap.zhanting);
                } else {
                    vpVideoView.start();
                    ivPlay.setImageResource(R.mipmap.bofang);
                    handler.sendEmptyMessage(1);
                }

                break;
            case R.id.toolbar_menu_img:
                // With no mode chosen, a confirmation dialog is shown, and finish() runs only from
                // its failure callback.
                if (type == 0) {
                    new BackPromptBoxDialog(this)
                            .setCancelable(true)
                            .setBpbdTitle_text("温馨提示")
                            .setBpbdContent_text("您还未选择实现任何功能哦，确定保存退出吗？")
                            .setBpbdNo_text("是的")
                            .setBpbdYes_text("继续编辑")
                            .setOnFailure(new BackPromptBoxDialog.OnFailure() {
                                @Override
                                public void failure() {
                                    finish();
                                }
                            }).showDialog();
                } else if (!isRunning) {
                    // With a mode chosen, a task is created again. If that mode's cache is already
                    // filled, processVideo skips the editor and finalPath stays null, so
                    // onPostExecute saves nothing and only clears isRunning.
                    new VideoMarkerTask(this.mPath, type, true).execute();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {

        if (vpVideoView.isPlaying()) {
            vpVideoView.pause();
            ivPlay.setImageResource(R.mipmap.zhanting);
        }

        // Stopping can throw depending on the player's state; the catch still releases the player.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        }
        if (progressBarDialog != null) {
            progressBarDialog.dismiss();
            progressBarDialog = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (videoMarkerTask != null) {
            // Cancelling makes AsyncTask deliver onCancelled instead of onPostExecute, so a result
            // that finishes after destruction is deleted rather than saved.
            videoMarkerTask.cancel(true);
        }

        // The source file is deleted only when the intent set "encode"; the saved reversed copies
        // under Key.SAVE_PATH_VIDEO are not touched here.
        if (isEncode) {
            FileUtils.deleteFile(this.mPath);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (vpVideoView.isPlaying()) {
            vpVideoView.pause();
            ivPlay.setImageResource(R.mipmap.zhanting);
        }
        super.onPause();
    }

    /**
     * The bofang image marks the playing state and zhanting the paused state, matching the direct
     * icon changes elsewhere.
     */
    private void setPlayPauseViewIcon(boolean isPlaying) {
        this.ivPlay.setImageResource(isPlaying ? R.mipmap.bofang : R.mipmap.zhanting);

    }

    /**
     * 视频倒序任务
     */

    public class VideoMarkerTask extends AsyncTask {

        /**
         * Mode and source path are fixed at construction. finalPath is written on the worker
         * thread by processVideo and read afterwards in onPostExecute or onCancelled.
         */
        private int type = 0;
        private boolean save = false;
        private String path;
        private String finalPath;

        public VideoMarkerTask(String path, int type, boolean save) {
            super();
            this.type = type;
            this.path = path;
            this.save = save;
            // Set on the UI thread at construction, so mode and save taps are rejected even
            // before execute() runs. It is cleared only in onPostExecute.
            isRunning = true;
            videoMarkerTask = this;

        }

        /**
         * The editor runs only when the path is non-empty and the mode's cache is still empty; in
         * any other case finalPath stays null. The method always returns null, so the task result
         * carries nothing.
         */
        public Boolean processVideo() {
            if (!TextUtils.isEmpty(path)) {
                if (type == 1) {
                    LogUtils.i("视频倒序：" + path);
                    if (TextUtils.isEmpty(vpTemporaryPath)) {
                        finalPath = videoFlashbackEditor.executeVideoReverse(path);
                    }
                } else if (type == 2) {
                    LogUtils.i("音视频倒序：" + path);
                    if (TextUtils.isEmpty(avTemporaryPath)) {
                        finalPath = videoFlashbackEditor.executeAVReverse(path);
                    }
                }
            }
            return null;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return processVideo();

        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The destination is a millisecond timestamp under Key.SAVE_PATH_VIDEO, and the
            // directory is created first; the ".mp4" suffix is passed to the copy.
            String path = Key.SAVE_PATH_VIDEO + "/" + System.currentTimeMillis();
            FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
            // A null finalPath (cache already filled, empty source or no editor output) skips
            // saving, but the dialog is still dismissed and isRunning cleared below.
            if ((type == 1 || type == 2) && finalPath != null) {
                String savedPath = FileUtils.doCopyFile(finalPath, path, ".mp4", true);
                //清除视频队列 缓存路径
                LanSongFileUtil.deleteFile(finalPath);
                if (type == 1) {
                    // The saved copy, not the deleted editor output, becomes this mode's cache, so
                    // later switches replay it without reversing again.
                    vpTemporaryPath = savedPath;
                } else {
                    avTemporaryPath = savedPath;
                }
                // The media scanner is told about the new file before the watch dialog opens.
                MediaScannerConnectionUtils.refresh(context, savedPath);
                showWatchDialog(savedPath);
            }

            if (progressBarDialog != null) {
                progressBarDialog.dismiss();
                progressBarDialog = null;
            }
            isRunning = false;


        }

        @Override
        public void onCancelled(Object o) {
            // Cancelled when the page is destroyed: the editor's output is not kept.
            LanSongFileUtil.deleteFile(finalPath);
        }

        @Override
        public void onPreExecute() {
            // The progress dialog appears only when a reversal will actually run, matching the
            // cache checks in processVideo.
            if (type == 1) {
                if (TextUtils.isEmpty(vpTemporaryPath)) {
                    progressBarDialog = new ProgressBarDialog(VideoPlaybackActivity.this);
                    progressBarDialog.set_Pdl_tv_text("视频倒序中...").showDialog();
                }
            } else if (type == 2) {
                if (TextUtils.isEmpty(avTemporaryPath)) {
                    progressBarDialog = new ProgressBarDialog(VideoPlaybackActivity.this);
                    progressBarDialog.set_Pdl_tv_text("音视频倒序中...").showDialog();
                }
            }
            super.onPreExecute();


        }


    }


}
