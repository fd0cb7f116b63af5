// Stand-in for LanSo's AudioEditor: cuts audio with Debian's ffmpeg (found on PATH) into the temp folder
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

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
        float length = endS - startS;
        return VideoEditor.runFFmpeg(length, suffix, this::postProgress,
                "-ss", String.valueOf(startS), "-t", String.valueOf(length), "-i", srcPath, "-vn");
    }

    private void postProgress(int percent) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (progressListener != null) {
                progressListener.onProgress(this, percent);
            }
        });
    }
}
