/*
 * Shows a thumbnail for each VideoSpliceBean by loading its path into iv_pic through GlideEngine.
 * Taps on iv_close are handed to the adapter's child-click listener, which the host sets.
 */
package com.fensazo.watermarks.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.VideoSpliceBean;
import com.fensazo.watermarks.utils.GlideEngine;

import java.util.List;

public class BottomVideoAdapter extends BaseQuickAdapter {

    public BottomVideoAdapter(List<VideoSpliceBean> list) {
        super(R.layout.item_video_select, list);

        // Registering iv_close lets the host's child-click listener receive close taps for each
        // row.
        addChildClickViewIds(R.id.iv_close);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        VideoSpliceBean item = (VideoSpliceBean) o;
        GlideEngine.getInstance().loadPhoto(getContext(), item.getPath(),
                (ImageView) helper.getView(R.id.iv_pic));
    }
}
