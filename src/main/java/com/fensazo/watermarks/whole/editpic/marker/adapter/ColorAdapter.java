/*
 * Shows a list of colour ints as swatches and marks the one at the current position;
 * setCurrentPosition moves that mark.
 */
package com.fensazo.watermarks.whole.editpic.marker.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int mCurrentPosition = 0;

    public ColorAdapter(List<Integer> data) {
        super(R.layout.item_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The item is a packed ARGB colour int, used directly as the swatch's background colour.
        helper.setBackgroundColor(R.id.iv_color, item);

        if (helper.getAdapterPosition() == mCurrentPosition) {
            helper.setVisible(R.id.iv_selected, true);
        } else {
            helper.setVisible(R.id.iv_selected, false);
        }
    }

    /**
     * Saves the old position before overwriting it, so both the old and new swatches are redrawn.
     */
    public void setCurrentPosition(int currentPosition){
        int previousPosition = mCurrentPosition;
        mCurrentPosition = currentPosition;
        notifyItemChanged(previousPosition);
        notifyItemChanged(mCurrentPosition);
    }
}
