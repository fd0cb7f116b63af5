/*
 * Shows the bottom function bar: each entry's title and icon, with exactly one position
 * highlighted by text colour and a selected drawable. setCurrentPosition moves the highlight and
 * redraws only the old and new rows.
 */
package com.fensazo.watermarks.whole.editpic.marker.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.models.BottomFuc;

import java.util.List;

public class BottomAdapter extends BaseQuickAdapter<BottomFuc, BaseViewHolder> {

    /**
     * Needed to resolve colour resources with ContextCompat inside convert.
     */
    private Context mContext;

    /**
     * Highlighted position; it starts at 0, so the first entry is selected before any call to
     * setCurrentPosition.
     */
    private int mCurrentPosition = 0;

    public BottomAdapter(Context context, List<BottomFuc> data) {
        super(R.layout.item_bottom_fuc, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomFuc item) {
        helper.setText(R.id.tv_fuc, item.getTitle());

        // Both branches set the colour and the icon, so a recycled holder never keeps the styling
        // of its previous position.
        if (helper.getAdapterPosition() == mCurrentPosition) {
            helper.setTextColor(R.id.tv_fuc, ContextCompat.getColor(mContext, R.color.subtopic));
            helper.setImageResource(R.id.iv_fuc, item.getSelectDrawable());
        } else {
            helper.setTextColor(R.id.tv_fuc, ContextCompat.getColor(mContext, R.color.colorWhite));
            helper.setImageResource(R.id.iv_fuc, item.getUnSelectDrawable());
        }
    }

    /**
     * Moving from 0 to 2 redraws items 0 and 2 only. If the position does not change, the same row
     * is simply refreshed twice.
     */
    public void setCurrentPosition(int currentPosition){
        int previousPosition = mCurrentPosition;
        mCurrentPosition = currentPosition;
        notifyItemChanged(previousPosition);
        notifyItemChanged(mCurrentPosition);
    }
}
