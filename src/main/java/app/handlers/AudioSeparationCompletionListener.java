/*
 * When playback finishes, switches the separation screen's play button back to a fixed icon so the
 * control matches the stopped player.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.fensazo.watermarks.activity.AudioVideoSeparationActivity;
import com.wssy.tag.dq.R;

public final class AudioSeparationCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioVideoSeparationActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.aePlay.setImageResource(R.mipmap.zhanting);
    }

    public AudioSeparationCompletionListener(AudioVideoSeparationActivity activity) {
        this.activity = activity;
    }
}
