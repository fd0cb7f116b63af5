/*
 * Decides how a picked video reaches the feature screen named by targetClass. Three kinds of video
 * open that screen directly, with the path under the result extra: videos for the beautification
 * screen, videos already in H.264, and videos whose media info cannot be read. Videos in other
 * codecs are first re-encoded by EncodeTaskUtils, while the activity receives the progress
 * updates.
 */
package app.handlers;

import android.content.Intent;

import com.fensazo.watermarks.activity.VideoBeautificationActivity;
import com.fensazo.watermarks.activity.VipCenterActivity;
import com.fensazo.watermarks.utils.EncodeTaskUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

import java.util.Objects;

public final class VipVideoPicked implements PictureSelectorUtils.OnSuccessOne {
    public final VipCenterActivity activity;
    public final Class targetClass;

    @Override
    public final void success(String path) {
        Objects.requireNonNull(activity);
        // The beautification screen receives the raw path without any codec check.
        if (targetClass == VideoBeautificationActivity.class) {
            Intent intent = new Intent(activity, targetClass);
            intent.putExtra("result", path);
            activity.startActivity(intent);
            return;
        }

        VideoEditor editor = new VideoEditor();
        MediaInfo mediaInfo = new MediaInfo(path);
        if (mediaInfo.prepare()) {
            // A file that fails prepare() is passed on unchanged. A video reporting hevc, for
            // example, goes to the encoder, while an h264 video goes straight through.
            if (!mediaInfo.vCodecName.equals("h264")) {
                new EncodeTaskUtils(path, editor, activity).execute();
                editor.setOnProgessListener((videoEditor, percent) -> activity.updateProgress(videoEditor, percent));
            } else {
                Intent intent = new Intent(activity, targetClass);
                intent.putExtra("result", path);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, targetClass);
            intent.putExtra("result", path);
            activity.startActivity(intent);
        }
    }

    public VipVideoPicked(VipCenterActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }
}
