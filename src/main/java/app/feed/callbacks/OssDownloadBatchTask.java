package app.feed.callbacks;

import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;
import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils$4;

/**
 * Hands the batch callback the downloaded and failed lists of the AliOssBatchPicUtils reached
 * through the completed callback's outer instance.
 */
public final class OssDownloadBatchTask implements Runnable {
    public final AliOssBatchPicUtils.OssDownloadBatchCallback batchCallback;
    public final AliOssBatchPicUtils$4 completedCallback;

    @Override
    public final void run() {
        // Both lists are fetched when run executes, not when the task is built.
        batchCallback.onOssDownloadBatchCallback(AliOssBatchPicUtils.getDownloadedList(completedCallback.this$0), AliOssBatchPicUtils.getFailedList(completedCallback.this$0));
    }

    public OssDownloadBatchTask(AliOssBatchPicUtils$4 completedCallback, AliOssBatchPicUtils.OssDownloadBatchCallback ossDownloadBatchCallback) {
        this.completedCallback = completedCallback;
        this.batchCallback = ossDownloadBatchCallback;
    }
}
