/*
 * Bridges an RxFFmpeg job to the UI. startProgressDialog opens a ProgressBarDialog, onProgress
 * forwards the percentage to it, and onFinish, onCancel and onError close it. Only onFinish
 * notifies the listener; an error logs the message and shows a retry toast instead.
 */
package com.fensazo.watermarks.whole.Subscriber;

import android.app.Activity;
import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.interfaces.VideoChangeCoverListener;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.widget.ProgressBarDialog;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 更换封面的 ffmpeg 任务：显示进度，完成后通知监听者
 */
public class VideoChangeCoverSubscriber extends RxFFmpegSubscriber {
    private Context mContext;
    private VideoChangeCoverListener mListener;
    private ProgressBarDialog mProgressDialog;

    public VideoChangeCoverSubscriber(Context context, VideoChangeCoverListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void startProgressDialog(String text) {
        // The context is cast to Activity here, so the subscriber must be built with an Activity
        // before this is called.
        mProgressDialog = new ProgressBarDialog((Activity) mContext);
        mProgressDialog.set_Pdl_tv_text(text).showDialog();
    }

    private void stopProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field makes later progress callbacks skip the dialog and makes a second
            // stop do nothing.
            mProgressDialog = null;
        }
    }

    @Override
    public void onFinish() {
        stopProgressDialog();
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        // Progress that arrives before startProgressDialog or after the dialog has closed is
        // dropped.
        if (mProgressDialog != null) {
            mProgressDialog.setSchedule(progress);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling only closes the dialog; the listener is not told.
        stopProgressDialog();
    }

    @Override
    public void onError(String message) {
        LogUtils.i("封面合成失败:" + message);
        stopProgressDialog();
        ToastUtils.showShortToast("合成失败，请重试");
    }
}
