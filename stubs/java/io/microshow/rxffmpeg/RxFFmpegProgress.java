// Stand-in for RxFFmpeg's progress item: one report of a running ffmpeg job
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    final int progress;
    final long progressTime;
    final boolean cancelled;

    RxFFmpegProgress(int progress, long progressTime, boolean cancelled) {
        this.progress = progress;
        this.progressTime = progressTime;
        this.cancelled = cancelled;
    }
}
