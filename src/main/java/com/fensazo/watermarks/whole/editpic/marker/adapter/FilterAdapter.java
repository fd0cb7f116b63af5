/*
 * Lists filters with their title and preview image, showing the iv_selected marker only on the
 * current position. setCurrentPosition is how the caller moves that marker.
 */
package com.fensazo.watermarks.whole.editpic.marker.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.whole.editpic.marker.models.Filter;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<Filter, BaseViewHolder> {

    /**
     * Index of the marked filter; it starts at 0, so the first filter appears selected at first.
     */
    private int mCurrentPosition = 0;

    public FilterAdapter(List<Filter> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Filter item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setImageResource(R.id.iv_filter, item.getImageRes());

        // The marker visibility is set in both branches, so recycled rows do not keep a stale
        // marker.
        if (helper.getAdapterPosition() == mCurrentPosition) {
            helper.setVisible(R.id.iv_selected, true);
        } else {
            helper.setVisible(R.id.iv_selected, false);
        }
    }

    /**
     * Selecting 3 after 1 refreshes items 1 and 3 only; the other rows keep their bound state.
     */
    public void setCurrentPosition(int currentPosition) {
        int previousPosition = mCurrentPosition;
        mCurrentPosition = currentPosition;
        notifyItemChanged(previousPosition);
        notifyItemChanged(mCurrentPosition);
    }
}
