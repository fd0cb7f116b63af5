/*
 * Binds VideoSpliceBean items into cells, each showing a thumbnail loaded from the video path, a
 * formatted duration, a formatted file size and a checkbox. Checkbox changes are forwarded, with
 * the row position, to the single OnCheckedChangeListener set from outside.
 */
package com.fensazo.watermarks.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.VideoSpliceBean;
import com.fensazo.watermarks.utils.GlideEngine;
import com.fensazo.watermarks.utils.UnitUtils;

import java.util.List;

public class VideoSelectAdapter extends BaseQuickAdapter {

    private OnCheckedChangeListener listener;
    public VideoSelectAdapter(List<VideoSpliceBean> phoneAlbumList) {
        super(R.layout.item_video, phoneAlbumList);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        VideoSpliceBean videoItem = (VideoSpliceBean) item;
        GlideEngine.getInstance().loadPhoto(getContext(),
                videoItem.getPath(), (ImageView) holder.getView(R.id.iv_photo));
        holder.setText(R.id.tv_time, UnitUtils.convertDuration(videoItem.getDuration()));
        holder.setText(R.id.tv_size,UnitUtils.convertSize(videoItem.getSize()));

        CheckBox checkBox = holder.getView(R.id.check_box);
        // Each bind replaces the checkbox's previous listener. The listener field and the adapter
        // position are read only when the box changes. So a listener set after binding still gets
        // events, and the reported position is the row's current place.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(listener!=null){
                listener.onChange(isChecked,holder.getAdapterPosition());
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        this.listener = listener;
    }

    public interface OnCheckedChangeListener{
        void onChange(boolean isChecked,int position);
    }
}
