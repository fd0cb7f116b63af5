/*
 * Decides where a picked video goes: the beautification page opens directly, and other targets
 * open directly unless MediaInfo reads the file and reports a codec other than h264, in which case
 * an EncodeTaskUtils job transcodes the file first and sends its progress to
 * MainActivity.onProgress.
 */
package app.handlers;

import android.content.Intent;

import com.fensazo.watermarks.activity.MainActivity;
import com.fensazo.watermarks.activity.VideoBeautificationActivity;
import com.fensazo.watermarks.utils.EncodeTaskUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

/**
 * 视频选择成功后：VideoBeautificationActivity 直接进入；其余按编码情况决定先转码或直接进入目标页。
 */
public final class PictureSelectedStarter implements PictureSelectorUtils.OnSuccessOne {
    public final MainActivity activity;
    public final Class targetClass;

    public PictureSelectedStarter(MainActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public final void success(String path) {
        // This compares Class objects by identity, and this target never probes the file.
        if (targetClass == VideoBeautificationActivity.class) {
            // 直接进入目标页
            Intent intent = new Intent(activity, targetClass);
            intent.putExtra("result", path);
            activity.startActivity(intent);
        } else {
            VideoEditor editor = new VideoEditor();
            MediaInfo info = new MediaInfo(path);
            // If prepare fails the codec is unknown, so the page still opens with the raw path
            // under the result extra.
            if (!info.prepare()) {
                Intent intent = new Intent(activity, targetClass);
                intent.putExtra("result", path);
                activity.startActivity(intent);
            } else if (!info.vCodecName.equals("h264")) {
                // 非 H264 先转码再进入目标页
                new EncodeTaskUtils(path, editor, activity).execute();
                // Progress from the same editor instance the task received is forwarded to
                // activity.onProgress; a file reported as hevc lands here, while h264 goes to the
                // direct start because equals is case-sensitive.
                editor.setOnProgessListener((v, p) -> activity.onProgress(v, p));
            } else {
                // H264 直接跳转到目标Activity
                Intent intent = new Intent(activity, targetClass);
                intent.putExtra("result", path);
                activity.startActivity(intent);
            }
        }
    }
}
