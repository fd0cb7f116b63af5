/*
 * Builds a reply form for one feedback ticket: a text box with a live character count, a
 * horizontal strip of up to three chosen pictures, and a send button. The strip sends add and
 * replace taps to GTMatisseUtil under request codes 114 and 115 with permission code 1113.
 * onActivityResult and onRequestPermissionsResult handle the answers. Sending first uploads any
 * pictures to OSS under random names and joins their URLs, then calls HttpHelper.addReply.
 */
package com.fensazo.watermarks.activity.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.callbacks.ReplyExceptionToast;
import app.feed.callbacks.ReplyFailToast;
import app.feed.callbacks.SuRebackErrorTask;
import app.feed.callbacks.SuRebackFinishListener;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.whole.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Replies to the feedback whose id comes as the int extra "data", with text and up to three
 * pictures. RESULT_OK tells SuDetailsActivity to reload the thread.
 */
public class SuRebackActivity extends AppCompatActivity {

    private ImageView ivDis;
    private EditText etContent;
    private RecyclerView rcImag;
    private Button btBottom;
    private ProgressBar progressBar;
    public TextView tvWordCount;

    private ImageChoseAdapter adapter;
    /**
     * Stays -1 when the "data" extra is missing, and that value is then sent as the ticket id.
     */
    private int service_id = -1;
    /**
     * Set when a picture is tapped and read back when its replacement arrives under request 115.
     */
    private int curent_position;

    /**
     * Taken from SuAddActivity and used when checking the answer to permission request 1113.
     */
    public static String[] PICTURE_PERMISSION = SuAddActivity.PICTURE_PERMISSION;
    /**
     * Rebuilt from the adapter's paths on each send, so an earlier attempt's names are not reused.
     */
    private List<PicInfo> mPicInfos = new ArrayList<>();

