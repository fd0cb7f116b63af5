/*
 * Shows a feedback conversation as a list of replies. Each reply gets a left or right row layout
 * by its item type, then a sender label, its text and any attached images. The images go into a
 * nested three-column grid, and tapping one opens a full-screen viewer at that index.
 */
package com.fensazo.watermarks.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;
import com.fensazo.watermarks.R;

import java.util.List;

public class ReplyBeanAdapter extends BaseMultiItemQuickAdapter<ReplyBean, BaseViewHolder> {
    public Context context;
    public ReplyBeanAdapter(List<ReplyBean> data, Context context) {
        super(data);
        this.context = context;
        // Type 2 rows, labelled below with getStaff, use the left layout; type 1 rows use the
        // right one.
        addItemType(2, R.layout.su_item_reply_left_layout);
        addItemType(1, R.layout.su_item_reply_right_layout);
    }


    @Override
    public void convert(BaseViewHolder helper, ReplyBean item) {
        switch (item.getItemType()){
            case 1:
                helper.setText(R.id.tv_name,":我");
                break;
            case 2:
                helper.setText(R.id.tv_name,item.getStaff()+":");
                break;
        }
        helper.setText(R.id.tv_context,item.getDescribe());
        if (item.getImg()!=null&&item.getImg().size()>0){
            helper.setGone(R.id.rc_img,false);
            // The grid manager and a new ImageSeeAdapter are built on every bind, so a recycled
            // row shows only the current reply's images.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            RecyclerView recyclerView = helper.getView(R.id.rc_img);
            recyclerView.setLayoutManager(layoutManager);
            ImageSeeAdapter adapter = new ImageSeeAdapter(item.getImg(), context);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), ImagesVIewActivity.class);
                    intent.putExtra("pos",position);
                    // The viewer gets the whole image list as Gson JSON plus the tapped index, so
                    // tapping the second of three images sends pos 1 and all three entries.
                    intent.putExtra("datas", new Gson().toJson(adapter.getData()));
                    getContext().startActivity(intent);
                }
            });
        }else {
            // The grid must be hidden explicitly because RecyclerView reuses rows, and a reused
            // row may still hold an earlier reply's visible grid.
            helper.setGone(R.id.rc_img,true);
        }
    }
}
