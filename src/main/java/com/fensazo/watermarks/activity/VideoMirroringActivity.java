/*
 * Previews a video passed in under the "result" extra and lets the user switch between the
 * original, a horizontally mirrored and a vertically mirrored copy, then save the chosen one.
 * Mirror copies are made by VideoMarkerEditor inside VideoMirrorTask off the main thread, copied
 * into an app directory and cached in vmHMPath or vmVMPath, so a mirror that has finished
 * generating is reused by later selections. initVideoView loads a path into the VideoView, sizes
 * the view to the video's aspect ratio and either plays it with a handler loop that refreshes the
 * seek bar every 500 ms, or starts it and posts a pause. Saving copies the file to another
 * directory, triggers a media scan and offers to keep editing or exit.
 */
package com.fensazo.watermarks.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import app.handlers.MirrorCompletionListener;
import app.handlers.VideoMirroringCompletion;
import app.handlers.VideoMirroringPause;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.Utils;
import com.fensazo.watermarks.utils.VideoMarkerEditor;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;
import com.fensazo.watermarks.widget.ProgressBarDialog;

import java.io.File;

/**
 * 视频镜像
 */
public class VideoMirroringActivity extends BaseActivity {

    //无,水平镜像,垂直镜像后视频路径
    private String mPath, vmHMPath, vmVMPath;
    private int type = 0;//类型  0 无  1 水平镜像 2 垂直镜像

    private MediaPlayer mMediaPlayer;//播放器
    private int videoSumTime;//视频总时长,主要用于seekBar滑动时间参考

    /**
     * Non-null only while a mirror is being generated: VideoMirrorTask creates it before the work,
     * the editor's progress listener feeds it, and the task clears it afterwards.
     */
    private ProgressBarDialog progressBarDialog;

    @BindView(R.id.toolbar)
    public ConstraintLayout toolbar;

    @BindView(R.id.vm_video)//播放画布
    public ConstraintLayout vmVideo;
    @BindView(R.id.vm_videoView)//播放控件
    public VideoView vmVideoView;
    @BindView(R.id.vm_no)//无
    public PressedTextView vmNo;
    @BindView(R.id.vm_play)// 播放
    public LinearLayout vmPlay;
    @BindView(R.id.vm_horizontal_mirroring)//水平镜像
    public PressedTextView vmHorizontalMirroring;

    @BindView(R.id.vm_vertical_mirror)//垂直镜像
    public PressedTextView vmVerticalMirror;
    @BindView(R.id.vm_iv_play)//播放暂停按钮;
    public PressedImageView vmIvPlay;

    /**
     * One editor is shared by every VideoMirrorTask through getEditor; its progress callback is
     * registered once in initViews.
     */
    private VideoMarkerEditor mEditor = new VideoMarkerEditor();

