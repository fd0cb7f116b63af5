/*
 * Turns upload progress byte counts into a percentage from 0 to 100 and forwards it to the
 * progress callback; for example, 300 of 1200 bytes gives 25.0.
 */
package app.oss.progress;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.gtdev5.geetolsdk.mylibrary.util.AliOssAdvanceTool;

public final class UploadProgressListener implements OSSProgressCallback {

    public final AliOssAdvanceTool.ProgressCallBack progressCallback;

    @Override
    public final void onProgress(Object object, long currentSize, long totalSize) {
        double current = currentSize * 1.0d;
        double total = totalSize;
        double percent = (current / total) * 100.0d;
        // A new main-looper Handler for each event queues every update on the UI thread, so the
        // callback may touch views.
        new Handler(Looper.getMainLooper()).post(() -> progressCallback.onProgressCallBack(percent));
    }

    public UploadProgressListener(AliOssAdvanceTool.ProgressCallBack progressCallback) {
        this.progressCallback = progressCallback;
    }
}
