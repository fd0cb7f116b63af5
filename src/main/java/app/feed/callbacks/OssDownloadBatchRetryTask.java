package app.feed.callbacks;

import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;

/**
 * Same delivery as the first download pass: downloaded and failed lists of the AliOssBatchPicUtils
 * behind the completed callback.
 */
public final class OssDownloadBatchRetryTask implements Runnable {
    public final AliOssBatchPicUtils.OssDownloadBatchCallback batchCallback;
    public final AliOssBatchPicUtils completedCallback;

    @Override
    public final void run() {
        // Both lists are fetched when run executes, not when the task is built.
        batchCallback.onOssDownloadBatchCallback(AliOssBatchPicUtils.getDownloadedList(completedCallback), AliOssBatchPicUtils.getFailedList(completedCallback));
    }

    public OssDownloadBatchRetryTask(AliOssBatchPicUtils completedCallback, AliOssBatchPicUtils.OssDownloadBatchCallback ossDownloadBatchCallback) {
        this.completedCallback = completedCallback;
        this.batchCallback = ossDownloadBatchCallback;
    }
}
