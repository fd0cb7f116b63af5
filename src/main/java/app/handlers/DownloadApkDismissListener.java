/*
 * Click listener that closes the download dialog it was built with, whichever view it is attached
 * to.
 */
package app.handlers;

import com.fensazo.watermarks.activity.DownloadApkDialog;

/**
 * 点击后关闭下载对话框。
 */
public final class DownloadApkDismissListener implements android.view.View.OnClickListener {
    public final DownloadApkDialog dialog;

    public DownloadApkDismissListener(DownloadApkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        dialog.dismiss();
    }
}
