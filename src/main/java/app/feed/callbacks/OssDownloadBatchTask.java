/*
 * Runnable that hands the batch callback the downloaded and failed lists of an
 * AliOssBatchPicUtils, read through its static getters.
 */
package app.feed.callbacks;

import com.fensazo.watermarks.activity.feed.AliOssBatchPicUtils;

/**
 * Hands the batch callback the downloaded and failed lists of the AliOssBatchPicUtils passed
 * in.
 */
public final class OssDownloadBatchTask implements Runnable {
    public final AliOssBatchPicUtils.OssDownloadBatchCallback batchCallback;
    public final AliOssBatchPicUtils utils;

    @Override
    public final void run() {
        // The lists are fetched here rather than in the constructor, so the callback gets whatever
        // they hold when the task executes.
        batchCallback.onOssDownloadBatchCallback(AliOssBatchPicUtils.getDownloadedList(utils), AliOssBatchPicUtils.getFailedList(utils));
    }

    public OssDownloadBatchTask(AliOssBatchPicUtils utils, AliOssBatchPicUtils.OssDownloadBatchCallback ossDownloadBatchCallback) {
        this.utils = utils;
        this.batchCallback = ossDownloadBatchCallback;
    }
}
