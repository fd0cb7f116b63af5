/*
 * Reads a video's frame size with MediaInfo and runs an ffmpeg command through RxFFmpeg that draws
 * an overlay image on every frame. setInputVideoPath must succeed before clipVideo, because the
 * command uses the stored input path. Progress, completion and errors reach an
 * OnVideoClipListener, and cancel stops the running command.
 */
package com.fensazo.watermarks.whole.editVideo.mediacodec;

import com.lansosdk.videoeditor.MediaInfo;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 把一张与视频同尺寸的透明贴图合成到整段视频上
 */
public class VideoClipper {
    private String inputPath;
    private int videoWidth;
    private int videoHeight;
    private OnColesDialogListener colesDialogListener;
    private RxFFmpegSubscriber subscriber;

    public void setOnColesDialogListener(OnColesDialogListener listener) {
        colesDialogListener = listener;
    }

    /**
     * 读不出视频画面时通知关闭，返回false
     */
    public boolean setInputVideoPath(String path) {
        inputPath = path;
        MediaInfo info = new MediaInfo(path);
        // A failed probe, or a width or height of zero or less, counts as unreadable.
        if (!info.prepare() || info.vWidth <= 0 || info.vHeight <= 0) {
            if (colesDialogListener != null) {
                colesDialogListener.onColose();
            }
            return false;
        }
        videoWidth = info.vWidth;
        videoHeight = info.vHeight;
        return true;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void clipVideo(String overlayPath, String outputPath, OnVideoClipListener listener) {
        // Places the second input at the top-left corner of the video and re-encodes with x264 in
        // yuv420p. The audio is copied unchanged, and -y overwrites an existing output file.
        String[] cmd = {"ffmpeg", "-y", "-i", inputPath, "-i", overlayPath, "-filter_complex", "[0:v][1:v]overlay=0:0",
                "-vcodec", "libx264", "-preset", "superfast", "-pix_fmt", "yuv420p", "-acodec", "copy", outputPath};
        subscriber = new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                listener.onFinish(outputPath);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                listener.onProgress(progress);
            }

            @Override
            public void onCancel() {
                // A cancelled run reaches the listener as an error with the message cancel.
                listener.onError("cancel");
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }
        };
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(subscriber);
    }

    public void cancel() {
        // Does nothing before the first clipVideo call.
        if (subscriber != null) {
            subscriber.dispose();
        }
    }

    public interface OnColesDialogListener {
        void onColose();
    }

    public interface OnVideoClipListener {
        void onProgress(int percent);

        void onFinish(String outputPath);

        void onError(String message);
    }
}
