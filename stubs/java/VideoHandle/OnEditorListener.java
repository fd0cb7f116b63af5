// Stand-in for EpMedia's OnEditorListener: the callbacks of one ffmpeg job, called on the job's own thread
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
