/*
 * Builds the screen for writing a new feedback entry: a title, a body with a live character count,
 * picked images and a category from a two-column grid. Submitting checks the title and body. If no
 * images are picked it posts the feedback at once; otherwise it first uploads the images in one
 * batch and posts their joined URLs. Picked images come back from Matisse by request code: 114
 * appends them, and 115 replaces the slot whose index was saved in curent_position. Permission
 * results use request code 1113, and the network callbacks post their toasts to the main looper.
 */
package com.fensazo.watermarks.activity.feed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.callbacks.FeedbackExceptionToast;
import app.feed.callbacks.FeedbackResultToast;
import app.feed.callbacks.SuAddErrorTask;
import app.feed.callbacks.SuAddFinishListener;
import app.feed.callbacks.SuAddPermissionDeniedAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.whole.CommonUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

public class SuAddActivity extends AppCompatActivity {

    private ImageView ivDis;
    private TextView tvTitle;
    private EditText etTitle;
    private EditText etContent;
    private RecyclerView rcImag;
    private RecyclerView rcType;
    private Button btBottom;
    private ProgressBar progressBar;
    public TextView tvWordCount;


    /**
     * adapter holds the local paths of the picked images, read at submit; typeAdapter holds the
     * chosen category, read when the feedback is sent.
     */
    private ImageChoseAdapter adapter;
    private TypeChoseAdapter typeAdapter;

    /**
     * Storage permissions that are checked again when a request 1113 result comes back.
     */
    public static String[] PICTURE_PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Cleared and refilled on each submit that has images, with one PicInfo per picked path
     * pairing the generated upload name with the local file.
     */
    private List<PicInfo> mPicInfos = new ArrayList<>();

