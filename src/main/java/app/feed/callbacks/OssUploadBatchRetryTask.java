package app.feed.callbacks;

import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;

/**
 * Same delivery as the first upload pass: uploaded and failed lists of the AliOssBatchPicUtils
 * behind the completed callback.
 */
public final class OssUploadBatchRetryTask implements Runnable {
    public final AliOssBatchPicUtils.OssUploadBatchCallback batchCallback;
    public final AliOssBatchPicUtils completedCallback;

    @Override
    public final void run() {
        // Both lists are fetched when run executes, not at construction.
        batchCallback.onOssUploadBatchCallBack(AliOssBatchPicUtils.getUploadedList(completedCallback), AliOssBatchPicUtils.getFailedList(completedCallback));
    }

    public OssUploadBatchRetryTask(AliOssBatchPicUtils completedCallback, AliOssBatchPicUtils.OssUploadBatchCallback ossUploadBatchCallback) {
        this.completedCallback = completedCallback;
        this.batchCallback = ossUploadBatchCallback;
    }
}
