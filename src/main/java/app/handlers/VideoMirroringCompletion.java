/*
 * When the mirroring screen's video finishes playing, sets its play button icon back to
 * R.mipmap.zhanting and leaves the finished MediaPlayer untouched.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.fensazo.watermarks.activity.VideoMirroringActivity;
import com.wssy.tag.dq.R;

public final class VideoMirroringCompletion implements MediaPlayer.OnCompletionListener {
    public final VideoMirroringActivity activity;

    @Override
    public final void onCompletion(MediaPlayer it) {
        this.activity.vmIvPlay.setImageResource(R.mipmap.zhanting);
    }

    public VideoMirroringCompletion(VideoMirroringActivity activity) {
        this.activity = activity;
    }
}
