package app.feed.callbacks;

import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;

/**
 * Hands the batch callback the downloaded and failed lists of the AliOssBatchPicUtils passed
 * as the completed callback.
 */
public final class OssDownloadBatchTask implements Runnable {
    public final AliOssBatchPicUtils.OssDownloadBatchCallback batchCallback;
    public final AliOssBatchPicUtils completedCallback;

    @Override
    public final void run() {
        // Both lists are fetched when run executes, not when the task is built.
        batchCallback.onOssDownloadBatchCallback(AliOssBatchPicUtils.getDownloadedList(completedCallback), AliOssBatchPicUtils.getFailedList(completedCallback));
    }

    public OssDownloadBatchTask(AliOssBatchPicUtils completedCallback, AliOssBatchPicUtils.OssDownloadBatchCallback ossDownloadBatchCallback) {
        this.completedCallback = completedCallback;
        this.batchCallback = ossDownloadBatchCallback;
    }
}
