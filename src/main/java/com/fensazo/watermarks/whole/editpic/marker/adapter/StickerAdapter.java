/*
 * Shows stickers from image URLs, loaded through GlideEngine into iv_photo, with a default image
 * when the URL is empty. The VIP badge is hidden on every row. The adapter starts with no data,
 * and updateAll replaces the whole list.
 */
package com.fensazo.watermarks.whole.editpic.marker.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.GlideEngine;
import com.fensazo.watermarks.whole.editpic.marker.models.Sticker;

import java.util.List;

public class StickerAdapter extends BaseQuickAdapter<Sticker, BaseViewHolder> {

    public StickerAdapter() {
        // No data list is passed here; rows appear only after updateAll supplies one.
        super(R.layout.item_sticker);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sticker item) {
        // The default image is set synchronously; otherwise GlideEngine loads the URL using the
        // adapter's context.
        if (Utils.isEmpty(item.getImageUrl())) {
            helper.setImageResource(R.id.iv_photo, R.mipmap.img_default);
        } else {
            GlideEngine.getInstance().loadPhoto(getContext(), item.getImageUrl(), (ImageView) helper.getView(R.id.iv_photo));
        }
        // Runs on every bind, so the VIP badge stays hidden even on recycled rows.
        helper.setVisible(R.id.iv_vip, false);
    }

    /**
     * Replaces the whole list and then redraws every row, not just the ones that changed.
     */
    public void updateAll(List<Sticker> list) {
        replaceData(list);
        notifyDataSetChanged();
    }
}
