/*
 * Shows a grid of border image resources with a mark on the selected entry. Position 0 also shows
 * a "无" title. The selection is only a stored index, and setCurrentPosition redraws the rows
 * involved.
 */
package com.fensazo.watermarks.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;

import java.util.List;

public class BorderAdapter extends BaseQuickAdapter {

    /**
     * Index of the row that shows the iv_selected mark. It starts at 0, the titled first entry.
     */
    private int mCurrentPosition = 0;

    public BorderAdapter(List<Integer> list) {
        super(R.layout.item_filter,list);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        Integer item = (Integer) o;
        // Only the first row gets the title text. Other rows hide it, because recycled holders may
        // still show it from an earlier bind.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.tv_title,true);
            helper.setText(R.id.tv_title,"无");
        } else {
            helper.setVisible(R.id.tv_title,false);
        }

        helper.setImageResource(R.id.iv_filter,item);

        if (helper.getAdapterPosition() == mCurrentPosition) {
            helper.setVisible(R.id.iv_selected,true);
        } else {
            helper.setVisible(R.id.iv_selected,false);
        }
    }

    /**
     * Redraws the old row so its mark is hidden and the new row so its mark is shown. Example:
     * moving from 2 to 5 rebinds rows 2 and 5.
     */
    public void setCurrentPosition(int position) {
        int tempPosition = mCurrentPosition;
        mCurrentPosition = position;
        notifyItemChanged(tempPosition);
        notifyItemChanged(mCurrentPosition);
    }

}
