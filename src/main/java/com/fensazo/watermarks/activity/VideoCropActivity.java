/*
 * Trims the video named by the "result" intent extra: the trimmer view loads it, a toolbar click
 * installs a cut callback, and cutVideo runs the cut on an IO thread and handles the result on the
 * main thread. dstPath is shared state: it starts as the input path and is replaced by the cut
 * output, which is copied into Key.SAVE_PATH_VIDEO and then deleted. isRunning blocks overlapping
 * cuts, and onDestroy disposes a running cut and empties the temporary folder.
 */
package com.fensazo.watermarks.activity;

import android.net.Uri;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.ConstantUtils;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.widget.CropView.VideoTrimmerView;
import com.fensazo.watermarks.widget.LoadDialogUtils;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

//视频编辑
public class VideoCropActivity extends BaseActivity {

    @BindView(R.id.vc_trimmer_view)
    public VideoTrimmerView vcTrimmerView;
    /**
     * One editor instance serves every cut started from this screen.
     */
    private VideoEditor mVideoEditor = new VideoEditor();
    /**
     * Set at the start of cutVideo and cleared in onComplete or onError, so a callback arriving
     * mid-cut is ignored.
     */
    private boolean isRunning = false;
    private String dstPath;
    /**
     * Read from the "encode" extra; when true, onDestroy deletes the file at dstPath.
     */
    private boolean isEncode;
    private Disposable cutDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_crop;
    }


    @Override
    public void initViews() {
        setToolbar(true, "视频裁剪");
        setMenuImage(R.mipmap.save_video);
        dstPath = getIntent().getStringExtra("result");
        isEncode=getIntent().getBooleanExtra("encode",false);
        FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
        // Without the extra, nothing is loaded into the trimmer.
        if (dstPath != null) {
            vcTrimmerView.initVideoByURI(Uri.parse(dstPath));
        }


    }

    @Override
    public void onDestroy() {
        // A running cut's result is no longer delivered to this screen.
        if (cutDisposable != null) {
            cutDisposable.dispose();
        }
        // This folder is also the temp directory set in cutVideo, so intermediate files go with
        // the screen.
        FileUtils.deleteAllFile(ConstantUtils.SAVE_PATH_VIDEO);
        if(isEncode) {
            FileUtils.deleteFile(dstPath);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        vcTrimmerView.onVideoPause();
        vcTrimmerView.setRestoreState(true);

    }

    @OnClick(R.id.toolbar_menu_img)
    public void onViewClicked() {
        //截取视频片段
        vcTrimmerView.setCutCallback((path, startTime, endTime) -> {
            // An expired membership opens the VIP center instead of cutting.
            if(IsVipOutOffTime()){
                startVipCenterIfExpired();
            }else{
            if (!isRunning) {
                cutVideo(path, startTime, endTime);
            }}
        });
    }

    private void cutVideo(String path, float startTime, float endTime) {
        LoadDialogUtils.showDialog(context, "视频裁剪中...");
        LanSongFileUtil.setTempDIR(ConstantUtils.SAVE_PATH_VIDEO);
        LogUtils.i("视频裁剪中...");
        isRunning = true;
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Runs on the IO scheduler; the output path overwrites dstPath, which onNext then
            // reads.
            dstPath = mVideoEditor.executeCutVideo(path, startTime, endTime);
            emitter.onNext(dstPath);
            emitter.onComplete();
            LogUtils.i("doInBackground...");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose the chain and stop delivery to a destroyed
                        // activity.
                        cutDisposable = d;
                    }

                    @Override
                    public void onNext(Object result) {
                        LogUtils.i("onPostExecute...");
                        LoadDialogUtils.dissDialog();

                            LogUtils.i("标记已经使用...");

                            // Success is judged by the output file existing on disk.
                            if (LanSongFileUtil.fileExist(dstPath)) {
                                ToastUtils.showLongToast("视频裁剪成功");
                                // The copy is named by the current millisecond time, so 12345
                                // gives Key.SAVE_PATH_VIDEO/12345, with ".mp4" passed to
                                // doCopyFile.
                                String savePath = Key.SAVE_PATH_VIDEO + "/" + System.currentTimeMillis();
                                String cutResultPath = FileUtils.doCopyFile(dstPath, savePath, ".mp4", true);
                                // The temporary output is deleted once copied; a null copy path
                                // skips the media refresh and the watch dialog.
                                FileUtils.deleteFile(dstPath);
                                if (cutResultPath != null) {
                                    MediaScannerConnectionUtils.refresh(context, cutResultPath);
                                    showWatchDialog(cutResultPath);
                                }
                            } else {
                                ToastUtils.showLongToast("视频裁剪失败");

                            }



                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialogUtils.dissDialog();
                        ToastUtils.showLongToast("视频裁剪失败");
                        isRunning = false;
                    }

                    @Override
                    public void onComplete() {
                        // The emitter calls onComplete right after onNext, so a successful cut
                        // clears the flag here.
                        isRunning = false;
                    }
                });
    }

}
