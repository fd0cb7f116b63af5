/*
 * Shows each VideoSpliceDir as a row with a cover image, a name and a video count. A selected
 * marker appears on the one row whose position equals mCurrentPosition. setCurrentPosition moves
 * that marker and rebinds just the previous and new rows.
 */
package com.fensazo.watermarks.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.VideoSpliceDir;
import com.fensazo.watermarks.utils.GlideEngine;

import java.util.List;

public class VideoAlbumAdapter extends BaseQuickAdapter {
    private  int mCurrentPosition = 0;
    public VideoAlbumAdapter(List<VideoSpliceDir> phoneAlbumList) {
        super(R.layout.item_video_album, phoneAlbumList);
    }
    @Override
    public void convert(BaseViewHolder holder, Object item) {
        VideoSpliceDir videoAlbum = (VideoSpliceDir) item;
        GlideEngine.getInstance().loadPhoto(getContext(),videoAlbum.getCoverPath(), (ImageView) holder.getView(R.id.iv_album_cover));
        holder.setText(R.id.tv_album_name,videoAlbum.getName());
        // A null video list is shown as a count of "0" instead of being dereferenced. Otherwise
        // the count is the list size, e.g. three videos show "3".
        if(videoAlbum.getVideos()!=null){
            holder.setText(R.id.tv_album_photos_count,videoAlbum.getVideos().size()+"");
        }else {
            holder.setText(R.id.tv_album_photos_count,"0");
        }
        // Visibility is recomputed on every bind, so a recycled row never keeps a stale marker.
        holder.setVisible(R.id.iv_selected,holder.getAdapterPosition() == mCurrentPosition);
    }

    public void setCurrentPosition(int position){
        int old = mCurrentPosition;
        mCurrentPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(mCurrentPosition);
    }

}
