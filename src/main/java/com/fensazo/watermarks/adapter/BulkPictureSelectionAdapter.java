/*
 * Shows the chosen images for a batch job, plus an add tile named "新增". Deleting an image edits
 * the adapter's data list in place. When the list drops below `size`, an add tile is appended if
 * none is present. The whole list is then redrawn.
 */
package com.fensazo.watermarks.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.ImageComposeItem;
import com.fensazo.watermarks.utils.GlideUtils;

import java.util.List;

/**
 * 批量图片时选择图片的适配器
 */
public class BulkPictureSelectionAdapter extends BaseQuickAdapter {
    private Context mContext;
    /**
     * Item count limit. An add tile is restored only while the list holds fewer items than this.
     */
    private int size = 9;

    public BulkPictureSelectionAdapter(Context mContext, int layoutResId, @Nullable List<ImageComposeItem> data, int size) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.size = size;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ImageComposeItem item = (ImageComposeItem) o;
        // The add tile shows a fixed icon and no delete button. Any other item loads its path,
        // falling back to the launcher icon.
        if ("新增".equals(item.getImageName())) {
            GlideUtils.showResPhotoError(mContext, "", R.mipmap.albb_tjtpbs, (ImageView) helper.getView(R.id.bpsi_iv));
            helper.setVisible(R.id.bpsi_iv_del, false);
        } else {
            GlideUtils.showResPhotoError(mContext, item.getImagePath(), R.mipmap.ic_launcher, (ImageView) helper.getView(R.id.bpsi_iv));
            helper.setVisible(R.id.bpsi_iv_del, true);
            ImageView iv_del = helper.getView(R.id.bpsi_iv_del);
            // The listener reads the holder's position at tap time, so it removes the row's
            // current index, not the one it was bound at.
            iv_del.setOnClickListener(v -> {
                List<ImageComposeItem> tempList = getData();
                tempList.remove(helper.getAdapterPosition());
                // Example with size 9: a full list of 9 images with no add tile drops to 8 after a
                // delete. A new "新增" tile is then appended, giving 8 images plus the tile.
                if (tempList.size() < size) {
                    boolean isContainAddBrand = false;
                    for (int i = 0; i < tempList.size(); i++) {
                        if ("新增".equals(tempList.get(i).getImageName())) {
                            isContainAddBrand = true;
                            break;
                        }
                    }
                    if (!isContainAddBrand) {
                        ImageComposeItem imageComposeItem = new ImageComposeItem();
                        imageComposeItem.setImageName("新增");
                        tempList.add(imageComposeItem);
                    }
                }

                // A full redraw is needed because the removal and the possible add tile shift
                // every later row.
                notifyDataSetChanged();
            });
        }
    }
}
