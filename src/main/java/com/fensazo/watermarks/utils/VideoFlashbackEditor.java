/*
 * Both methods run the inherited executeFFmpeg on a single input, keeping its first video stream
 * and any audio and re-encoding to H.264 yuv420p with AAC in an mp4. Each returns whatever
 * executeFFmpeg returns.
 */
package com.fensazo.watermarks.utils;

import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

/**
 * 视频倒放：executeVideoReverse 只倒放画面（声音照常），executeAVReverse 画面和声音一起倒放。
 */
public class VideoFlashbackEditor extends VideoEditor {

    public String executeVideoReverse(String srcPath) {
        return executeFFmpeg(duration(srcPath), ".mp4", "-i", srcPath, "-map", "0:v:0", "-map", "0:a?",
                "-vf", "reverse", "-c:v", "libx264", "-preset", "superfast", "-pix_fmt", "yuv420p", "-c:a", "aac");
    }

    public String executeAVReverse(String srcPath) {
        // areverse reverses the audio as well, so the sound plays backward together with the
        // picture.
        return executeFFmpeg(duration(srcPath), ".mp4", "-i", srcPath, "-map", "0:v:0", "-map", "0:a?",
                "-vf", "reverse", "-af", "areverse",
                "-c:v", "libx264", "-preset", "superfast", "-pix_fmt", "yuv420p", "-c:a", "aac");
    }

    /**
     * Value passed as executeFFmpeg's duration argument; it is 0 when MediaInfo cannot prepare the
     * file.
     */
    private static float duration(String path) {
        MediaInfo info = new MediaInfo(path);
        return info.prepare() ? info.vDuration : 0;
    }
}
