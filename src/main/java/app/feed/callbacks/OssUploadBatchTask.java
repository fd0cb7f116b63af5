package app.feed.callbacks;

import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;

/**
 * Hands the batch callback the uploaded and failed lists of the AliOssBatchPicUtils passed
 * as the completed callback.
 */
public final class OssUploadBatchTask implements Runnable {
    public final AliOssBatchPicUtils.OssUploadBatchCallback batchCallback;
    public final AliOssBatchPicUtils completedCallback;

    @Override
    public final void run() {
        // Both lists are fetched when run executes, not at construction.
        batchCallback.onOssUploadBatchCallBack(AliOssBatchPicUtils.getUploadedList(completedCallback), AliOssBatchPicUtils.getFailedList(completedCallback));
    }

    public OssUploadBatchTask(AliOssBatchPicUtils completedCallback, AliOssBatchPicUtils.OssUploadBatchCallback ossUploadBatchCallback) {
        this.completedCallback = completedCallback;
        this.batchCallback = ossUploadBatchCallback;
    }
}
