/*
 * Runs every upload batch on one background thread, so batches never overlap and uploadedList and
 * failedList are written only by the batch in progress. Each batch clears those lists, builds a
 * fresh client from the current server parameters, makes one pass and retries only the failures.
 * The result is posted to the main looper as one of two task objects, each given this instance and
 * the callback. The static getters return the shared lists themselves, so their contents change
 * when the next batch starts.
 */
package com.fensazo.watermarks.activity.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.feed.callbacks.OssUploadBatchRetryTask;
import app.feed.callbacks.OssUploadBatchTask;

/**
 * Moves a batch of feedback pictures to an OSS bucket, with the parameters the server
 * handed out (Utils.getAliOssParam). The pictures that failed are tried once more, then the batch
 * callback gets the done and the failed lists on the main thread.
 */
public class AliOssBatchPicUtils {

    public interface OssUploadBatchCallback {
        void onOssUploadBatchCallBack(List<PicInfo> success, List<PicInfo> fail);
    }

    public interface OssDownloadBatchCallback {
        void onOssDownloadBatchCallback(List<PicInfo> success, List<PicInfo> fail);
    }

    public interface ProgressCallBack {
        void onProgressCallBack(double percent);
    }

    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static AliOssBatchPicUtils instance;
    private final Context context;
    /**
     * A single worker thread: a batch submitted while another runs waits in the queue.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PicInfo> uploadedList = new ArrayList<>();
    private final List<PicInfo> downloadedList = new ArrayList<>();
    private final List<PicInfo> failedList = new ArrayList<>();

    private AliOssBatchPicUtils(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AliOssBatchPicUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AliOssBatchPicUtils(context);
        }
        return instance;
    }

    public static List<PicInfo> getUploadedList(AliOssBatchPicUtils utils) {
        return utils.uploadedList;
    }

    public static List<PicInfo> getDownloadedList(AliOssBatchPicUtils utils) {
        return utils.downloadedList;
    }

    public static List<PicInfo> getFailedList(AliOssBatchPicUtils utils) {
        return utils.failedList;
    }

    private OSS client() {
        AliOssBean param = Utils.getAliOssParam();
        ClientConfiguration configuration = new ClientConfiguration();
        // Turns off the SDK's own retries, so each picture gets at most two putObject attempts,
        // both made by uploadBatchFile.
        configuration.setMaxErrorRetry(0);
        return new OSSClient(context, param.getEndpoint(),
                new OSSPlainTextAKSKCredentialProvider(param.getAccessKeyId(), param.getAccessKeySecret()), configuration);
    }

    public void uploadBatchFile(String bucketName, List<PicInfo> pics, OssUploadBatchCallback callback) {
        // Copied before the job is queued, so later changes to the caller's list do not alter the
        // batch.
        List<PicInfo> batch = new ArrayList<>(pics);
        executor.execute(() -> {
            uploadedList.clear();
            failedList.clear();
            OSS oss = client();
            for (PicInfo pic : batch) {
                (upload(oss, bucketName, pic) ? uploadedList : failedList).add(pic);
            }
            // Example: five pictures, two fail the first pass. uploadedList holds three, the two
            // move to retry and failedList is emptied; if one then succeeds, the retry task is
            // posted with four uploaded and one failed.
            if (failedList.isEmpty()) {
                handler.post(new OssUploadBatchTask(this, callback));
                return;
            }
            List<PicInfo> retry = new ArrayList<>(failedList);
            failedList.clear();
            for (PicInfo pic : retry) {
                (upload(oss, bucketName, pic) ? uploadedList : failedList).add(pic);
            }
            handler.post(new OssUploadBatchRetryTask(this, callback));
        });
    }

    private static boolean upload(OSS oss, String bucketName, PicInfo pic) {
        try {
            // putObject blocks until the upload ends; the object key is the picture's name.
            oss.putObject(new PutObjectRequest(bucketName, pic.getName(), pic.getLocalPath()));
            return true;
        } catch (ClientException | ServiceException e) {
            return false;
        }
    }
}
