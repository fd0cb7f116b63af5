/*
 * Mirrors a video by passing hflip or vflip to one shared ffmpeg call, which keeps the first video
 * stream and any audio and re-encodes to H.264 and AAC.
 */
package com.fensazo.watermarks.utils;

import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

/**
 * 视频镜像：水平镜像左右翻转画面，垂直镜像上下翻转画面，声音不变。
 */
public class VideoMarkerEditor extends VideoEditor {

    public String executeVideoMirrorH(String srcPath) {
        return mirror(srcPath, "hflip");
    }

    public String executeVideoMirrorV(String srcPath) {
        return mirror(srcPath, "vflip");
    }

    private String mirror(String srcPath, String filter) {
        MediaInfo info = new MediaInfo(srcPath);
        // Passes 0 as the duration when MediaInfo cannot read the file.
        float duration = info.prepare() ? info.vDuration : 0;
        return executeFFmpeg(duration, ".mp4", "-i", srcPath, "-map", "0:v:0", "-map", "0:a?", "-vf", filter,
                "-c:v", "libx264", "-preset", "superfast", "-pix_fmt", "yuv420p", "-c:a", "aac");
    }
}
