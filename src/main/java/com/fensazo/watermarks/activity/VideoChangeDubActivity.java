/*
 * Previews a video, lets the user choose background music, and mixes the two into a new mp4.
 * initViews finds the views, reads the source path and encode flag from the intent, registers with
 * EventBus and prepares the VideoView. A MusicBean event, delivered on the main thread, stores the
 * music path, builds a looping musicPlayer, mutes the video track and toggles playback one second
 * later. The play button keeps the VideoView and musicPlayer in step and starts a handler loop
 * that moves the seek bar and the time label. makeVideo hands both paths and both volumes to
 * MyMusicUtils.music, and its callbacks post to the UI thread to drive or close the progress
 * dialog. onDestroy releases both players, deletes the source if it was flagged as encoded, and
 * unregisters from EventBus.
 */
package com.fensazo.watermarks.activity;

import VideoHandle.OnEditorListener;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.FileSave;
import com.fensazo.watermarks.bean.MusicBean;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MyMusicUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.fensazo.watermarks.utils.Utils;
import com.fensazo.watermarks.widget.HorizontalProgressDialog;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoChangeDubActivity extends BaseActivity implements View.OnClickListener,
        Handler.Callback {

    private RelativeLayout videoLayout;
    private VideoView videoView;
    private View btnBack;
    private TextView title;
    private TextView vsTvStartTime, vsTvEndTime;
    /**
     * Total video length in milliseconds. It feeds the end label, the progress percentage and the
     * mapping from seek position to time.
     */
    private int videoSumTime;
    private PressedImageView vsIvPlay;
    private SeekBar vsSeekBar;
    private View make_video;
    private Handler handler;
    private TextView musicName;
    private String videoPath;
    private String mMusicPath;

    /**
     * Background music player. It stays null until a MusicBean with a real path arrives, and it is
     * replaced on each new choice.
     */
    private MediaPlayer musicPlayer;
    /**
     * The VideoView's own player, kept so that the original soundtrack's volume can be changed.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Volumes in the range 0 to 1. They go to MediaPlayer.setVolume during preview, and the same
     * values are handed to the mixer in makeVideo.
     */
    private float videoVolume = 1f;
    private float musicVolume = 1f;
    private HorizontalProgressDialog horizontalProgressDialog;
    /**
     * When true, videoPath is a temporary file that onDestroy deletes.
     */
    private boolean isEncode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_dub_layout;
    }

    @Override
    public void initViews() {
        // The order matters: initData writes into the title and end-time views, so initView must
        // run first. regEvent looks its views up again and comes last.
        initView();
        initData();
        regEvent();
    }

    private void initData() {
        title.setText("更改配音");
        videoPath = getIntent().getStringExtra("result");
        isEncode = getIntent().getBooleanExtra("encode", false);
        // The handler is built on the main thread's looper, and its messages go to handleMessage
        // below.
        handler = new Handler(this);
        // EventBus registration is balanced by the unregister at the end of onDestroy.
        EventBus.getDefault().register(this);
        initVideoView();
    }

    private void initVideoView() {

        // The duration is read straight from the file, so the end label is filled before the
        // player is prepared.
        videoSumTime = Utils.getVideoSumTime(videoPath);
        vsTvEndTime.setText(Utils.millisecondToStr(videoSumTime));

        videoView.setVideoPath(videoPath);
        videoView.requestFocus();

        // 在视频加载完成之进行视频设置操作
        videoView.setOnPreparedListener(mp -> {
            // 视频缩放模式：适应大小
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            // 视图的尺寸
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            // 视屏的宽高
            int videoWidth = mp.getVideoWidth(), videoHeight = mp.getVideoHeight();
            // 父布局的宽高
            int layoutWidth = videoLayout.getWidth(), layoutHeight = videoLayout.getHeight();
            // 宽高比
            float scaleV = (float) videoWidth / (float) videoHeight;
            // ratioVideo is the width the video would take at the full layout height. Example: in
            // a 1080x1920 layout, a 1920x1080 video gives scaleV 1.777 and ratioVideo about 3413.
            // That exceeds 1080, so the view becomes 1080 wide and 1920*1080/3413 = 607 high. A
            // 720x1280 video gives ratioVideo 1080, which is not greater, so the view takes
            // 1080x1920.
            float ratioVideo = (float) layoutHeight * scaleV;
            if ((int) ratioVideo > layoutWidth) { // 视频宽度超出父布局
                layoutParams.width = layoutWidth;
                layoutParams.height = layoutHeight * layoutWidth / (int) ratioVideo;
            } else {
                layoutParams.width = (int) ratioVideo;
                layoutParams.height = layoutHeight;
            }
            // mediaPlayer is only set here, so it stays null until the video is prepared.
            mediaPlayer = mp;
            mediaPlayer.setScreenOnWhilePlaying(true);
            videoView.setLayoutParams(layoutParams);
            // Playback starts and is paused 50 ms later on a separate Handler, leaving the
            // prepared video paused at an early frame.
            videoView.start();
            new Handler().postDelayed(() -> videoView.pause(), 50);
        });

        // 设置播放结束监听
        videoView.setOnCompletionListener(mp -> {
            // On completion, the seek bar goes back to 0. Playing music is paused and rewound so
            // that it restarts from its beginning with the next play.
            LogUtils.i("");
            // 更新播放按钮图标
            vsIvPlay.setImageResource(videoView.isPlaying() ? R.mipmap.bofang : R.mipmap.zhanting);
            // 进度条回到开始位置
            vsSeekBar.setProgress(0);
            // 停止背景音乐
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
                musicPlayer.seekTo(0);
            }
        });

        // 进度改变的监听事件
        vsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // 滑动停止跳转到滑动进度的位置
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.i("停止滑动！");
                // Progress is treated as a percentage from 0 to 100. Example: 40 on a 90000 ms
                // video seeks to 36000 ms.
                double videoSumTime = VideoChangeDubActivity.this.videoSumTime;
                // 把百分比转换为总毫秒的百分比
                int newTime = (int) (seekBar.getProgress() / 100.0 * videoSumTime);
                // 视频跳转到指定的毫秒
                videoView.seekTo(newTime);
                LogUtils.i("进度发生变化: 进展=" + seekBar.getProgress() + ", 毫秒=" + newTime + ", 视频总和时间=" + VideoChangeDubActivity.this.videoSumTime);
            }
        });
    }

    private void initView() {
        videoLayout = findViewById(R.id.layout_video);
        videoView = findViewById(R.id.videoView);
        btnBack = findViewById(R.id.iv_back);
        title = findViewById(R.id.tv_title);
        vsTvStartTime = findViewById(R.id.vs_tv_startTime);
        vsTvEndTime = findViewById(R.id.vs_tv_endTime);
        vsIvPlay = findViewById(R.id.vs_iv_play);
        vsSeekBar = findViewById(R.id.vs_seekBar);
        make_video = findViewById(R.id.make_video);
        musicName = findViewById(R.id.tv_choose_music);
    }

    private void regEvent() {
        btnBack.setOnClickListener(this);
        vsIvPlay.setOnClickListener(this);
        make_video.setOnClickListener(this);
        musicName.setOnClickListener(this);
        findViewById(R.id.choose_music).setOnClickListener(this);
        findViewById(R.id.choose_bg_music).setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Only what == 1 drives the progress loop. Returning false lets the Handler's own
        // handleMessage run, which does nothing for a plain Handler.
        if (msg.what == 1) {
            updateVideoProgress();
        }
        return false;
    }

    /**
     * **************** 更新视频进度的显示
     */
    private void updateVideoProgress() {
        if (videoView == null) return;
        int currentTime = videoView.getCurrentPosition();
        // Integer percentage of elapsed time. Example: 30000 ms of 120000 ms sets the bar to 25.
        int percentTime = currentTime * 100 / videoSumTime;
        vsSeekBar.setProgress(percentTime);
        vsTvStartTime.setText(Utils.millisecondToStr(currentTime));
        // This reschedules itself every 500 ms regardless of play state. Only
        // removeCallbacksAndMessages in onDestroy ends the loop.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void onClick(View view) {
        // All three music-related ids open the music picker.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.choose_music:
            case R.id.choose_bg_music:
            case R.id.tv_choose_music:
                addMusic();
                break;
            case R.id.vs_iv_play:
                // 播放停止
                pauseOrPlayVideo();
                break;
            case R.id.make_video:
                // 制作视频
                makeVideo();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView.isPlaying()) {
            videoView.pause();
            vsIvPlay.setImageResource(R.mipmap.zhanting);
        }
        // If stop throws, the catch still releases both players, so neither stays allocated.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null)
                mediaPlayer.release();
            if (musicPlayer != null)
                musicPlayer.release();
        }
        if (horizontalProgressDialog != null) {
            if (horizontalProgressDialog.isDialogShow())
                horizontalProgressDialog.dismiss();
            horizontalProgressDialog = null;
        }
        // A flagged source is deleted once nothing plays it any more.
        if (isEncode) {
            FileUtils.deleteFile(videoPath);
        }

        // Pending ticks and the delayed toggle are removed before the handler is nulled. Otherwise
        // they would run afterwards and dereference a null handler.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        System.gc();
        EventBus.getDefault().unregister(this);
    }

    /**
     * **************** 暂停或播放视频
     */
    private void pauseOrPlayVideo() {
        // Pausing stops both tracks. Playing applies the current volumes before starting the
        // music, so a muted video stays muted, and sendEmptyMessage(1) starts the progress
        // updates.
        if (videoView.isPlaying()) {
            videoView.pause();
            if (musicPlayer != null && musicPlayer.isPlaying())
                musicPlayer.pause();
            vsIvPlay.setImageResource(R.mipmap.zhanting); // 播放停止
        } else {
            videoView.start();
            if (mediaPlayer != null)
                mediaPlayer.setVolume(videoVolume, videoVolume);
            if (musicPlayer != null) {
                musicPlayer.setVolume(musicVolume, musicVolume);
                musicPlayer.start();
            }
            vsIvPlay.setImageResource(R.mipmap.bofang); // 播放开始
            handler.sendEmptyMessage(1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicBean mb) throws IOException {
        // Events with a null bean or an empty path are ignored. The path "无" clears mMusicPath but
        // leaves the existing musicPlayer as it is.
        if (mb != null && !com.gtdev5.geetolsdk.mylibrary.util.Utils.isEmpty(mb.getmPath())) {
            if (mb.getmPath().equals("无"))
                mMusicPath = null;
            else
                mMusicPath = mb.getmPath();
            if (!com.gtdev5.geetolsdk.mylibrary.util.Utils.isEmpty(mb.getmName())) {
                musicName.setText(mb.getmName());
                musicName.setSelected(true); // 跑马灯
            }
            LogUtils.i("mMusicPath:" + mMusicPath);
            if (mMusicPath != null) {
                // The previous player is released before it is replaced, so at most one music
                // player is alive.
                if (musicPlayer != null)
                    musicPlayer.release();
                musicPlayer = new MediaPlayer();
                musicPlayer.setLooping(true);
                musicPlayer.setScreenOnWhilePlaying(true);
                musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                musicPlayer.setDataSource(mMusicPath);
                // prepare is synchronous, and an IOException from setDataSource or prepare leaves
                // this method through its throws clause.
                musicPlayer.prepare();

                // The video's own sound is silenced once music is chosen. The delayed call toggles
                // playback, so it starts both tracks only if the video is paused at that moment.
                videoVolume = 0.0f; // 设置视频为无声
                musicPlayer.setVolume(musicVolume, musicVolume);
                // 延时后同时启动视频和音乐播放
                handler.postDelayed(this::pauseOrPlayVideo, 1000);
            }
        }
    }

    /**
     * **************** 路由到音乐选择界面
     */
    private void addMusic() {
        // Music is paused before the picker opens. The video itself is paused by onPause when this
        // activity leaves the foreground.
        if (musicPlayer != null && musicPlayer.isPlaying())
            musicPlayer.pause();

        Intent intent = new Intent(VideoChangeDubActivity.this, SelectMusicActivity.class);
        intent.putExtra("path", videoPath);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // Both tracks are paused so nothing keeps playing while the activity is in the background.
        if (videoView.isPlaying()) {
            videoView.pause();
            vsIvPlay.setImageResource(R.mipmap.zhanting);
        }
        if (musicPlayer != null && musicPlayer.isPlaying())
            musicPlayer.pause();
        super.onPause();
    }

    /**
     * **************** 视频合成音频
     */
    private void makeVideo() {
        // Mixing needs a music file, so without one the user only gets a toast.
        if (mMusicPath == null) {
            ToastUtils.showShortToast("还没有添加音乐喔");
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            vsIvPlay.setImageResource(R.mipmap.zhanting); // 播放停止
        }
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }

        // A new dialog replaces any earlier reference. The callbacks below check for null because
        // onDestroy clears this field.
        horizontalProgressDialog = new HorizontalProgressDialog(this, "视频生成中...");

        // 生成一个输出路径和名称
        String FILE_ROOT_PATH = Key.SAVE_PATH_VIDEO;
        // The output file is named from TimeUtils.now() inside Key.SAVE_PATH_VIDEO, and createDirs
        // makes sure that folder exists first.
        String outputPath = FILE_ROOT_PATH + "/video_" + TimeUtils.now() + ".mp4";
        FileUtils.createDirs(FILE_ROOT_PATH);
        MyMusicUtils.music(videoPath, mMusicPath, outputPath, videoVolume, musicVolume, new OnEditorListener() {

            @Override
            public void onSuccess() {
                FileUtils.createFile(FileSave.FIRST_USE + FileSave.FIRST_USE_VIDEO_MUSIC);
                // Every callback goes through runOnUiThread because each one touches the dialog or
                // shows a toast.
                runOnUiThread(() -> {
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                        horizontalProgressDialog = null;
                    }
                    showWatchDialog(outputPath);
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.dismiss();
                        horizontalProgressDialog = null;
                    }
                    ToastUtils.showShortToast("视频生成失败");
                });
            }

            @Override
            public void onProgress(float progress) {
                runOnUiThread(() -> {
                    if (horizontalProgressDialog != null) {
                        horizontalProgressDialog.setProgress(progress);
                    }
                });
            }
        });
    }

    /**
     * These static accessors let other code read or replace the private dialog field of a given
     * activity.
     */
    public static HorizontalProgressDialog getHorizontalProgressDialog(VideoChangeDubActivity activity) {
        return activity.horizontalProgressDialog;
    }

    public static void setHorizontalProgressDialog(VideoChangeDubActivity activity, HorizontalProgressDialog dialog) {
        activity.horizontalProgressDialog = dialog;
    }
}
