/*
 * Shows saved markers as images in item_image rows, decoding each one's stored bytes, with a
 * default image when there are no bytes.
 */
package com.fensazo.watermarks.whole.editpic.marker.adapter;

import android.graphics.BitmapFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.Sticker;

import java.util.List;

public class MyMarkerAdapter extends BaseQuickAdapter<Sticker, BaseViewHolder> {

    public MyMarkerAdapter(List<Sticker> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sticker item) {
        byte[] picData = item.getPicData();
        // An empty byte array shows the default mipmap instead of decoding; any other length is
        // decoded on each bind.
        if (picData.length <= 0) {
            helper.setImageResource(R.id.iv_photo, R.mipmap.img_default);
        } else {
            helper.setImageBitmap(R.id.iv_photo, BitmapFactory.decodeByteArray(picData, 0, picData.length));
        }
    }
}