    /**
     *    新建反馈
     * 用于上传服务
     */
    private void UpLoadService_new() {
        String title = etTitle.getText().toString();
        // The title is checked before the body, so an empty title shows only its own toast and the
        // body is not checked yet.
        if (Utils.isEmpty(title)){
            ToastUtils.showShortToast("反馈标题不能为空哦");
           return;
        }
        String content = etContent.getText().toString();
        if (Utils.isEmpty(content)){
            ToastUtils.showShortToast("反馈内容不能为空哦");
            return;
        }
        // The bar is shown before any upload starts, and every failure branch below hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        List<String> datas = adapter.getDatas();
        if (datas.size() > 0) {
            mPicInfos.clear();
            for (String data : datas) {
                File file = new File(data);
                // Object names come from an MD5 of a random UUID and the file name, so two files
                // with the same name, on one phone or two, never share an upload name.
                PicInfo picInfo = new PicInfo(MD5Tools.MD5(UUID.randomUUID() + file.getName()) + ".jpg",
                        data);
                mPicInfos.add(picInfo);
            }
            // Without OSS parameters from Utils.getAliOssParam nothing is uploaded, and the user
            // gets the same upload-failure toast as a failed batch.
            AliOssBean aliOssParam = Utils.getAliOssParam();
            if (aliOssParam!=null){
                AliOssBatchPicUtils.getInstance(this)
                        .uploadBatchFile(aliOssParam.getBucketName(), mPicInfos, (success, fail) -> {
                            // If at least one image uploaded, the feedback is sent with only those
                            // images; entries in the fail list are left out.
                            if (success != null && success.size() > 0) {
                                StringBuilder imgStr = new StringBuilder("");
                                for (PicInfo info : success) {
                                    String imgUrl = CommonUtils.getImgUrl(aliOssParam.getBucketName(),
                                            info.getName());
                                    imgStr.append(imgUrl);
                                    // A comma follows every URL, so two uploads give "url1,url2,"
                                    // with a trailing comma.
                                    imgStr.append(",");
                                }
                                addSuggestData(title, content, imgStr.toString());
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
            // With no picked images the upload step is skipped and an empty image string is sent.
            addSuggestData(title, content, "");
        }
    }



    private void addSuggestData(String title, String contents, String img) {

        // The category sent is whatever typeAdapter holds at this moment, set by the last tap in
        // the type grid.
        HttpHelper.addFeedback(title,contents,typeAdapter.getCurentType(),img,new BaseCallback<ResultBean>() {


            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The failure path hands SuAddErrorTask to the main looper because it may touch
                // views; the progress bar is not hidden in this method itself.
                new Handler(getMainLooper()).post(new SuAddErrorTask(SuAddActivity.this,e));
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                progressBar.setVisibility(View.GONE);
                if (result.isIssucc()) {
                    progressBar.setVisibility(View.VISIBLE);
                    ToastUtils.showShortToast("提交成功,感谢您的反馈,有你我们会做的更好,还请您及时关注您的反馈状态哦");
                    // On success the caller receives RESULT_OK and the screen closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // When the server rejects the feedback, FeedbackResultToast runs on the main
                    // looper and the form stays open for another try.
                    new Handler(getMainLooper()).post(new FeedbackResultToast(result));
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

                progressBar.setVisibility(View.GONE);
                new Handler(getMainLooper()).post(new FeedbackExceptionToast(e));

            }


        });
    }

    /**
     * 调用相册
     */
    private void callGallery(int type) {
        // type becomes the Matisse request code, so it must be 114 or 115 for onActivityResult to
        // handle the result. Only JPEG and PNG can be picked, at most three per pick, with the
        // camera option off.
        Matisse.from(SuAddActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(3)//可选的最大数
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.d120))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)//缩放比例
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MyGlideEngine())//图片加载方式，Glide4需要自定义实现
                .capture(false) //是否提供拍照功能，兼容7.0系统需要下面的配置
                .captureStrategy(new CaptureStrategy(true, "com.fensazo.bookkeeping.fileprovider"))
                .forResult(type);
    }


    private void initRecycleview() {
        //第一个图片布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // The picked images sit in a single horizontal strip.
        rcImag.setLayoutManager(layoutManager);
        adapter = new ImageChoseAdapter(this, 3, null, new ImageChoseAdapter.OnItemClickListener() {
            @Override
            public void OnAddItemClick(int position) {
                // The add tile starts a pick answered by code 114, whose results are appended in
                // onActivityResult; 1113 matches the code checked in onRequestPermissionsResult.
                GTMatisseUtil.getPhoto(SuAddActivity.this, position, 1113, 114);
            }

            @Override
            public void OnItemClick(int position) {
                // The index is saved before the pick starts because the 115 result carries only
                // the new image, and curent_position says which slot it replaces.
                SuAddActivity.this.curent_position = position;
                GTMatisseUtil.getPhoto(SuAddActivity.this, 1, 1113, 115);
            }
        });
        rcImag.setAdapter(adapter);

        //第二个类型布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rcType.setLayoutManager(gridLayoutManager);
        // Labels for the two-column type grid; six entries fill three rows.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("程序BUG");
        strings.add("内容建议");
        strings.add("网络问题");
        strings.add("功能建议");
        strings.add("其他");
        strings.add("");
        typeAdapter = new TypeChoseAdapter(strings, this);
        rcType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only records the selection on the adapter; nothing is sent until submit.
                typeAdapter.setCurrentPosition(position);
            }
        });

    }

    /**
     * Index of the image slot being replaced; it is written before a 115 pick and read when that
     * result arrives.
     */
    private int curent_position;

    /**
     * Static accessor that gives other code the progress bar of the given activity.
     */
    public static ProgressBar getLoadingView(SuAddActivity suAddActivity) {
        return suAddActivity.progressBar;
    }
    private void initView() {
        tvWordCount = findViewById(R.id.tv_zishu);
        ivDis = findViewById(R.id.iv_dis);
        tvTitle = findViewById(R.id.tv_title);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        rcImag = findViewById(R.id.rc_imag);
        rcType = findViewById(R.id.rc_type);
        btBottom = findViewById(R.id.bt_bottom);
        progressBar = findViewById(R.id.progressBar);
        // The recycler views need rcImag and rcType from findViewById above, so this must come
        // after those lookups.
        initRecycleview();
        btBottom.setOnClickListener(v -> {
            UpLoadService_new();
        });
        // The close icon goes through SuAddFinishListener, which gets this activity.
        ivDis.setOnClickListener(new SuAddFinishListener(this));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300, e.g. 42 characters gives "42/300"; it only
                // displays the count and does not shorten the text.
                tvWordCount.setText(etContent.getText().toString().length() + "/300");
            }
        });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there reads this
        // layout.
        setContentView(R.layout.su_activity_su_add);
        initView();
    }

    /**
     * Asks for camera and storage access and, once granted, opens the gallery with permission_type
     * as the Matisse request code.
     */
    public void getReadAndWritePermission(int permission_type) {

        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) -> showFailDialog(executor))
                .onGranted(data -> {
                    callGallery(permission_type);
                })
                .onDenied(SuAddPermissionDeniedAction.INSTANCE)
                .start();
    }


    /**
     * The dialog cannot be cancelled, so it ends only through its two buttons: cancel drops the
     * pending permission request and submit resumes it, and both close the dialog.
     */
    private void showFailDialog( RequestExecutor executor) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.tanchuang_view, null);
        builder.setView(inflate);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executor.cancel();
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executor.execute();
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results without data are ignored, so the current images stay as they
        // were.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                List<Uri> uris;
                switch (requestCode) {
                    case 114:
                        // Each picked Uri is turned into a file path through UriTool, and all of
                        // them are added after the current images.
                        uris = Matisse.obtainResult(data);
                        if (uris != null && uris.size() > 0) {
                            ArrayList<String> paths = new ArrayList<>();
                            for (Uri uri : uris) {
                                String path = UriTool.getFilePathByUri(this, uri);
                                paths.add(path);
                            }
                            adapter.AddDatas(paths);
                        }
                        break;
                    case 115:
                        uris = Matisse.obtainResult(data);
                        if (uris != null && uris.size() > 0) {
                            // Only the first Uri is used, because a replace targets the single
                            // slot saved in curent_position.
                            String path = UriTool.getFilePathByUri(this, uris.get(0));
                            adapter.repeleceData(path, curent_position);
                        }
                        break;

                }

            }


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1113 is handled here, and its storage permissions are checked again against
        // PICTURE_PERMISSION.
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
                            // After a plain denial, the same permissions are asked for again with
                            // the same code, so this handler runs again with the new answer.
                            PermissionUtils.requestMorePermissions(SuAddActivity.this, PICTURE_PERMISSION,
                                    1113);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            ToastUtils.showShortToast("您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权");
                            // After a denial with "don't ask again" a new request cannot show a
                            // prompt, so the user is sent to the app's settings page.
                            PermissionUtils.toAppSetting(SuAddActivity.this);
                        }
                    });
        }
    }


}
