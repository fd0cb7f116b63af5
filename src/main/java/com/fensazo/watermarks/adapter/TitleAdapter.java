/*
 * Lists TitleBean names as rows and marks one row as current. That row gets color text1 and a
 * visible indicator, and every other row gets color text2 with the indicator gone.
 * setCurrentPosition moves the mark and asks the list to rebind only the old and new rows.
 */
package com.fensazo.watermarks.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.models.TitleBean;

import java.util.List;

public class TitleAdapter extends BaseQuickAdapter {
    private int mCurrentPosition = 0;
    private Context mContext;

    public TitleAdapter(Context mContext, List<TitleBean> tagList) {
        super(R.layout.item_title, tagList);
        this.mContext = mContext;
    }



    @Override
    public void convert(BaseViewHolder holder, Object item) {
        TitleBean bean = (TitleBean) item;
        holder.setText(R.id.tv_title,bean.getName());
        // Compares against the holder's live position, so the mark follows the row index rather
        // than a particular bean.
        if(holder.getAdapterPosition() ==  mCurrentPosition){
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.text1));
            holder.getView(R.id.iv_index).setVisibility(View.VISIBLE);
        }else{
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.text2));
            holder.getView(R.id.iv_index).setVisibility(View.GONE);
        }

    }

    public void setCurrentPosition(int position){
        int old = mCurrentPosition;
        mCurrentPosition = position;
        // Both rows are refreshed. If the position did not change, the same row is simply rebound
        // twice.
        notifyItemChanged(old);
        notifyItemChanged(mCurrentPosition);
    }
}
