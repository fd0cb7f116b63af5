/*
 * Close request from the video clipper: dismisses the activity's loading dialog, shows a long
 * toast asking for a different video, then finishes VideoBeautificationActivity.
 */
package app.handlers;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.activity.VideoBeautificationActivity;
import com.fensazo.watermarks.whole.editVideo.mediacodec.VideoClipper;

/**
 * 裁剪组件要求关闭时：关闭对话框、提示选择另外的视频并结束 Activity。
 */
public final class VideoClipperCloseListener implements VideoClipper.OnColesDialogListener {
    public final VideoBeautificationActivity activity;

    public VideoClipperCloseListener(VideoBeautificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColose() {
        // loadingDialog must already be set when this fires.
        activity.loadingDialog.dismiss();
        ToastUtils.showLongToast("请选择另外的视频");
        activity.finish();
    }
}
