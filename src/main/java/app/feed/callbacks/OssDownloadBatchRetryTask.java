package app.feed.callbacks;

import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;
import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils$4;

/**
 * Same delivery as the first download pass: downloaded and failed lists of the AliOssBatchPicUtils
 * behind the completed callback.
 */
public final class OssDownloadBatchRetryTask implements Runnable {
    public final AliOssBatchPicUtils.OssDownloadBatchCallback batchCallback;
    public final AliOssBatchPicUtils$4 completedCallback;

    @Override
    public final void run() {
        // Both lists are fetched when run executes, not when the task is built.
        batchCallback.onOssDownloadBatchCallback(AliOssBatchPicUtils.getDownloadedList(completedCallback.this$0), AliOssBatchPicUtils.getFailedList(completedCallback.this$0));
    }

    public OssDownloadBatchRetryTask(AliOssBatchPicUtils$4 completedCallback, AliOssBatchPicUtils.OssDownloadBatchCallback ossDownloadBatchCallback) {
        this.completedCallback = completedCallback;
        this.batchCallback = ossDownloadBatchCallback;
    }
}
