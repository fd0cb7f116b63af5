/*
 * Shows a preview of the video named by the intent's "result" extra and lets the user pick a 90,
 * 180 or 270 degree turn. The toolbar menu button then has EpEditor write a rotated copy to a new
 * mp4 under Key.SAVE_PATH_VIDEO while a progress dialog is shown. Editor callbacks post VideoSpin*
 * handlers to the UI thread, and those handlers read the dialog and output path through the static
 * accessors. initViews must have run before any click, because it sets videoUrl and
 * orientationUtils.
 */
package com.fensazo.watermarks.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.VideoSpinDismiss;
import app.handlers.VideoSpinFinished;
import app.handlers.VideoSpinProgress;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.widget.ProgressBarDialog;
import com.fensazo.watermarks.widget.videoplay.SpinVideoplayView;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class VideoSpinActivity extends BaseActivity {

    @BindView(R.id.video_play_spin)
    public SpinVideoplayView videoPlayer;
    @BindView(R.id.toolbar_menu_img)
    public PressedImageView rightMenu;
    @BindView(R.id.toolbar_title)
    public TextView title;
    /**
     * Created in initViewPlay only when an intent is present; it drives the fullscreen toggle and
     * the landscape check on exit.
     */
    private OrientationUtils orientationUtils;
    private String videoUrl;
    /**
     * Zero means no angle has been picked yet. Each spin button overwrites it, so only the last
     * choice is passed to the editor.
     */
    private int mRotate = 0;
    private ProgressBarDialog progressBarDialog;
    private String outFile;
    /**
     * Read from the "encode" extra with a default of false; when true, onDestroy deletes the input
     * file at videoUrl.
     */
    private boolean isEncode;

    private void initView() {
        rightMenu.setVisibility(View.VISIBLE);
        title.setText("视频旋转");
    }

    private void initViewPlay() {
        if (getIntent() != null) {
            // The same string feeds both the preview player and the EpVideo input in spinVideo.
            videoUrl = getIntent().getStringExtra("result");
            isEncode = getIntent().getBooleanExtra("encode",false);
            videoPlayer.setUp(videoUrl, true, null);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            orientationUtils = new OrientationUtils(this, videoPlayer);
            videoPlayer.getFullscreenButton().setOnClickListener(view -> orientationUtils.resolveByClick());
            videoPlayer.setIsTouchWiget(true);
            videoPlayer.startPlayLogic();
        }
    }

    @OnClick({R.id.spin_90, R.id.spin_180, R.id.spin_270, R.id.toolbar_menu_img, R.id.toolbar_return})
    public void onViewClick(View view) {
        // The preview is rotated by the complementary angle of the saved rotation
        switch (view.getId()) {
            case R.id.spin_90:
                videoPlayer.resolveRotateUI(270);
                mRotate = 90;
                break;
            case R.id.spin_180:
                videoPlayer.resolveRotateUI(180);
                mRotate = 180;
                break;
            case R.id.spin_270:
                videoPlayer.resolveRotateUI(90);
                mRotate = 270;
                break;
            // This is the only button that starts processing, and it refuses while mRotate is
            // still 0.
            case R.id.toolbar_menu_img:
                if (mRotate == 0) {
                    ToastUtils.showLongToast("请选择要旋转的角度");
                    return;
                }
                spinVideo();
                break;
            case R.id.toolbar_return:
                // Player callbacks are released before finish so the closing screen gets no more
                // player events.
                releaseVideoPlay();
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.video_spind_layout;
    }

    @Override
    public void initViews() {
        initView();
        initViewPlay();
    }

    private void releaseVideoPlay() {
        // In landscape, this only triggers the fullscreen button and returns early, leaving the
        // video callbacks in place.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        videoPlayer.setVideoAllCallBack(null);
    }

    @Override
    public void onBackPressed() {
        releaseVideoPlay();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deleting the input only when it was flagged encoded leaves caller-supplied files in
        // place.
        if (isEncode){
            FileUtils.deleteFile(videoUrl);
        }
        // The player is released on every destroy, whether or not a spin ran.
        videoPlayer.release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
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



    private void spinVideo() {
        EpVideo epVideo = new EpVideo(videoUrl);
        epVideo.rotation(mRotate,false);
        // Named by the current time in milliseconds, so each run writes a separate file rather
        // than overwriting an earlier result.
        outFile = Key.SAVE_PATH_VIDEO +"/"+System.currentTimeMillis()+".mp4";
        // The target folder is created before the editor starts writing into it.
        FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(outFile);
        outputOption.frameRate = 30;
        outputOption.bitRate = 10;
        // A new dialog is made for each run; the handlers reach it through getProgressBarDialog,
        // so the field must be set before exec starts.
        progressBarDialog = new ProgressBarDialog(this);
        progressBarDialog.set_Pdl_tv_text("正在处理...");
        progressBarDialog.showDialog();
        // Each callback wraps its work in a handler object and posts it with runOnUiThread,
        // because the dialog and toasts must be touched on the UI thread.
        EpEditor.exec(epVideo, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(new VideoSpinFinished(VideoSpinActivity.this));
            }

            @Override
            public void onFailure() {
                runOnUiThread(new VideoSpinDismiss(VideoSpinActivity.this));
            }

            @Override
            public void onProgress(float progress) {
                // Progress values above 1 are dropped, so the progress handler only receives
                // values up to 1; for example 0.5 is posted and 1.2 is ignored.
                if (progress > 1){
                    return;
                }
                runOnUiThread(new VideoSpinProgress(VideoSpinActivity.this,progress));

            }
        });

    }

    // Accessors used by the UI-thread handlers of the editor callbacks
    public static ProgressBarDialog getProgressBarDialog(VideoSpinActivity spinActivity) {
        return spinActivity.progressBarDialog;
    }

    /**
     * Returns null until spinVideo has run at least once.
     */
    public static String getOutFile(VideoSpinActivity spinActivity) {
        return spinActivity.outFile;
    }
}
