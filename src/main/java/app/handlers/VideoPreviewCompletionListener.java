/*
 * When preview playback ends, makes the play overlay visible again and sets its play image, so the
 * preview screen shows the stopped state.
 */
package app.handlers;

import android.media.MediaPlayer;
import android.view.View;

import com.fensazo.watermarks.activity.VideoPreviewActivity;
import com.wssy.tag.dq.R;

/**
 * 视频播放完成处理
 */
public final class VideoPreviewCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPreviewActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.mPlayImage.setVisibility(View.VISIBLE);
        this.activity.mPlayImage.setImageResource(R.mipmap.video_pre_play);
    }

    public VideoPreviewCompletionListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }
}
