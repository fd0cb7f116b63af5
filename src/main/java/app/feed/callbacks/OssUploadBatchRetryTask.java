package app.feed.callbacks;

import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;

/**
 * Same delivery as the first upload pass: uploaded and failed lists of the AliOssBatchPicUtils
 * passed in.
 */
public final class OssUploadBatchRetryTask implements Runnable {
    public final AliOssBatchPicUtils.OssUploadBatchCallback batchCallback;
    public final AliOssBatchPicUtils utils;

    @Override
    public final void run() {
        // Both lists are fetched when run executes, not at construction.
        batchCallback.onOssUploadBatchCallBack(AliOssBatchPicUtils.getUploadedList(utils), AliOssBatchPicUtils.getFailedList(utils));
    }

    public OssUploadBatchRetryTask(AliOssBatchPicUtils utils, AliOssBatchPicUtils.OssUploadBatchCallback ossUploadBatchCallback) {
        this.utils = utils;
        this.batchCallback = ossUploadBatchCallback;
    }
}
