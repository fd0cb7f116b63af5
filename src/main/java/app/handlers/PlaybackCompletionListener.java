/*
 * Completion listener for the playback screen: when the video ends, it sets the ivPlay button
 * image to R.mipmap.zhanting and changes nothing else.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoPlaybackActivity;
import com.wssy.tag.dq.R;

/**
 * 视频播放结束后切换播放按钮图标。
 */
public final class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    public final VideoPlaybackActivity activity;

    public PlaybackCompletionListener(VideoPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(android.media.MediaPlayer mp) {
        activity.ivPlay.setImageResource(R.mipmap.zhanting);
    }
}
