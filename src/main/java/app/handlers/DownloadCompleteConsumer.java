/*
 * RxJava consumer run when a video download emits its saved path: it always toasts completion, and
 * for a non-empty path it notifies the media scanner twice and opens the watch dialog.
 */
package app.handlers;

import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.watermarks.activity.VideoPlayActivity;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;

import io.reactivex.functions.Consumer;

/**
 * 视频下载完成后：弹出提示，并在路径非空时通知媒体库扫描、弹出观看对话框。
 */
public final class DownloadCompleteConsumer implements Consumer<String> {
    public final VideoPlayActivity activity;

    public DownloadCompleteConsumer(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String path) {
        Toast.makeText(activity, "视频下载完成", Toast.LENGTH_SHORT).show();
        // A path that Utils.isEmpty rejects still gets the toast but no scan and no dialog.
        if (!Utils.isEmpty(path)) {
            MediaScannerConnectionUtils.refresh(activity.context, path);
            FileUtils.notifySystemToScan(path);
            activity.showWatchDialog(path);
        }
    }
}
