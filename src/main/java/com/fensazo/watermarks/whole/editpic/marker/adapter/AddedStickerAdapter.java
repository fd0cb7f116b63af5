/*
 * Shows each added sticker as a thumbnail in the item_filter row layout, with that layout's
 * selection mark and title hidden, and decodes the sticker's stored image bytes on every bind.
 */
package com.fensazo.watermarks.whole.editpic.marker.adapter;

import android.graphics.BitmapFactory;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.whole.editpic.marker.models.Sticker;

import java.util.List;

public class AddedStickerAdapter extends BaseQuickAdapter<Sticker, BaseViewHolder> {

    public AddedStickerAdapter(List<Sticker> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sticker item) {
        helper.getView(R.id.iv_selected).setVisibility(View.GONE);
        helper.getView(R.id.tv_title).setVisibility(View.GONE);
        byte[] picData = item.getPicData();
        // A zero-length byte array gets the default image, so no decode is attempted for an empty
        // sticker.
        if (picData.length <= 0) {
            helper.setImageResource(R.id.iv_filter, R.mipmap.img_default);
        } else {
            // decodeByteArray builds a new Bitmap every time the row is bound, including after
            // scrolling.
            helper.setImageBitmap(R.id.iv_filter, BitmapFactory.decodeByteArray(picData, 0, picData.length));
        }
    }
}
