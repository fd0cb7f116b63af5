package app.feed.callbacks;

import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;
import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils$5;

/**
 * Hands the batch callback the uploaded and failed lists of the AliOssBatchPicUtils reached
 * through the completed callback's outer instance.
 */
public final class OssUploadBatchTask implements Runnable {
    public final AliOssBatchPicUtils.OssUploadBatchCallback batchCallback;
    public final AliOssBatchPicUtils$5 completedCallback;

    @Override
    public final void run() {
        // Both lists are fetched when run executes, not at construction.
        batchCallback.onOssUploadBatchCallBack(AliOssBatchPicUtils.getUploadedList(completedCallback.this$0), AliOssBatchPicUtils.getFailedList(completedCallback.this$0));
    }

    public OssUploadBatchTask(AliOssBatchPicUtils$5 completedCallback, AliOssBatchPicUtils.OssUploadBatchCallback ossUploadBatchCallback) {
        this.completedCallback = completedCallback;
        this.batchCallback = ossUploadBatchCallback;
    }
}
