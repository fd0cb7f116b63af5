/*
 * Completion listener for the mirroring screen: picks the play icon from isPlaying, bofang if the
 * video is still playing and zhanting otherwise, then resets the seek bar to 0 and the start-time
 * label to 00:00.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoMirroringActivity;
import com.wssy.tag.dq.R;

/**
 * 视频播放结束后：按播放状态切换播放按钮图标，并把进度条与起始时间归零。
 */
public final class MirrorCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    public final VideoMirroringActivity activity;

    public MirrorCompletionListener(VideoMirroringActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(android.media.MediaPlayer mediaPlayer) {
        activity.vmIvPlay.setImageResource(
                activity.vmVideoView.isPlaying() ? R.mipmap.bofang : R.mipmap.zhanting);
        activity.vmSeekBar.setProgress(0);
        activity.vmTvStartTime.setText("00:00");
    }
}
