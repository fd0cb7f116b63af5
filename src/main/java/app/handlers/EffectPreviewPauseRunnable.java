/*
 * Runnable that pauses the effect preview's video view when run, and touches no other state such
 * as the play button icon.
 */
package app.handlers;

import com.fensazo.watermarks.activity.EffectPreviewActivity;

/**
 * 暂停视频播放。
 */
public final class EffectPreviewPauseRunnable implements Runnable {
    public final EffectPreviewActivity activity;

    public EffectPreviewPauseRunnable(EffectPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mVideoView.pause();
    }
}
