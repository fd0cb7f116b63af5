package com.fensazo.watermarks.utils;

import com.lansosdk.videoeditor.MediaInfo;

public class ClipMP3Utils {
    /**
     * True when the music lasts longer than the video, so it has to be cut to the video's length.
     */
    public static boolean needClip(String videoPath, String audioPath) {
        MediaInfo video = new MediaInfo(videoPath);
        MediaInfo audio = new MediaInfo(audioPath);
        if (!video.prepare() || !audio.prepare()) return false;
        return audio.vDuration > video.vDuration;
    }
}
