// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video): plays a file with the framework VideoView.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A tap on the picture plays or pauses; with the touch widget on, a horizontal drag seeks.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleView;
    private final TextView backButton;
    private final TextView fullscreenButton;
    private boolean touchWidget = true;
    private boolean pausedByHost;
    private int pausedPosition;
    private float downX;
    private int downPosition;
    private boolean seeking;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = label(context, null);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = label(context, "返回");
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        backButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        fullscreenButton = label(context, "全屏");
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        return view;
    }

    /**
     * cacheWithPlay is ignored here, while in the library it turns on caching the stream while it
     * plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        titleView.setText(title);
        videoView.setVideoPath(url);
        return true;
    }

    public void startPlayLogic() {
        videoView.seekTo(0);
        videoView.start();
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        touchWidget = isTouchWiget;
    }

    /** The app only clears the callbacks, and none are ever set. */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
            pausedByHost = true;
        }
    }

    public void onVideoResume() {
        if (pausedByHost) {
            pausedByHost = false;
            videoView.seekTo(pausedPosition);
            videoView.start();
        }
    }

    public void release() {
        pausedByHost = false;
        videoView.stopPlayback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = videoView.getCurrentPosition();
                seeking = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Only horizontal drags seek here, while the library's touch widget also changes
                // volume and brightness on vertical drags.
                if (touchWidget && getWidth() > 0 && videoView.getDuration() > 0
                        && (seeking || Math.abs(dx) > getWidth() / 20f)) {
                    seeking = true;
                    int target = downPosition + (int) (dx / getWidth() * videoView.getDuration());
                    videoView.seekTo(Math.max(0, Math.min(target, videoView.getDuration())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!seeking) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
