// Stand-in for LanSo's VideoEditor: each execute* runs Debian's ffmpeg (found on PATH) and returns its output file in the temp folder, or null
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

import Jni.FFmpegCmd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

public class VideoEditor {

    public interface onVideoEditorProgressListener {
        void onProgress(VideoEditor v, int percent);
    }

    private onVideoEditorProgressListener progressListener;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        this.progressListener = listener;
    }

    /** The multiple of 16 at or above value, e.g. 721 gives 736. */
    public static int make16Next(int value) {
        return (value + 15) / 16 * 16;
    }

    public String executeGetAudioTrack(String srcPath) {
        return executeFFmpeg(duration(srcPath), ".mp3", "-i", srcPath, "-vn", "-c:a", "libmp3lame", "-q:a", "2");
    }

    public String executeGetVideoTrack(String srcPath) {
        return executeFFmpeg(duration(srcPath), ".mp4", "-i", srcPath, "-map", "0:v:0", "-c:v", "copy", "-an");
    }

    /** Places the video at (x, y) on a black w x h frame; a larger video is first scaled down to fit. */
    public String executePadVideo(String srcPath, int w, int h, int x, int y) {
        String filter = "scale='min(iw," + w + ")':'min(ih," + h + ")':force_original_aspect_ratio=decrease,"
                + "scale=trunc(iw/2)*2:trunc(ih/2)*2,pad=" + w + ":" + h
                + ":'min(" + x + ",ow-iw)':'min(" + y + ",oh-ih)',setsar=1";
        return executeFFmpeg(duration(srcPath), ".mp4", "-i", srcPath, "-vf", filter,
                "-c:v", "libx264", "-preset", "superfast", "-pix_fmt", "yuv420p", "-c:a", "aac");
    }

    /** The video's picture with the audio file's sound, as long as the shorter of the two. */
    public String executeVideoMergeAudio(String videoPath, String audioPath) {
        return executeFFmpeg(duration(videoPath), ".mp4", "-i", videoPath, "-i", audioPath,
                "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac", "-shortest");
    }

    /** A still video of the picture lasting duration seconds. */
    public String executePicture2Video(String picturePath, float duration) {
        return executeFFmpeg(duration, ".mp4", "-loop", "1", "-t", String.valueOf(duration), "-i", picturePath,
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2,setsar=1", "-r", "25",
                "-c:v", "libx264", "-preset", "superfast", "-pix_fmt", "yuv420p");
    }

    /** The part from startS to endS seconds. */
    public String executeCutVideo(String srcPath, float startS, float endS) {
        float length = endS - startS;
        return executeFFmpeg(length, ".mp4", "-ss", String.valueOf(startS), "-t", String.valueOf(length),
                "-i", srcPath, "-c:v", "libx264", "-preset", "superfast", "-pix_fmt", "yuv420p", "-c:a", "aac");
    }

    /**
     * Re-encodes to H.264 and AAC; percent above 0 sets the video bit rate to that share of the
     * source's, 0 leaves the quality to the encoder.
     */
    public String executeVideoCompress(String srcPath, float percent) {
        MediaInfo info = new MediaInfo(srcPath);
        float duration = info.prepare() ? info.vDuration : 0;
        List<String> args = new ArrayList<>(Arrays.asList("-i", srcPath,
                "-c:v", "libx264", "-preset", "superfast", "-pix_fmt", "yuv420p", "-c:a", "aac"));
        if (percent > 0 && info.bitRate > 0) {
            args.add("-b:v");
            args.add(String.valueOf((long) (info.bitRate * percent)));
        }
        return executeFFmpeg(duration, ".mp4", args.toArray(new String[0]));
    }

    /**
     * Runs "ffmpeg -y args out" with out a new file of the given suffix in the temp folder, and
     * reports the progress against durationS seconds on the main thread. Returns out, or null when
     * ffmpeg fails.
     */
    protected String executeFFmpeg(float durationS, String suffix, String... args) {
        return runFFmpeg(durationS, suffix, this::postProgress, args);
    }

    /** As executeFFmpeg, handing each new percent to progress on the calling thread. */
    static String runFFmpeg(float durationS, String suffix, IntConsumer progress, String... args) {
        String out = LanSongFileUtil.newFilePath(suffix);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out);
        int[] last = {-1};
        boolean done = FFmpegCmd.run(cmd.toArray(new String[0]), time -> {
            if (durationS > 0) {
                int percent = (int) Math.min(100, Math.max(0, time / (durationS * 10000)));
                if (percent != last[0]) {
                    last[0] = percent;
                    progress.accept(percent);
                }
            }
        });
        if (done) {
            if (last[0] != 100) {
                progress.accept(100);
            }
            return out;
        }
        LanSongFileUtil.deleteFile(out);
        return null;
    }

    private void postProgress(int percent) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (progressListener != null) {
                progressListener.onProgress(this, percent);
            }
        });
    }

    private static float duration(String path) {
        MediaInfo info = new MediaInfo(path);
        return info.prepare() ? info.vDuration : 0;
    }
}
