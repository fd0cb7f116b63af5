/*
 * Adapts the OSS SDK download progress callback to AliOssBatchPicUtils.ProgressCallBack, turning
 * byte counts into a percentage and posting it to the main thread through a new Handler on the
 * main Looper.
 */
package app.feed.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;

public final class OssDownloadProgressListener implements OSSProgressCallback<GetObjectRequest> {
    public final AliOssBatchPicUtils.ProgressCallBack progressCallBack;

    /**
     * Example: 512 of 2048 bytes gives 512.0 / 2048 * 100 = 25.0; the 1.0 factor forces floating
     * division, and a totalSize of 0 yields NaN or Infinity instead of throwing.
     */
    @Override // com.alibaba.sdk.android.oss.callback.OSSProgressCallback
    public final void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
        // Percentage, reported on the main thread
        double progress = currentSize * 1.0 / totalSize * 100.0;
        new Handler(Looper.getMainLooper()).post(() -> progressCallBack.onProgressCallBack(progress));
    }

    public OssDownloadProgressListener(AliOssBatchPicUtils.ProgressCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }
}
