/*
 * When media playback reaches its end, sets the synthesis screen's play button back to
 * R.mipmap.zhanting and leaves the finished MediaPlayer untouched.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.fensazo.watermarks.activity.AudioVideoSynthesisActivity;
import com.wssy.tag.dq.R;

public final class AudioVideoCompletion implements MediaPlayer.OnCompletionListener {
    public final AudioVideoSynthesisActivity activity;

    @Override
    public final void onCompletion(MediaPlayer it) {
        this.activity.avsPlay.setImageResource(R.mipmap.zhanting);
    }

    public AudioVideoCompletion(AudioVideoSynthesisActivity activity) {
        this.activity = activity;
    }
}
