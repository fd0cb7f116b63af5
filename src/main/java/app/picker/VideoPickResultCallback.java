/*
 * Picker result callback for videos that opens targetClass with the picked path as the "result"
 * extra. When the target is VideoBeautificationActivity and MediaInfo reports a video codec other
 * than h264, it runs the fragment's EncodeTask on the path instead.
 */
package app.picker;

import android.content.Intent;

import com.fensazo.watermarks.activity.VideoBeautificationActivity;
import com.fensazo.watermarks.fragment.VideoFragment;
import com.fensazo.watermarks.utils.PictureSelectorUtils;
import com.lansosdk.videoeditor.MediaInfo;

import java.util.Objects;

public final class VideoPickResultCallback implements PictureSelectorUtils.OnSuccessOne {

    public final VideoFragment fragment;
    public final Class targetClass;

    @Override
    public final void success(String result) {
        // Breaking out of this labeled block skips the launch and goes to the encode step;
        // otherwise the code falls through, starts the activity and returns.
        reencode: {
            Objects.requireNonNull(fragment);
            // Non-H.264 videos are re-encoded before they are opened for beautification
            if (targetClass == VideoBeautificationActivity.class) {
                MediaInfo mediaInfo = new MediaInfo(result);
                boolean prepared = mediaInfo.prepare();
                // If prepare fails, the codec is unknown and the video opens without re-encoding.
                if (prepared) {
                    String codecName = mediaInfo.vCodecName;
                    // For example, "hevc" leads to EncodeTask, while "h264" opens the activity
                    // directly.
                    if (!codecName.equals("h264")) {
                        break reencode;
                    }
                }
            }

            Intent intent = new Intent(fragment.getActivity(), targetClass);
            intent.putExtra("result", result);
            fragment.startActivity(intent);
            return;
        }

        fragment.new EncodeTask(result).execute();
    }

    public VideoPickResultCallback(VideoFragment fragment, Class targetClass) {
        this.fragment = fragment;
        this.targetClass = targetClass;
    }
}
