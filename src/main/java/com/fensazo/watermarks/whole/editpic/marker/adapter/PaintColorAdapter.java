/*
 * Shows brush colours as swatches in item_paint_color rows, with the iv_selected mark on the
 * current position only. setCurrentPosition moves the mark and refreshes the two affected rows.
 */
package com.fensazo.watermarks.whole.editpic.marker.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;

import java.util.List;

public class PaintColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Selected colour index; it starts at 0, so the first colour is marked before any selection.
     */
    private int mCurrentPosition = 0;

    public PaintColorAdapter(List<Integer> data) {
        super(R.layout.item_paint_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The Integer is unboxed into a colour int for the background.
        helper.setBackgroundColor(R.id.iv_color, item);

        if (helper.getAdapterPosition() == mCurrentPosition) {
            helper.setVisible(R.id.iv_selected, true);
        } else {
            helper.setVisible(R.id.iv_selected, false);
        }
    }

    /**
     * Both the previous and the new index are refreshed, so the old mark disappears and the new
     * one appears.
     */
    public void setCurrentPosition(int currentPosition){
        int previousPosition = mCurrentPosition;
        mCurrentPosition = currentPosition;
        notifyItemChanged(previousPosition);
        notifyItemChanged(mCurrentPosition);
    }
}
