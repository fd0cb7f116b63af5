/*
 * Adds a music track to a video by building an ffmpeg argument list and running it through
 * FFmpegCmd. music opens the video with a MediaExtractor to see whether it has an audio track, and
 * picks one of two command shapes from the answer. It then appends the output path, releases the
 * extractor and hands the list to execCmd. execCmd logs the list and forwards the run's success,
 * failure and progress to the caller's listener.
 */
package com.fensazo.watermarks.utils;

import Jni.FFmpegCmd;
import Jni.TrackUtils;
import Jni.VideoUitls;

import VideoHandle.CmdList;
import VideoHandle.OnEditorListener;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;

public class MyMusicUtils {

    /**
     * Relays each callback from FFmpegCmd.exec to listener unchanged. The joined string has no
     * separators between arguments and serves only the log line.
     */
    private static void execCmd(CmdList cmd, long duration, OnEditorListener listener) {
        String[] cmds = cmd.toArray(new String[cmd.size()]);
        StringBuilder joined = new StringBuilder();
        for (String arg : cmds) {
            joined.append(arg);
        }
        Log.v("EpMediaF", "cmd:" + joined.toString());
        FFmpegCmd.exec(cmds, duration, new OnEditorListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }
        });
    }

    /**
     * 给视频添加背景音乐
     */
    public static void music(String videoSource, String musicSource, String out,
                             float videoVolume, float musicVolume, final OnEditorListener listener) {
        MediaExtractor rawExtractor = new MediaExtractor();
        // If the video cannot be opened, the method returns before any command is built, after
        // telling listener of the failure.
        try {
            rawExtractor.setDataSource(videoSource);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure();
            return;
        }

        // A result of -1 selects the stream-copy branch; any other index selects the mixing
        // branch.
        int trackIndex = TrackUtils.selectAudioTrack(rawExtractor);
        CmdList cmd = new CmdList();
        cmd.append("ffmpeg").append("-y").append("-i").append(videoSource);
        if (trackIndex == -1) {
            // 视频没有音轨，直接复制音乐流
            int vTrackIndex = TrackUtils.selectVideoTrack(rawExtractor);
            MediaFormat format = rawExtractor.getTrackFormat(vTrackIndex);
            // KEY_DURATION is in microseconds, so 12,500,000 becomes 12.5 seconds, and -t then
            // trims the music input to the video's length.
            float duration = format.getLong(MediaFormat.KEY_DURATION) / 1000.0f / 1000.0f;
            cmd.append("-ss").append("0").append("-t").append(duration).append("-i").append(musicSource).
                    append("-acodec").append("copy").append("-vcodec").append("copy");
        } else {
            // 按各自音量混合原音轨和循环的音乐
            String mix = "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + videoVolume + "[a0];" +
                    "[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + musicVolume + ",aloop=loop=-1:size=2e+09[a1];" +
                    "[a0][a1]amix=inputs=2:duration=first[aout]";
            // Both inputs are brought to 44100 Hz stereo float so amix can join them. aloop
            // repeats the music without end, and duration=first stops the mix when the video's own
            // audio ends. Only the mixed audio and the first video stream are mapped, and the
            // video is copied without re-encoding.
            cmd.append("-i").append(musicSource).append("-filter_complex").append(mix).append("-map").append("[aout]").
                    append("-ac").append("2").append("-c:v").append("copy").append("-map").append("0:v:0");
        }
        // The output path must come last, after every input and option.
        cmd.append(out);
        rawExtractor.release();

        long duration = VideoUitls.getDuration(videoSource);

        execCmd(cmd, duration, listener);
    }
}
