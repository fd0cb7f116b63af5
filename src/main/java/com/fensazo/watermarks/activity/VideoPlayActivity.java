/*
 * Plays the video at the URL in the video_url extra on a loop and lets the user save it. A tap on
 * the download button first requests storage permission. On success, download streams the URL to a
 * timestamped file under the video save folder on an IO thread. It then passes the saved path to
 * DownloadCompleteConsumer on the main thread, or shows a failure toast. downloadDisposable blocks
 * a second download while one is running and is disposed when the screen is destroyed.
 */
package com.fensazo.watermarks.activity;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.DownloadCompleteConsumer;
import app.handlers.DownloadPermissionFailure;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 播放提取到的无水印视频，点击下载保存到视频作品目录。
 */
public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.video_play_view)
    public VideoView videoView;

    private String videoUrl;
    /**
     * Null until the first download; while it is set and not disposed, further download taps are
     * ignored.
     */
    private Disposable downloadDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initViews() {
        setToolbar(true, "视频预览");
        videoUrl = getIntent().getStringExtra("video_url");
        videoView.setVideoURI(Uri.parse(videoUrl));
        // Looping is set in the prepared callback, where the MediaPlayer is first available.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.start();
    }

    @OnClick(R.id.video_play_download)
    public void onClick(View view) {
        PermissionUtils permissionUtils = new PermissionUtils(this);
        permissionUtils.setmInstance(permissionUtils);
        permissionUtils.setWrite_Read_Permissions()
                .setOnSuccess(this::download)
                .setOnFailure(new DownloadPermissionFailure(this))
                .start();
    }

    private void download() {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) return;
        showProgress(true, "正在下载视频...");
        String savePath = Key.SAVE_PATH_VIDEO + "/" + TimeUtils.now() + ".mp4";
        downloadDisposable = Observable.fromCallable(() -> save(videoUrl, savePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> showProgress(false, null))
                .subscribe(new DownloadCompleteConsumer(this),
                        throwable -> Toast.makeText(this, "视频下载失败", Toast.LENGTH_SHORT).show());
    }

    private String save(String url, String savePath) throws IOException {
        FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
        File file = new File(savePath);
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status or a missing body becomes an IOException carrying the status code.
            // The catch below handles it the same way as a network failure.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("下载失败 " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            // Deletes a partly written file before rethrowing, so a failed download leaves no
            // truncated video; if the file was never created, this does nothing.
            file.delete();
            throw e;
        }
        return savePath;
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        // Disposing first stops delivery to the main thread, so neither the result consumer nor
        // the error toast runs after the screen is gone.
        if (downloadDisposable != null) downloadDisposable.dispose();
        videoView.stopPlayback();
        super.onDestroy();
    }
}
