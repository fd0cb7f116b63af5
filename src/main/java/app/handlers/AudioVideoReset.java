/*
 * When playback completes, puts the synthesis screen's controls back to their start state: button
 * icon, seek bar at 0 and elapsed time shown as 00:00.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.fensazo.watermarks.activity.AudioVideoSynthesisActivity;
import com.wssy.tag.dq.R;

public final class AudioVideoReset implements MediaPlayer.OnCompletionListener {
    public final AudioVideoSynthesisActivity activity;

    @Override
    public final void onCompletion(MediaPlayer player) {
        // The icon is zhanting unless the video view still reports playing, in which case bofang
        // is shown.
        int icon = R.mipmap.zhanting;
        if (activity.avsVideoView.isPlaying()) {
            icon = R.mipmap.bofang;
        }
        activity.avsPlay.setImageResource(icon);
        activity.avsSeekBar.setProgress(0);
        activity.avsStartTime.setText("00:00");
    }

    public AudioVideoReset(AudioVideoSynthesisActivity activity) {
        this.activity = activity;
    }
}
