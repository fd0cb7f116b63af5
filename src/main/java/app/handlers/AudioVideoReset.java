package app.handlers;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.fensazo.watermarks.activity.AudioVideoSynthesisActivity;
import com.wssy.tag.dq.R;

/**
 * Playback completion handler that rewinds the UI: icon, seek bar, and elapsed time back to 00:00.
 */
public final class AudioVideoReset implements MediaPlayer.OnCompletionListener {
    public final AudioVideoSynthesisActivity activity;

    @Override
    public final void onCompletion(MediaPlayer player) {
        AudioVideoSynthesisActivity activity = this.activity;
        ImageView imageView = activity.avsPlay;
        int i = R.mipmap.zhanting;
        // Shows bofang if the video view is still playing at completion, and zhanting otherwise.
        if (activity.avsVideoView.isPlaying()) {
            i = R.mipmap.bofang;
        }
        imageView.setImageResource(i);
        activity.avsSeekBar.setProgress(0);
        activity.avsStartTime.setText("00:00");
    }

    public AudioVideoReset(AudioVideoSynthesisActivity activity) {
        this.activity = activity;
    }
}
