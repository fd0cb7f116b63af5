/*
 * Runs editor.executeVideoCompress on the given path as an AsyncTask. listener.onPre is called on
 * the main thread first, and listener.onPost receives the path the editor returns afterwards. Each
 * instance can be executed only once, as with any AsyncTask.
 */
package com.fensazo.watermarks.utils;

import android.os.AsyncTask;

import com.lansosdk.videoeditor.VideoEditor;

/**
 * 视频编码不是 H.264 时先转码：后台用 editor 重新编码为 H.264，前后通知 listener。
 */
public class EncodeTaskUtils extends AsyncTask<Void, Void, String> {

    private final String path;
    private final VideoEditor editor;
    private final OnEnCodeTaskListener listener;

    public EncodeTaskUtils(String path, VideoEditor editor, OnEnCodeTaskListener listener) {
        this.path = path;
        this.editor = editor;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        listener.onPre();
        super.onPreExecute();
    }

    @Override
    public String doInBackground(Void... voids) {
        return editor.executeVideoCompress(path, 0);
    }

    @Override
    public void onPostExecute(String dstPath) {
        super.onPostExecute(dstPath);
        // The returned path is handed on unchecked, so onPost gets whatever the editor produced.
        listener.onPost(dstPath);
    }

    public interface OnEnCodeTaskListener {
        void onPre();

        void onPost(String dstPath);
    }
}