    /**
     * Exposes a given activity's progress bar to code outside this class, which cannot reach the
     * private field.
     */
    public static ProgressBar getLoadingView(SuRebackActivity suRebackActivity) {
        return suRebackActivity.progressBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_su_reback);
        service_id = getIntent().getIntExtra("data", -1);
        initView();
    }

    private void initView() {
        tvWordCount = findViewById(R.id.tv_zishu);
        ivDis = findViewById(R.id.iv_dis);
        etContent = findViewById(R.id.et_content);
        rcImag = findViewById(R.id.rc_imag);
        btBottom = findViewById(R.id.bt_bottom);
        progressBar = findViewById(R.id.progressBar);
        rcImag.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The limit 3 given to the adapter is what caps the reply at three pictures.
        adapter = new ImageChoseAdapter(this, 3, null, new ImageChoseAdapter.OnItemClickListener() {
            @Override
            public void OnAddItemClick(int position) {
                // position here is the remaining count from the adapter, e.g. 2 when one picture
                // is chosen, and becomes the most the picker allows.
                GTMatisseUtil.getPhoto(SuRebackActivity.this, position, 1113, 114);
            }

            @Override
            public void OnItemClick(int position) {
                SuRebackActivity.this.curent_position = position;
                // Replacing a picture allows exactly one pick, under its own request code so the
                // result replaces instead of adding.
                GTMatisseUtil.getPhoto(SuRebackActivity.this, 1, 1113, 115);
            }
        });
        rcImag.setAdapter(adapter);
        btBottom.setOnClickListener(v -> upLoadReply());
        ivDis.setOnClickListener(new SuRebackFinishListener(this));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole text after each edit, e.g. twelve characters
                // show "12/300"; it only displays the count.
                tvWordCount.setText(etContent.getText().toString().length() + "/300");
            }
        });
    }

    private void upLoadReply() {
        String content = etContent.getText().toString();
        // A blank reply stops here, before the progress bar is shown, so nothing needs hiding.
        if (Utils.isEmpty(content)) {
            ToastUtils.showShortToast("回复内容不能为空哦");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        List<String> datas = adapter.getDatas();
        if (datas.size() > 0) {
            mPicInfos.clear();
            for (String data : datas) {
                // The object name is the MD5 of a random UUID joined with the file name, plus
                // ".jpg", so picking the same file twice still yields two different names.
                mPicInfos.add(new PicInfo(MD5Tools.MD5(UUID.randomUUID() + new File(data).getName()) + ".jpg", data));
            }
            AliOssBean aliOssParam = Utils.getAliOssParam();
            // Without OSS parameters no upload is tried; the progress bar is hidden and a failure
            // toast is shown.
            if (aliOssParam != null) {
                AliOssBatchPicUtils.getInstance(this)
                        .uploadBatchFile(aliOssParam.getBucketName(), mPicInfos, (success, fail) -> {
                            // Only pictures in success get URLs; when none succeeded, the reply is
                            // not sent.
                            if (success != null && success.size() > 0) {
                                StringBuilder imgStr = new StringBuilder("");
                                for (PicInfo info : success) {
                                    imgStr.append(CommonUtils.getImgUrl(aliOssParam.getBucketName(), info.getName()));
                                    // Every URL is followed by a comma, the last one included, so
                                    // two pictures give "url1,url2,".
                                    imgStr.append(",");
                                }
                                addReplyData(content, imgStr.toString());
                            } else {
                                progressBar.setVisibility(View.GONE);
                                ToastUtils.showShortToast("图片上传失败");
                            }
                        });
            } else {
                progressBar.setVisibility(View.GONE);
                ToastUtils.showShortToast("图片上传失败");
            }
        } else {
            // With no pictures, the reply goes out with an empty img value.
            addReplyData(content, "");
        }
    }

    private void addReplyData(String content, String img) {
        HttpHelper.addReply(service_id, content, img, new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Posted through a Handler on the main looper so the task runs on the UI thread,
                // whatever thread calls onFailure.
                new Handler(getMainLooper()).post(new SuRebackErrorTask(SuRebackActivity.this, e));
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The progress bar is hidden here directly, before the result is checked.
                progressBar.setVisibility(View.GONE);
                if (result.isIssucc()) {
                    ToastUtils.showShortToast("回复成功");
                    // RESULT_OK is set before finish so the calling screen receives it.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    new Handler(getMainLooper()).post(new ReplyFailToast(result));
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                progressBar.setVisibility(View.GONE);
                new Handler(getMainLooper()).post(new ReplyExceptionToast(e));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a missing data intent or an empty Uri list changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris == null || uris.size() == 0) {
                return;
            }
            if (requestCode == 114) {
                ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    // Each Uri is resolved to a readable file, copied into the cache when needed.
                    // AddDatas later skips a null path and drops any path past the three-picture
                    // limit.
                    paths.add(UriTool.getFilePathByUri(this, uri));
                }
                adapter.AddDatas(paths);
            } else if (requestCode == 115) {
                // Only the first Uri counts, since request 115 asks for one picture; it replaces
                // the one at curent_position.
                adapter.repeleceData(UriTool.getFilePathByUri(this, uris.get(0)), curent_position);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the picture permission code is handled; granting it just shows a toast, and the
        // user taps again to open the picker.
        if (requestCode == 1113) {
            PermissionUtils.onRequestMorePermissionsResult(this, PICTURE_PERMISSION,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            ToastUtils.showShortToast("授权成功");
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            ToastUtils.showShortToast("授予此权限才能添加照片哦,点击确定继续授权。");
                            // Asks again under the same code, so the answer comes back to this
                            // method.
                            PermissionUtils.requestMorePermissions(SuRebackActivity.this, PICTURE_PERMISSION,
                                    1113);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            ToastUtils.showShortToast("您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权");
                            // Once the user chose not to be asked again, the app's settings screen
                            // is opened instead.
                            PermissionUtils.toAppSetting(SuRebackActivity.this);
                        }
                    });
        }
    }
}
