/*
 * Shows one feedback record: it reads an id from the launching intent, fetches that record's
 * detail over the network, and fills the header text, an image grid and a reply list. initView
 * must run before initData, because the network callbacks write into the views and adapters that
 * initView creates. The reply button opens SuRebackActivity with request code 121, and a
 * successful return refetches the same id. The end control posts an end request and, on success,
 * closes this screen with RESULT_OK. The static helpers let anonymous callbacks reach the image
 * adapter and progress bar through the activity instance.
 */
package com.fensazo.watermarks.activity.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.R;

import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;

public class SuDetailsActivity extends AppCompatActivity {
    /**
     * Id of the shown record. It stays -1 until initData reads the int extra "data"; the reply
     * launch, the end request and every refetch send this same value.
     */
    private int service_id=-1;
    private ImageView ivDis;
    private TextView tvTitle;
    private TextView tvEnd;
    private ConstraintLayout cl;
    private TextView tvTime;
    private TextView tvType;
    private TextView tvContent;
    private RecyclerView rcImag;
    private RecyclerView rcChat;
    private NestedScrollView ns;
    private ProgressBar progressBar2;
    private Button btBottom;
    private ReplyBeanAdapter adapter;
    private RelativeLayout relativeLayout;
    private ImageSeeAdapter seeAdapter;

