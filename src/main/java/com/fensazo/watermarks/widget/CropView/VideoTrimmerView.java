/*
 * Trims a video by time: a VideoView preview on top, a label with the selected range and its
 * length, and a RangeBar whose two thumbs set startTime and endTime. initVideoByURI must run
 * first: it reads the duration through MediaInfo and resets the range to the whole clip. Before
 * that, or when probing fails, duration is 0 and the bar ignores touches. Dragging updates the
 * fields, the label and the bar; tapping the preview toggles playback from startTime.
 * setCutCallback reports the current range at once, and onVideoPause with setRestoreState seeks
 * the preview back to its paused spot when the window shows again.
 */
package com.fensazo.watermarks.widget.CropView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lansosdk.videoeditor.MediaInfo;

import java.util.Locale;

/**
 * 按时间裁剪视频：上方预览，下方拖动两端滑块选出片段（秒），保存时把片段交给裁剪回调。
 */
public class VideoTrimmerView extends LinearLayout {
    /**
     * Smallest selection allowed, in seconds; for clips shorter than this, the whole duration is
     * the minimum gap instead.
     */
    private static final float MIN_RANGE = 1f;

    private final VideoView videoView;
    private final TextView rangeText;
    private final RangeBar rangeBar;
    private String path;
    private float duration;
    private float startTime;
    private float endTime;
    private int pausedPosition;
    private boolean restoreState;

    public interface OnCutCallback {
        void onCut(String path, float startTime, float endTime);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        videoView = new VideoView(context);
        // Height 0 with weight 1 lets the preview take all the height left over by the label and
        // the 56 dp bar.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        videoView.setOnTouchListener((v, event) -> {
            // Acts only on finger-up and consumes every event. Starting always seeks to startTime
            // first, so playback restarts from the selection's start, not from where it was
            // paused.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.seekTo((int) (startTime * 1000));
                    videoView.start();
                }
            }
            return true;
        });
        rangeText = new TextView(context);
        rangeText.setGravity(Gravity.CENTER);
        rangeText.setTextColor(Color.DKGRAY);
        addView(rangeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rangeBar = new RangeBar(context);
        addView(rangeBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * density)));
    }

    public void initVideoByURI(Uri uri) {
        // MediaInfo and the cut callback both get the path part of the URI.
        path = uri.getPath();
        MediaInfo info = new MediaInfo(path);
        // If prepare fails, duration is 0, so the range is 0 to 0 and RangeBar ignores touches.
        duration = info.prepare() ? info.vDuration : 0;
        startTime = 0;
        endTime = duration;
        videoView.setVideoURI(uri);
        updateRange();
    }

    /**
     * 把当前选中的片段交给回调。
     */
    public void setCutCallback(OnCutCallback cutCallback) {
        // Calls back at once with the current range and stores nothing; before a video is set it
        // does nothing.
        if (cutCallback != null && path != null) {
            cutCallback.onCut(path, startTime, endTime);
        }
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Remembered so onWindowVisibilityChanged can seek back here after setRestoreState(true).
        pausedPosition = videoView.getCurrentPosition();
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Seeks back at most once per setRestoreState(true), since the flag is cleared; playback
        // is not restarted.
        if (visibility == VISIBLE && restoreState) {
            restoreState = false;
            videoView.seekTo(pausedPosition);
        }
    }

    private void updateRange() {
        // Example: start 65.4 and end 130 show as 01:05 - 02:10 with 64.6 seconds selected; the
        // fixed locale keeps the decimal point a dot.
        rangeText.setText(String.format(Locale.CHINA, "%s - %s  已选 %.1f秒",
                format(startTime), format(endTime), endTime - startTime));
        rangeBar.invalidate();
    }

    private static String format(float seconds) {
        int s = (int) seconds;
        // Truncates to whole seconds, so 59.9 shows as 00:59; minutes are never folded into hours.
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    private class RangeBar extends View {
        private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * A 16 dp inset at each end; thumbs have radius height / 4, which is 14 dp on the 56 dp
         * bar, so thumbs at either end still fit.
         */
        private final float padding;
        /**
         * Which thumb the current gesture moves; chosen once on ACTION_DOWN.
         */
        private boolean draggingStart;

        RangeBar(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            padding = 16 * density;
            trackPaint.setColor(Color.LTGRAY);
            rangePaint.setColor(0xFF3C7BFF);
            thumbPaint.setColor(0xFFFF5A36);
        }

        private float toX(float time) {
            // Maps seconds linearly onto the track: on a 1000 px bar at density 1 with duration
            // 10, time 5 gives 16 + 0.5 * 968 = 500.
            return duration <= 0 ? padding : padding + time / duration * (getWidth() - 2 * padding);
        }

        private float toTime(float x) {
            float trackWidth = getWidth() - 2 * padding;
            if (trackWidth <= 0) {
                return 0;
            }
            // Inverse of toX, clamped to 0 through duration, so a finger past either end pins the
            // time to that end.
            return Math.max(0, Math.min(duration, (x - padding) / trackWidth * duration));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float top = getHeight() / 3f;
            float bottom = getHeight() * 2 / 3f;
            canvas.drawRect(padding, top, getWidth() - padding, bottom, trackPaint);
            canvas.drawRect(toX(startTime), top, toX(endTime), bottom, rangePaint);
            float radius = getHeight() / 4f;
            canvas.drawCircle(toX(startTime), getHeight() / 2f, radius, thumbPaint);
            canvas.drawCircle(toX(endTime), getHeight() / 2f, radius, thumbPaint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (duration <= 0) {
                return false;
            }
            float time = toTime(event.getX());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Picks the thumb nearer the touch; a touch exactly midway picks the start
                    // thumb.
                    draggingStart = Math.abs(time - startTime) <= Math.abs(time - endTime);
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // Keeps the thumbs at least MIN_RANGE apart, or the duration apart for shorter
                    // clips: with end at 8 and duration 10, dragging start to 7.5 stops it at 7.
                    float gap = Math.min(MIN_RANGE, duration);
                    if (draggingStart) {
                        startTime = Math.min(time, endTime - gap);
                    } else {
                        endTime = Math.max(time, startTime + gap);
                    }
                    updateRange();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // On release the preview seeks to the released thumb's time; during MOVE
                        // only the label and the bar update.
                        videoView.seekTo((int) ((draggingStart ? startTime : endTime) * 1000));
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
