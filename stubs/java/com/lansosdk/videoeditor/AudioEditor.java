// Stand-in for LanSo's AudioEditor: cuts audio with Debian's ffmpeg (found on PATH) into the temp folder
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class AudioEditor {

    public interface onAudioEditorProgressListener {
        void onProgress(AudioEditor v, int percent);
    }

    private onAudioEditorProgressListener progressListener;

    public void setOnAudioEditorProgressListener(onAudioEditorProgressListener listener) {
        this.progressListener = listener;
    }

    /** The sound from startS to endS seconds, in the source's format (by its file suffix); null on failure. */
    public String executeCutAudio(String srcPath, float startS, float endS) {
        int dot = srcPath.lastIndexOf('.');
        String suffix = dot > srcPath.lastIndexOf('/') ? srcPath.substring(dot) : ".m4a";
        String out = LanSongFileUtil.newFilePath(suffix);
        float length = endS - startS;
        try {
            Process process = new ProcessBuilder("ffmpeg", "-y", "-nostdin", "-nostats", "-progress", "pipe:1",
                    "-ss", String.valueOf(startS), "-t", String.valueOf(length), "-i", srcPath, "-vn", out)
                    .redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("out_time_us=") && length > 0) {
                        try {
                            postProgress((int) Math.min(100, Math.max(0, Long.parseLong(line.substring(12)) / (length * 10000))));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            if (process.waitFor() == 0 && new File(out).length() > 0) {
                postProgress(100);
                return out;
            }
        } catch (Exception ignored) {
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
}
