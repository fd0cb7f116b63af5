/*
 * Runnable that hands the batch callback the uploaded and failed lists of an AliOssBatchPicUtils,
 * read through its static getters.
 */
package app.feed.callbacks;

import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;

/**
 * Hands the batch callback the uploaded and failed lists of the AliOssBatchPicUtils passed
 * in.
 */
public final class OssUploadBatchTask implements Runnable {
    public final AliOssBatchPicUtils.OssUploadBatchCallback batchCallback;
    public final AliOssBatchPicUtils utils;

    @Override
    public final void run() {
        // The lists are fetched here rather than in the constructor, so the callback gets whatever
        // they hold when the task executes.
        batchCallback.onOssUploadBatchCallBack(AliOssBatchPicUtils.getUploadedList(utils), AliOssBatchPicUtils.getFailedList(utils));
    }

    public OssUploadBatchTask(AliOssBatchPicUtils utils, AliOssBatchPicUtils.OssUploadBatchCallback ossUploadBatchCallback) {
        this.utils = utils;
        this.batchCallback = ossUploadBatchCallback;
    }
}
