/*
 * Media-player completion listener for the effect preview: when playback reaches the end, it swaps
 * the activity's play button image to R.mipmap.zhanting and leaves the player's state alone.
 */
package app.handlers;

import com.fensazo.watermarks.activity.EffectPreviewActivity;
import com.wssy.tag.dq.R;

/**
 * 视频播放结束后切换播放按钮图标。
 */
public final class EffectPreviewCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    public final EffectPreviewActivity activity;

    public EffectPreviewCompletionListener(EffectPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(android.media.MediaPlayer mp) {
        activity.mPlayImage.setImageResource(R.mipmap.zhanting);
    }
}