    @BindView(R.id.vm_tv_startTime)//播放进度
    public TextView vmTvStartTime;
    @BindView(R.id.vm_seekBar)
    public SeekBar vmSeekBar;
    @BindView(R.id.vm_tv_endTime)//播放总进度
    public TextView vmTvEndTime;


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_mirroring;
    }

    @Override
    public void initViews() {
        setToolbar(true, "视频镜像");
        setMenuImage(R.drawable.ic_done_white);
        showExitPrompt = true;

        Intent intent = getIntent();
        // mPath is assigned only here and stays the original video; every VideoMirrorTask reads
        // from it, never from a mirrored copy.
        mPath = intent.getStringExtra("result");
        if (mPath != null) {
            // Loaded with isplay false, so the prepared callback takes the delayed-pause branch
            // instead of starting the progress loop.
            initVideoView(mPath, false);
        }
        /** 播放完成 */
        vmVideoView.setOnCompletionListener(new MirrorCompletionListener(this));

        //视频镜像监听
        mEditor.setOnProgessListener((v, time) -> {
            // Progress is forwarded only while a dialog exists, which is the span of a running
            // task.
            LogUtils.i("镜像生成进度:" + time);
            if (progressBarDialog != null)
                progressBarDialog.setSchedule(time);
        });


        vmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//滑动结束时将视频跳转到对应进度
                // Seek bar progress is treated as a percentage of the total length: with
                // videoSumTime 60000 ms and progress 25, realTime is 15000 and the view seeks to
                // 15000 ms.
                double videoTime = getVideoSumTime(VideoMirroringActivity.this);
                double realTime = videoTime * (seekBar.getProgress() / 100D);
                int time = (int) realTime;
                vmVideoView.seekTo(time);

                LogUtils.i("进度发生变化: 进展=" + seekBar.getProgress() + ", 毫秒="
                        + time + ", 视频总和时间=" + getVideoSumTime(VideoMirroringActivity.this));
            }
        });
    }

    @OnClick({R.id.vm_vertical_mirror, R.id.vm_horizontal_mirroring, R.id.vm_no, R.id.vm_iv_play, R.id.toolbar_menu_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vm_iv_play://播放暂停
                // Starting playback also restarts the 500 ms progress loop through message 1;
                // pausing does not remove it, so the loop keeps posting.
                if (vmVideoView.isPlaying()) {
                    vmVideoView.pause();
                    vmIvPlay.setImageResource(R.mipmap.zhanting);
                } else {
                    vmVideoView.start();
                    vmIvPlay.setImageResource(R.mipmap.bofang);
                    handler.sendEmptyMessage(1);
                }
                break;
            case R.id.vm_no:
                // Reselecting the current option does nothing; switching pauses the player,
                // highlights the chosen label and reloads the original with playback on.
                if (type != 0) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        vmIvPlay.setImageResource(R.mipmap.zhanting);
                    }
                    type = 0;
                    vmNo.setTextColor(getResources().getColor(R.color.colorAccent));
                    vmHorizontalMirroring.setTextColor(getResources().getColor(R.color.black));
                    vmVerticalMirror.setTextColor(getResources().getColor(R.color.black));
                    initVideoView(mPath, true);
                }
                break;
            case R.id.vm_horizontal_mirroring://水平镜像
                if (type != 1) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        vmIvPlay.setImageResource(R.mipmap.zhanting);
                    }
                    type = 1;
                    vmNo.setTextColor(getResources().getColor(R.color.black));
                    vmHorizontalMirroring.setTextColor(getResources().getColor(R.color.colorAccent));
                    vmVerticalMirror.setTextColor(getResources().getColor(R.color.black));
                    if (TextUtils.isEmpty(vmHMPath)) {//如果为空说明第一次点击   那么就去生成水平镜像视频
                        // Task type 0 is horizontal; save is false, so the copy plays once it is
                        // ready.
                        new VideoMirrorTask(mPath, 0, false).execute();
                    } else {
                        initVideoView(vmHMPath, true);
                    }
                }
                break;
            case R.id.vm_vertical_mirror://垂直镜像
                if (type != 2) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        vmIvPlay.setImageResource(R.mipmap.zhanting);
                    }
                    type = 2;
                    vmNo.setTextColor(getResources().getColor(R.color.black));
                    vmHorizontalMirroring.setTextColor(getResources().getColor(R.color.black));
                    vmVerticalMirror.setTextColor(getResources().getColor(R.color.colorAccent));

                    if (TextUtils.isEmpty(vmVMPath)) {//如果为空说明第一次点击   那么就去生成垂直镜像视频
                        // Task type 1 is vertical; as above, the copy plays once it is ready.
                        new VideoMirrorTask(mPath, 1, false).execute();
                    } else {
                        initVideoView(vmVMPath, true);
                    }
                }
                break;
            case R.id.toolbar_menu_img://完成
                // With no mirror selected there is nothing to save, so only the prompt dialog
                // appears. Otherwise the cached copy is saved, or the copy is generated first (task
                // type 0 horizontal, 1 vertical) and then saved.
                switch (type) {
                    case 0:
                        BackPromptBoxDialog.commonMethods_01(VideoMirroringActivity.this);
                        break;
                    case 1:
                        if (TextUtils.isEmpty(vmHMPath)) {//还未生成过则先生成再保存
                            new VideoMirrorTask(mPath, 0, true).execute();
                        } else {
                            saveVideo(vmHMPath);
                        }
                        break;
                    case 2:
                        if (TextUtils.isEmpty(vmVMPath)) {//还未生成过则先生成再保存
                            new VideoMirrorTask(mPath, 1, true).execute();
                        } else {
                            saveVideo(vmVMPath);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 视频镜像任务
     */
    public class VideoMirrorTask extends AsyncTask {
        private String path;//原视频路径
        private int type;//0 水平镜像  其他 垂直镜像
        private String finalPath;//镜像生成后的视频地址
        /**
         * When true, the finished copy is loaded without playback and saved at once instead of
         * being played.
         */
        private boolean save;

        public VideoMirrorTask(String path, int type, boolean save) {
            this.type = type;
            this.path = path;
            this.save = save;

        }

        @Override
        public void onPreExecute() {

            // The dialog is shown only when no cached copy exists for this direction; type values
            // other than 0 and 1 show none.
            switch (type) {
                case 0://水平镜像
                    if (TextUtils.isEmpty(getHorizontalMirrorPath(VideoMirroringActivity.this))) {//是否已经生成过水平镜像视频
                        setProgressBarDialog(VideoMirroringActivity.this, ProgressBarDialog.getInstance(activity));
                        getProgressBarDialog(VideoMirroringActivity.this).set_Pdl_tv_text("水平镜像生成中...").showDialog();
                    }
                    break;
                case 1://垂直镜像
                    if (TextUtils.isEmpty(getVerticalMirrorPath(VideoMirroringActivity.this))) {//是否已经生成过垂直镜像视频
                        setProgressBarDialog(VideoMirroringActivity.this, ProgressBarDialog.getInstance(activity));
                        getProgressBarDialog(VideoMirroringActivity.this).set_Pdl_tv_text("垂直镜像生成中...").showDialog();
                    }
                    break;
            }
            super.onPreExecute();

        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The mirroring runs synchronously on the background thread; the output path is kept
            // in finalPath and the returned value is always null.
            return mirrorVideo();
        }

        public Boolean mirrorVideo() {
            if (type == 0) {
                finalPath = getEditor(VideoMirroringActivity.this).executeVideoMirrorH(path);//视频水平镜像
            } else {
                finalPath = getEditor(VideoMirroringActivity.this).executeVideoMirrorV(path);//视频垂直镜像
            }
            return null;
        }


        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A page left meanwhile plays, saves and shows nothing.
            if (isDestroyed()) {
                return;
            }

            // The editor's output is copied into the directory FileUtils gives for (1, true),
            // named by the current millisecond with ".mp4" added; that copy, not finalPath,
            // becomes the cached and displayed path.
            String mpath = FileUtils.getDirectoryPath(context, 1, true) + File.separator + System.currentTimeMillis();
            String archive = FileUtils.doCopyFile(finalPath, mpath, ".mp4", true);

            // A failed copy (null) leaves the cache empty, so choosing this mirror again reruns
            // the task; the null path then reaches initVideoView, which shows the address-error
            // toast.
            if (archive != null) {
                if (type == 0) {//水平镜像
                    setHorizontalMirrorPath(VideoMirroringActivity.this, archive);
                } else if (type == 1) {//垂直镜像
                    setVerticalMirrorPath(VideoMirroringActivity.this, archive);
                }
            }

            if (save) {//生成完后直接保存
                initVideoViewFor(VideoMirroringActivity.this, archive, false);
                saveVideoFor(VideoMirroringActivity.this, archive);

            } else {//执行播放
                initVideoViewFor(VideoMirroringActivity.this, archive, true);
            }
            // Clearing the field after dismissing lets the next task build a fresh dialog and
            // stops later editor progress from reaching this one.
            if (getProgressBarDialog(VideoMirroringActivity.this) != null) {
                getProgressBarDialog(VideoMirroringActivity.this).dismiss();
                setProgressBarDialog(VideoMirroringActivity.this, null);
            }
        }
    }

    /**
     * 初始化播放器
     *
     * @param isplay 是否需要播放
     */
    private void initVideoView(String path, boolean isplay) {

        // An empty path stops here with a toast, leaving the current video, duration and listeners
        // as they were.
        if (TextUtils.isEmpty(path)) {
            showToast("视频地址错误");
            return;
        }
        // Duration is always measured from the original mPath, whichever copy is being loaded; the
        // end-time label, seeking and progress percentage all use it.
        videoSumTime = Utils.getVideoSumTime(mPath);

        vmTvEndTime.setText(Utils.millisecondToStr(videoSumTime));

        vmVideoView.setVideoPath(path);
        vmVideoView.requestFocus();
        // Runs each time the player is prepared for this path and keeps that MediaPlayer in
        // mMediaPlayer for the option buttons and onDestroy.
        vmVideoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            ViewGroup.LayoutParams params = vmVideoView.getLayoutParams();
            //获取视频源的宽高
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            //获取显示控件的宽高
            int viewWidth = vmVideo.getWidth();
            int viewHeight = vmVideo.getHeight();

            // 取视频宽高比与高宽比中不大于1的那个作为缩放比例
            float per = (videoHeight * 1F / videoWidth);
            if (per > 1F) per = videoWidth * 1F / videoHeight;
            // 按比例算出显示宽度
            int afterViewWidth = (int) (viewHeight * per);
            // For a 1920x1080 video per is 0.5625, and a 1080x1920 video gives the same; in a
            // 1080x1600 area afterViewWidth is 900, so the view becomes 900x1600; in a 1080x2000
            // area it is 1125, too wide, so the view becomes 1080 by 1080*2000/1125 = 1920.
            if (afterViewWidth > viewWidth) { // 超出控件宽度时以控件宽为准，高度按比例缩小
                params.width = viewWidth;
                params.height = viewWidth * viewHeight / afterViewWidth;
            } else {// 高度占满控件
                params.width = afterViewWidth;
                params.height = viewHeight;
            }
            mMediaPlayer = mediaPlayer;
            mMediaPlayer.setScreenOnWhilePlaying(true);//播放时保持屏幕常亮
            vmVideoView.setLayoutParams(params);
            vmVideoView.start();

            // Without playback the video is still started, and VideoMirroringPause is posted to
            // run 50 ms later; with playback the play icon is set and the progress loop begins.
            if (!isplay) {
                new Handler().postDelayed(new VideoMirroringPause(this), 50);
            } else {
                vmIvPlay.setImageResource(R.mipmap.bofang);
                handler.sendEmptyMessage(1);
            }
        });
        /** 播放完成 */
        vmVideoView.setOnCompletionListener(new VideoMirroringCompletion(this));
    }

    @Override
    public void onPause() {
        // Pausing here keeps the play icon in step with the player when the page is left.
        if (vmVideoView.isPlaying()) {
            vmVideoView.pause();
            vmIvPlay.setImageResource(R.mipmap.zhanting);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (vmVideoView.isPlaying()) {
            vmVideoView.pause();
            vmIvPlay.setImageResource(R.mipmap.zhanting);
        }
        try {
            // If stop throws, for example because the player is in a state that forbids it, the
            // catch still releases the player.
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
        // The progress loop reposts itself, so it is stopped here.
        handler.removeCallbacksAndMessages(null);
        // Drops any dialog left by a task that is still running when the activity is destroyed.
        if (progressBarDialog != null) {
            progressBarDialog.dismiss();
            progressBarDialog = null;
        }
        super.onDestroy();
    }

    //定时更新的消息
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled; it calls updateVideoProgress, which posts message 1 again
            // after 500 ms, forming the refresh loop.
            if (msg.what == 1) {
                refreshVideoProgress(VideoMirroringActivity.this);
            }
        }
    };

    /**
     * These static helpers reach the activity's private fields and methods through an explicit
     * instance argument; the setters return the value they just stored.
     */
    public static void refreshVideoProgress(VideoMirroringActivity videoMirroringActivity) {
        videoMirroringActivity.updateVideoProgress();
    }

    public static int getVideoSumTime(VideoMirroringActivity videoMirroringActivity) {
        return videoMirroringActivity.videoSumTime;
    }

    public static String getHorizontalMirrorPath(VideoMirroringActivity videoMirroringActivity) {
        return videoMirroringActivity.vmHMPath;
    }

    public static String setHorizontalMirrorPath(VideoMirroringActivity videoMirroringActivity, String path) {
        videoMirroringActivity.vmHMPath = path;
        return videoMirroringActivity.vmHMPath;
    }

    public static ProgressBarDialog getProgressBarDialog(VideoMirroringActivity videoMirroringActivity) {
        return videoMirroringActivity.progressBarDialog;
    }

    public static ProgressBarDialog setProgressBarDialog(VideoMirroringActivity videoMirroringActivity, ProgressBarDialog progressBarDialog) {
        videoMirroringActivity.progressBarDialog = progressBarDialog;
        return videoMirroringActivity.progressBarDialog;
    }

    public static String getVerticalMirrorPath(VideoMirroringActivity videoMirroringActivity) {
        return videoMirroringActivity.vmVMPath;
    }

    public static String setVerticalMirrorPath(VideoMirroringActivity videoMirroringActivity, String path) {
        videoMirroringActivity.vmVMPath = path;
        return videoMirroringActivity.vmVMPath;
    }

    public static VideoMarkerEditor getEditor(VideoMirroringActivity videoMirroringActivity) {
        return videoMirroringActivity.mEditor;
    }

    private void saveVideo(String path) {
        //复制到保存目录并通知媒体库，成功后弹出提示框
        String mpath = FileUtils.getDirectoryPath(this, 1, false) + File.separator + System.currentTimeMillis();
        String archive = FileUtils.doCopyFile(path, mpath, ".mp4", false);

        // A null copy result ends here with no scan and no dialog; in the dialog, the exit button
        // fires OnFailure, which finishes the activity.
        if (archive != null) {
            MediaScannerConnectionUtils.refresh(this, archive);
            BackPromptBoxDialog.getInstance(VideoMirroringActivity.this)
                    .setCancelable(true)
                    .setBpbdTitle_text("视频编辑成功")
                    .setBpbdContent_text("视频镜像编辑成功，文件已保存在" + archive + "目录文件中，详情可以去文件夹中查看，接下来您可以选择继续编辑或者退出查看。")
                    .setBpbdNo_text("退出查看")
                    .setBpbdYes_text("继续编辑")
                    .setOnFailure(new BackPromptBoxDialog.OnFailure() {
                        @Override
                        public void failure() {
                            finish();
                        }
                    }).showDialog();
        }
    }

    public static void initVideoViewFor(VideoMirroringActivity videoMirroringActivity, String path, boolean isplay) {
        videoMirroringActivity.initVideoView(path, isplay);
    }

    public static void saveVideoFor(VideoMirroringActivity videoMirroringActivity, String path) {
        videoMirroringActivity.saveVideo(path);
    }

    /**
     * 更新播放进度
     */
    private void updateVideoProgress() {
        if (vmVideoView == null) {
            return;
        }
        int time = vmVideoView.getCurrentPosition();
        // Percent of the original's length: at 15000 ms of 60000 ms, pro is 15000*100/60000 = 25;
        // videoSumTime is the divisor, so it must be non-zero before the loop starts.
        int pro = time * 100 / videoSumTime;//计算百分比进度
        vmSeekBar.setProgress(pro);
        vmTvStartTime.setText(Utils.millisecondToStr(time));

        // The loop reposts itself every 500 ms until onDestroy removes all handler messages.
        handler.sendEmptyMessageDelayed(1, 500);
    }
}
