/*
 * Shows a preview of the media file whose path arrives as an intent extra: GIF paths are loaded
 * into an image view, audio paths get a title and no progress row, and any other path is probed
 * with MediaInfo and, if that succeeds, played through a MediaPlayer bound to the texture view's
 * surface. play() runs only once the surface becomes available, and it prepares the player without
 * starting it, so the first tap on the video area starts playback. Each start schedules a timer
 * task every 50 ms that copies the player position into the progress bar and posts a runnable to
 * the main-thread handler. The player, timer and task are shared fields torn down by release() or
 * by the surface-destroyed callback.
 */
package com.fensazo.watermarks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.handlers.EmptyDialogClickListener;
import app.handlers.VideoPreviewCompletionListener;
import app.handlers.PreviewTimerTaskRunnable;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.GlideEngine;
import com.fensazo.watermarks.utils.ScreenInfoUtils;
import com.fensazo.watermarks.utils.UnitUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoplayer.TextureRenderView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPreviewActivity extends BaseActivity {


    /**
     * Intent extra key written by startActivity() and read back in initViews().
     */
    private static final String PATH = "VIDEO_PATH";

    public static final int DEFAULT_STATE = 0;
    public static final int NONE = 0;

    @BindView(R.id.toolbar_title)
    public TextView mTitleText;
    @BindView(R.id.videoView)
    public TextureRenderView mVideoView;
    @BindView(R.id.iv_play)
    public ImageView mPlayImage;
    @BindView(R.id.progress)
    public ProgressBar mProgressBar;
    @BindView(R.id.tv_percent)
    public TextView mTimeText;
    @BindView(R.id.rl_gif)
    public RelativeLayout mGifLayout;
    @BindView(R.id.iv_gif)
    public ImageView mGifImage;
    @BindView(R.id.tv_start)
    public TextView tvStart;
    @BindView(R.id.ll_progress)
    public LinearLayout mProgressLayout;

    private SurfaceTexture mSurfaceTexture;
    /**
     * True only when MediaInfo.prepare() succeeded; the surface callback checks it, so an
     * unsupported file never gets a player.
     */
    private boolean isSupport = false;
    private MediaInfo mMediaInfo;
    /**
     * Null until the surface is available for a supported file; release() nulls it after stopping,
     * and the click handler and timer task check it before use.
     */
    private MediaPlayer mMediaPlayer;
    private String mVideoPath;
    /**
     * Compared against the probed video width in play() to pick the display ratio.
     */
    private int mScreenWidth;

    /**
     * Created in initViews for non-GIF files; it is nulled after cancel because a cancelled Timer
     * cannot schedule again.
     */
    private Timer mTimer;

    //定时器
    public RequestTimerTask timerTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_video;
    }

    /**
     * initViews calls contains() on the extra, so the path passed here must not be null.
     */
    public static void startActivity(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra(PATH, videoPath);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        // Binding must happen before any annotated view field is touched below.
        ButterKnife.bind(VideoPreviewActivity.this);
        mVideoPath = getIntent().getStringExtra(PATH);
        //区别音频和视频
        if (mVideoPath.contains(".gif")) {
            mTitleText.setText("GIF预览");
            mGifLayout.setVisibility(View.VISIBLE);
        } else {
            // Matching is by case-sensitive substring apart from the two .mp3 spellings; for
            // example clip.M4A falls through to the video branch.
            if (mVideoPath.contains(".mp3") || mVideoPath.contains(".MP3") || mVideoPath.contains(".m4a")) {
                mTitleText.setText("音频(无画面)");
                mGifLayout.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.GONE);
            } else {
                mTitleText.setText("视频预览");
                mGifLayout.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.VISIBLE);
            }
        }
        // The shared toolbar hides its title and return button until a screen shows them.
        mTitleText.setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar_return).setVisibility(View.VISIBLE);
        // GIFs only load through Glide and never get a MediaInfo, timer or surface listener, which
        // is why the click handler returns early for them.
        if (mVideoPath.contains(".gif")) {
            GlideEngine.getInstance().loadGif(VideoPreviewActivity.this, mVideoPath, mGifImage);
        } else {
            mScreenWidth = ScreenInfoUtils.getScreenWidth(this);
            mMediaInfo = new MediaInfo(mVideoPath);
            Log.e("TAGxx", "视频名：" + mVideoPath);

            // On failure the dialog is shown and isSupport stays false, so the surface callback
            // below never creates a player.
            if (!mMediaInfo.prepare()) {
                showHintDialog();
                isSupport = false;
            } else {
                isSupport = true;
                // vDuration is scaled by 1000 before formatting; for example 12 becomes 12000
                // passed to convertDuration.
                String totalTime = UnitUtils.convertDuration(mMediaInfo.vDuration * 1000);
                mTimeText.setText(totalTime);
            }
            // Nothing is scheduled on this timer until the first tap starts playback.
            mTimer = new Timer();
            mVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (isSupport) {
                        mSurfaceTexture = surface;
                        play(new Surface(mSurfaceTexture));
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Tears down the timer and the player when the view's surface goes away.
                    if (mTimer != null) {
                        mTimer.purge();
                        mTimer.cancel();      //终止线程
                        mTimer = null;
                    }
                    mSurfaceTexture = null;
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If stop() throws, for instance on a player in a state where stop is not
                        // allowed, release() is still attempted.
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
    }

    /**
     * Creates and prepares a player on the given surface and sizes the view from the prepared
     * video; a failed setDataSource or prepare is only logged.
     */
    private void play(Surface surface) {
        if (mVideoPath == null) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.reset();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(new VideoPreviewCompletionListener(this));
        try {
            mMediaPlayer.setDataSource(mVideoPath);
            mMediaPlayer.setSurface(surface);
            mMediaPlayer.prepare();
            // For example a 1080-wide screen with a 720-wide video picks ratio 2; a 720-wide video
            // on a 720-wide screen picks 0.
            if (mScreenWidth > mMediaInfo.vWidth) {
                mVideoView.setDispalyRatio(2);
            } else {
                mVideoView.setDispalyRatio(0);
            }
            mVideoView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            mVideoView.requestLayout();
            // The maximum is the duration in milliseconds, the same unit as getCurrentPosition(),
            // which the timer task writes as progress.
            mProgressBar.setMax(mMediaPlayer.getDuration());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and frees the player, then cancels the task and the timer; called from the return
     * button and back so playback ends with the screen.
     */
    private void release() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        // Cancelling the task alone leaves the timer thread running, so the timer is cancelled as
        // well.
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();      //终止线程
            mTimer = null;
        }
    }

    private void showHintDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("抱歉，暂时不支持当前视频格式")
                .setPositiveButton("确定", EmptyDialogClickListener.INSTANCE)
                .show();
    }

    /**
     * Both ids are wired to this method by the generated binding class.
     */
    @OnClick({R.id.toolbar_return, R.id.rl_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_return:
                finish();
                release();
                break;
            case R.id.rl_video:
                if (mVideoPath.contains(".gif")) {
                    return;
                }
                // No player exists for unsupported files or before the surface is ready
                if (mMediaPlayer == null) {
                    return;
                }
                // Each tap toggles: pausing shows the play icon, starting hides it and restarts
                // progress updates.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    mPlayImage.setVisibility(View.VISIBLE);
                    mPlayImage.setImageResource(R.mipmap.video_pre_play);
                } else {
                    mMediaPlayer.start();
                    // A fresh timer is needed after release or surface loss has cancelled and
                    // nulled the previous one.
                    if (mTimer == null) {
                        mTimer = new Timer();
                    }
                    // The previous task is cancelled so repeated pause and play taps leave only
                    // one updater running.
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    timerTask = new RequestTimerTask();
                    // First run with no delay, then every 50 ms.
                    mTimer.schedule(timerTask, 0, 50);
                    mPlayImage.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        release();
    }

    /**
     * Lets helpers that hold the activity read its player; the result can be null before the
     * surface is ready or after release().
     */
    public static MediaPlayer getMediaPlayer(VideoPreviewActivity activity) {
        return activity.mMediaPlayer;
    }

    //计时器更新进度
    public class RequestTimerTask extends TimerTask {
        /**
         * Exposes the outer activity to PreviewTimerTaskRunnable, which receives this task.
         */
        public final VideoPreviewActivity activity = VideoPreviewActivity.this;

        @Override
        public void run() {
            try {
                if (mMediaPlayer != null) {
                    // Runs on the timer thread; the handler post hands the rest of the update to
                    // the main thread.
                    mProgressBar.setProgress(mMediaPlayer.getCurrentPosition());
                    handler.post(new PreviewTimerTaskRunnable(this));
                }
            } catch (Exception e) {
                // An error while reading the position releases the player.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                e.printStackTrace();
            }
        }
    }
}
