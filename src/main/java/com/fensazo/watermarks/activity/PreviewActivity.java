/*
 * Shows a preview of the file whose path arrives in the PATH intent extra, choosing the mode from
 * substrings of that path. A path containing ".gif" is loaded as an animated image into the GIF
 * layout. Every other path goes to the video player, including the listed audio extensions, which
 * only get a sound-only title. The player is paused and resumed with the activity, and both the
 * toolbar return view and the back key release it before finishing. orientationUtils exists only
 * once initVideoPlayer has run.
 */
package com.fensazo.watermarks.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.PreviewOrientationClick;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.GlideEngine;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频、音频、GIF预览页面
 */

public class PreviewActivity extends BaseActivity {

    public static final String PATH = "filepath";
    @BindView(R.id.preview_videoView)
    public StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.preview_gif)
    public RelativeLayout mGifLayout;
    @BindView(R.id.iv_gif)
    public ImageView mGifImage;
    @BindView(R.id.toolbar_title)
    public TextView mTitleText;

    private String mFilePath;
    private OrientationUtils orientationUtils;
    /**
     * Needs mFilePath set first, and initViews calls it only for paths without ".gif".
     */
    private void initVideoPlayer() {
        videoPlayer.setUp(mFilePath, true, null);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Kept by the fullscreen click handler, and released in onDestroy.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new PreviewOrientationClick(orientationUtils));
        videoPlayer.setIsTouchWiget(true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_layout;
    }

    @Override
    public void initViews() {
        mFilePath = getIntent().getStringExtra(PATH);
        // The matches are case-sensitive substrings anywhere in the path. A path ending in ".MP3"
        // takes the audio branch, while one ending in ".M4A" gets the video title.
        if (mFilePath.contains(".gif")) {
            mTitleText.setText("GIF预览");
            mGifLayout.setVisibility(View.VISIBLE);
        } else if (mFilePath.contains(".mp3") ||mFilePath.contains(".MP3") ||  mFilePath.contains(".m4a")) {
            mTitleText.setText("音频(无画面)");
            mGifLayout.setVisibility(View.GONE);
        } else {
            mTitleText.setText("视频预览");
            mGifLayout.setVisibility(View.GONE);
        }

        // The same ".gif" test runs again, so the chosen title and the chosen loader always agree.
        if (mFilePath.contains(".gif")) {
            //加载gif图片
            GlideEngine.getInstance().loadGif(this, mFilePath, mGifImage);
        } else {
            initVideoPlayer();
        }
    }

    @OnClick(R.id.toolbar_return)
    public void onClick() {
        videoPlayer.release();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not run on top of
        // release and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoPlayer.release();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A GIF preview never creates it.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}
