/*
 * Takes a pasted share link, checks which of two supported share-link prefixes it contains,
 * expands it into a full URL through VideoParserUtil and asks that parser for the video address,
 * showing a progress dialog meanwhile. The parser reports back through onUrlParserFinish, which
 * closes the dialog and opens VideoPlayActivity with the address under the "video_url" extra, or
 * shows a failure toast when the result is empty. Each onResume restarts a 500 ms timer whose tick
 * goes to VideoExtractShareCheck, and getShareText reads the clipboard's first item as text.
 */
package com.fensazo.watermarks.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.VideoExtractShareCheck;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.dialog.CustomProgressDialog;
import com.fensazo.watermarks.interfaces.OnUrlParserFinishListener;
import com.fensazo.watermarks.utils.VideoParserUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VideoExtractActivity extends BaseActivity implements OnUrlParserFinishListener {

    @BindView(R.id.et_video_extract)
    public EditText editText;
    @BindView(R.id.guide)
    public TextView guideText;

    private CustomProgressDialog progressDialog;
    private VideoParserUtil videoParser;
    private Disposable shareCheckDisposable;

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        videoParser = new VideoParserUtil(this);
        // 操作指南
        guideText.setText("1.点击平台中视频的分享\n2.选择\"复制链接\"\n3.将复制的链接粘贴到上方方框中\n4.点击提取视频按钮 即可一键提取视频!");
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_extract_layout;
    }

    /**
     * 获取剪切板内容
     */
    public String getShareText() {
        // Each missing step (no clipboard service, no primary clip, no text on the first item)
        // yields null instead of an exception; only item 0 is read.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm != null ? cm.getPrimaryClip() : null;
        ClipData.Item item = clip != null ? clip.getItemAt(0) : null;
        if (item == null || item.getText() == null) {
            return null;
        }
        return item.getText().toString();
    }

    @OnClick({R.id.video_extract_back, R.id.bt_video_extract})
    public void onClick(View view) {
        if (null != view) {
            switch (view.getId()) {
                case R.id.video_extract_back://返回
                    finish();
                    break;
                case R.id.bt_video_extract:
                    // Input that Utils.isEmpty counts as empty stops here with a prompt instead of
                    // reaching extractVideo.
                    if (!Utils.isEmpty(editText.getText().toString())) {
                        extractVideo(editText.getText().toString());
                    } else {
                        ToastUtils.showShortToast("请粘贴链接");
                    }
                    break;
            }
        }
    }

    private void extractVideo(String shareUrl) {
        // 0 means unsupported, and 1 or 2 tells the parser which of the two prefixes matched; the
        // first prefix is tested first, so text containing both gets 1.
        int type = 0;
        if (shareUrl.contains("https://v.douyin.com/")) {
            type = 1;
        } else if (shareUrl.contains("https://v.kuaishou.com/")) {
            type = 2;
        }
        if (type == 0) {
            Toast.makeText(this, "请复制抖音或者快手的链接", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = videoParser.getCompleteUrl(shareUrl);
        // An empty expanded URL ends the attempt before any dialog or network lookup starts.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "未找到分享链接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is built on the first extraction only; later extractions reuse the same
        // instance by calling show().
        if (progressDialog == null)
            progressDialog = new CustomProgressDialog(this, "正在处理无水印视频中,请稍等...");
        else progressDialog.show();
        // This activity is passed as the OnUrlParserFinishListener, so the outcome arrives in
        // onUrlParserFinish below.
        videoParser.getVideoUrl(this, url, type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A timer still pending from an earlier resume is disposed first, so only one check is
        // scheduled at a time.
        if (null != shareCheckDisposable && !shareCheckDisposable.isDisposed()) shareCheckDisposable.dispose();
        // The 500 ms delay runs on the io scheduler and the tick is delivered on the main thread
        // to VideoExtractShareCheck.
        shareCheckDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoExtractShareCheck(this));
    }

    @Override
    public void onUrlParserFinish(String result) {
        try {
            // The dialog may never have been created if no extraction ran, so it is dismissed only
            // when it exists and is showing.
            if (progressDialog != null && progressDialog.isDialogShow())
                progressDialog.dismiss();
            // A non-empty result is taken as the playable video address and handed to the player
            // page under the "video_url" key.
            if (!Utils.isEmpty(result)) {
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("video_url", result);
                startActivity(intent);
            } else {
                ToastUtils.showLongToast("视频提取失败,请复制正确的链接");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
