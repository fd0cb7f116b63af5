/*
 * Shows a non-cancelable update dialog with the new version number and change log, then downloads
 * the package when the user taps update and hands it to the system installer. The update button
 * calls download(). It disables the button, shows the progress bar and streams the HTTP body to a
 * file in the app's external downloads folder on a background thread. Progress, completion and
 * failure are all posted back through the activity's UI thread. Success dismisses the dialog and
 * calls install(); failure re-enables the button for another try.
 */
package com.fensazo.watermarks.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.handlers.DownloadApkDismissListener;

import com.fensazo.watermarks.R;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 新版本弹窗：下载安装包后通过 FileProvider 交给系统安装
 */
public class DownloadApkDialog extends Dialog {
    private final Activity activity;
    private final GetNewBean bean;
    /**
     * FileProvider authority used by install(). It must match a provider that covers the external
     * downloads folder, or getUriForFile throws.
     */
    private final String authority;
    private ProgressBar progressBar;
    private TextView tvUpdate;

    public DownloadApkDialog(Activity activity, GetNewBean bean, String authority) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.bean = bean;
        this.authority = authority;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_apk);
        // Back-key and outside-touch dismissal are blocked, so only the cancel view's listener can
        // close the dialog before a download.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText("发现新版本 " + bean.getVersion());
        ((TextView) findViewById(R.id.tv_content)).setText(bean.getLog());
        progressBar = findViewById(R.id.progress);
        tvUpdate = findViewById(R.id.tv_update);
        findViewById(R.id.tv_cancel).setOnClickListener(new DownloadApkDismissListener(this));
        tvUpdate.setOnClickListener(v -> download());
    }

    private void download() {
        // The button stays disabled while downloading, so a second tap can't start a parallel
        // download into the same file.
        tvUpdate.setEnabled(false);
        tvUpdate.setText("下载中...");
        progressBar.setVisibility(View.VISIBLE);
        // The file name embeds the version, so downloading the same version again overwrites the
        // earlier file.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update_" + bean.getVersion() + ".apk");
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(bean.getDownload()).build()).execute()) {
                ResponseBody body = response.body();
                // Any non-2xx status or a missing body is turned into an IOException, so it takes
                // the same failure path as network and file errors.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length; the check below then skips
                // every progress update.
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // Computed in long before the cast, so large files don't overflow.
                            // Example: 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                            // 12,000,000 = 25.
                            int percent = (int) (done * 100 / total);
                            activity.runOnUiThread(() -> progressBar.setProgress(percent));
                        }
                    }
                }
                // This runs only after the inner try has closed both streams, so the file is fully
                // written before the installer sees it.
                activity.runOnUiThread(() -> {
                    dismiss();
                    install(apk);
                });
            } catch (IOException e) {
                activity.runOnUiThread(() -> {
                    ToastUtils.showShortToast("下载失败");
                    tvUpdate.setEnabled(true);
                    tvUpdate.setText("立即更新");
                });
            }
        }).start();
    }

    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(activity, authority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
