/*
 * Lists drawable resource ids as sticker thumbnails in the item_paster layout and reports item
 * clicks by position only.
 */
package com.fensazo.watermarks.whole.editVideo.adpaters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;

import java.util.List;

/**
 * 标签贴纸列表，数据为图片资源id
 */
public class LabelAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public LabelAdapter(Context context, List<Integer> images) {
        super(R.layout.item_paster, images);
    }

    public void setPasterItemSelectListener(PasterItemSelectListener listener) {
        // Installs the adapter's single item click listener and replaces any set before.
        setOnItemClickListener((adapter, view, position) -> listener.pasterItemSelect(position));
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Each item is itself the drawable id shown in the thumbnail.
        helper.setImageResource(R.id.iv_paster, item);
    }

    public interface PasterItemSelectListener {
        void pasterItemSelect(int position);
    }
}
