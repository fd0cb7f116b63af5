/*
 * Loads the ticket list through HttpHelper.getFeedbackList and shows it with FeedbackAdapter; the
 * same load runs from onCreate and again from onActivityResult. The progress bar is shown before
 * each request and hidden on every outcome, but only a usable result replaces the rows. Request
 * codes 120 and 122 tie the two child screens to that reload.
 */
package com.fensazo.watermarks.activity.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's feedback tickets, newest first. "新建反馈" opens SuAddActivity, a ticket opens
 * SuDetailsActivity with its id as "data"; the list reloads when either reports RESULT_OK.
 */
public class FeedbackListActivity extends AppCompatActivity {
    private RecyclerView rcFeedback;
    private TextView tvNoFeedback;
    private ProgressBar progressBar;
    /**
     * Created once in onCreate; each reload replaces its data through setList.
     */
    private FeedbackAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        rcFeedback = findViewById(R.id.rc_feedback);
        tvNoFeedback = findViewById(R.id.tv_no_feedback);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.iv_dis).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SuAddActivity.class), 120));
        rcFeedback.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedbackAdapter();
        rcFeedback.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, SuDetailsActivity.class);
            // The id comes from the adapter row at the clicked position, so it matches the list as
            // last loaded.
            intent.putExtra("data", adapter.getItem(position).getId());
            startActivityForResult(intent, 122);
        });
        getFeedbackList();
    }

    private void getFeedbackList() {
        HttpHelper.getFeedbackList(new BaseCallback<DataResultBean<List<ServiceDetailBean>>>() {
            @Override
            public void onRequestBefore() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, DataResultBean<List<ServiceDetailBean>> result) {
                progressBar.setVisibility(View.GONE);
                // A null body or getIssucc() false leaves the rows and the empty label as they
                // were.
                if (result == null || !result.getIssucc()) {
                    return;
                }
                adapter.setList(result.getData());
                // Checked after setList, so the label follows the new data: zero tickets shows
                // tv_no_feedback, one or more hides it.
                tvNoFeedback.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a child that finishes without RESULT_OK, causes no reload.
        if ((requestCode == 120 || requestCode == 122) && resultCode == RESULT_OK) {
            getFeedbackList();
        }
    }

    static class FeedbackAdapter extends BaseQuickAdapter<ServiceDetailBean, BaseViewHolder> {
        FeedbackAdapter() {
            // Rows are inflated from su_item_feedback, and convert fills four text views per
            // ticket.
            super(R.layout.su_item_feedback);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceDetailBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_type, item.getType());
            helper.setText(R.id.tv_time, item.getAddtime());
            // Only status 99 shows "已结束"; any other value, such as 0 or 1, shows "处理中".
            helper.setText(R.id.tv_status, item.getStatus() == 99 ? "已结束" : "处理中");
        }
    }
}