    /**
     * initView comes first because initData may start a request whose callbacks touch progressBar2
     * and both adapters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.su_activity_su_details);
        initView();
        initData();
    }

    private void getDetailsFormNet(int serid){
        HttpUtils.getInstance().postGetServicesDetails(serid, new BaseCallback<DataResultBean<ServiceDetailBean>>() {

            @Override
            public void onRequestBefore() {
                progressBar2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                progressBar2.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, DataResultBean<ServiceDetailBean> result) {
                progressBar2.setVisibility(View.GONE);
                if (result == null||!result.getIssucc()){
                    return;
                }
                showServiceDetail(SuDetailsActivity.this,result.getData());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                progressBar2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the detail for id through HttpHelper, showing the progress bar before the request
     * and hiding it on every outcome. A reply whose issucc flag is false is dropped silently,
     * while a successful reply with no data shows the short "数据无效" (invalid data) toast instead of
     * filling the views.
     */
    private void getFeedData(int id) {
        HttpHelper.getFeedbackDetail(id, new BaseCallback<DataResultBean<ServiceDetailBean>>() {
            @Override
            public void onRequestBefore() {
                getProgressBar(SuDetailsActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                getProgressBar(SuDetailsActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, DataResultBean<ServiceDetailBean> result) {
                getProgressBar(SuDetailsActivity.this).setVisibility(View.GONE);
                if (result == null || !result.getIssucc()) {
                    return;
                }
                if (result.getData()==null){
                    ToastUtils.showShortToast("数据无效");
                    return;
                }
                showServiceDetail(SuDetailsActivity.this,result.getData());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                getProgressBar(SuDetailsActivity.this).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Without an int "data" extra, id stays -1 and nothing is fetched, so the views keep their
     * layout contents; service_id is still set to -1.
     */
    private void initData() {
        int id = getIntent().getIntExtra("data", -1);
        service_id=id;
        if (id!=-1){
           getFeedData(id);
        }
    }

    private void initView() {
        ivDis = findViewById(R.id.iv_dis);
        tvTitle = findViewById(R.id.tv_title2);
        tvEnd = findViewById(R.id.tv_end);
        cl = findViewById(R.id.cl_);
        tvTime = findViewById(R.id.tv_time);
        tvType = findViewById(R.id.tv_type);
        tvContent = findViewById(R.id.tv_content);
        rcImag = findViewById(R.id.rc_imag);
        rcChat = findViewById(R.id.rc_chat);
        progressBar2=findViewById(R.id.progressBar2);
        ns = findViewById(R.id.ns);
        btBottom = findViewById(R.id.bt_bottom);
        relativeLayout = findViewById(R.id.relativeLayout);
        // The label is "回复" (reply). The tap passes service_id under "data" and uses request code
        // 121, which onActivityResult checks before refetching.
        btBottom.setText("回复");
        btBottom.setOnClickListener(v->{
            Intent intent = new Intent(this, SuRebackActivity.class);
            intent.putExtra("data",service_id);
            startActivityForResult(intent,121);
        });
        ivDis.setOnClickListener(v -> finish());
        seeAdapter = new ImageSeeAdapter(null, this);
        // Attached images are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rcImag.setLayoutManager(gridLayoutManager);
        rcImag.setAdapter(seeAdapter);
        // Nested scrolling is switched off on both lists so they scroll as part of the
        // NestedScrollView ns rather than on their own.
        rcChat.setNestedScrollingEnabled(false);
        rcImag.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
        rcChat.setLayoutManager(linearLayoutManager);
        adapter = new ReplyBeanAdapter(null, this);
        rcChat.setAdapter(adapter);
        // A tap opens ImagesVIewActivity with the tapped index as "pos" and the adapter's whole
        // current image list as "datas", serialized to JSON by Gson, so the viewer gets the list
        // as it stands at the moment of the tap.
        seeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent =new Intent(SuDetailsActivity.this,ImagesVIewActivity.class);
                intent.putExtra("pos",position);
                intent.putExtra("datas",new Gson().toJson(getSeeAdapter(SuDetailsActivity.this).getData()));
                startActivity(intent);
            }
        });
        tvEnd.setOnClickListener(v->{
            endService();
        });
    }

    /**
     * Asks the server to end record service_id. Only a non-null result whose issucc flag is true
     * shows the "服务已结束" (service ended) toast, sets RESULT_OK for the caller and closes the
     * screen; any other outcome just hides the progress bar and leaves the screen open.
     */
    private void endService() {
        HttpUtils.getInstance().postEndService(service_id, new BaseCallback<ResultBean>() {

            @Override
            public void onRequestBefore() {
                getProgressBar(SuDetailsActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                getProgressBar(SuDetailsActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                getProgressBar(SuDetailsActivity.this).setVisibility(View.GONE);
                if (result !=null&&result.isIssucc()){
                    ToastUtils.showShortToast("服务已结束");
                    setResult(RESULT_OK);
                    finish();

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                getProgressBar(SuDetailsActivity.this).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static bridge for the callbacks; it forwards to setBena2View on the given instance.
     */
    public static void showServiceDetail(SuDetailsActivity suDetailsActivity, ServiceDetailBean data) {
        suDetailsActivity.setBena2View(data);
    }

    /**
     * Fills the views from one detail bean; a null bean shows the invalid-data toast and leaves
     * every view unchanged.
     */
    private void setBena2View(ServiceDetailBean bean) {
        if (bean==null){
            ToastUtils.showShortToast("数据无效");
            return;
        }
        tvTime.setText(bean.getAddtime());
        // Status 99 only hides the end control and relativeLayout and nothing here shows them
        // again, so once a fetch returns 99 they stay hidden for this screen's life, even after a
        // refetch.
        if (bean.getStatus()==99){
            tvEnd.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        }
        // Appending to a StringBuilder turns the type value into its string form before it reaches
        // setText.
        tvType.setText(new StringBuilder("")
                .append(bean.getType()).toString());
        tvContent.setText(bean.getDescribe());
        seeAdapter.replaceData(bean.getImg());
        // Reverses the bean's reply list in place before handing it to the adapter, so replies
        // show in the opposite order to the one received, and the bean's own list is changed too.
        Collections.reverse(bean.getReply());
        adapter.replaceData(bean.getReply());
        // Posting the scroll defers it until the new list contents have been laid out; scrolling
        // at once could stop short of the new bottom.
        ns.post(()->{
            ns.fullScroll(View.FOCUS_DOWN);
        });
    }

    /**
     * Static accessors that let the anonymous callbacks and the click listener reach this
     * instance's fields.
     */
    public static ImageSeeAdapter getSeeAdapter(SuDetailsActivity suDetailsActivity) {
        return suDetailsActivity.seeAdapter;
    }
    public static ProgressBar getProgressBar(SuDetailsActivity suDetailsActivity) {
        return suDetailsActivity.progressBar2;
    }

    /**
     * Refetches only when the reply screen started with code 121 returns RESULT_OK, so a cancelled
     * reply leaves the shown data as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==121&&resultCode==RESULT_OK){
            getFeedData(service_id);
        }
    }
}
