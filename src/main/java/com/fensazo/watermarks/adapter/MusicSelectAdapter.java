/*
 * Lists MusicBean names with a play button per row. The row at mCurrentPosition shows the
 * video_stop icon and every other row shows video_pause. Rows whose path is "无" hide the button.
 * The host drives the playing state through setmCurrentPosition, and replacing the data resets it
 * to -1.
 */
package com.fensazo.watermarks.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.MusicBean;

import java.util.Collection;
import java.util.List;

public class MusicSelectAdapter extends BaseQuickAdapter {

    /**
     * Row currently playing; -1 means none.
     */
    private int mCurrentPosition = -1;


    public MusicSelectAdapter(@Nullable List<MusicBean> data) {
        super(R.layout.item_select_music, data);
        addChildClickViewIds(R.id.iv_play);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        MusicBean item = (MusicBean) o;
        helper.setText(R.id.tv_name, item.getmName());

        // An entry whose path is "无" has no audio, so its play button is hidden.
        if (item.getmPath().equals("无")) {
            helper.setVisible(R.id.iv_play, false);
        } else {
            helper.setVisible(R.id.iv_play, true);
        }

        if (helper.getAdapterPosition() != mCurrentPosition) {
            helper.setImageResource(R.id.iv_play, R.mipmap.video_pause);
        } else {
            helper.setImageResource(R.id.iv_play, R.mipmap.video_stop);
        }
    }

    @Override
    public void replaceData(@NonNull Collection newData) {
        mCurrentPosition = -1;
        super.replaceData(newData);
    }

    /**
     * Clearing with -1 redraws only the previously playing row. Otherwise both the old and new
     * rows are redrawn to swap their icons.
     */
    public void setmCurrentPosition(int position) {
        int tempPosition = mCurrentPosition;
        mCurrentPosition = position;

        if (mCurrentPosition == -1) {
            notifyItemChanged(tempPosition);
        } else {
            notifyItemChanged(tempPosition);
            notifyItemChanged(mCurrentPosition);
        }
    }

    public int getmCurrentPosition() {
        return mCurrentPosition;
    }
}
