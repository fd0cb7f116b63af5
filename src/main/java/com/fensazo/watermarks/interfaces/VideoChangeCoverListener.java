package com.fensazo.watermarks.interfaces;

/**
 * 更换封面的 ffmpeg 任务结束
 */
public interface VideoChangeCoverListener {
    void onFinish();
}
