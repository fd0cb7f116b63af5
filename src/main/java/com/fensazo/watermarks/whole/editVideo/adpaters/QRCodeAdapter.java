/*
 * Shows QR-code stickers as thumbnails in the item_paster layout and reports each click with its
 * view, position and Sticker.
 */
package com.fensazo.watermarks.whole.editVideo.adpaters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.Sticker;

import java.util.List;

/**
 * 二维码贴纸列表，添加项显示加号图
 */
public class QRCodeAdapter extends BaseQuickAdapter<Sticker, BaseViewHolder> {

    public QRCodeAdapter(Context context, List<Sticker> stickers) {
        super(R.layout.item_paster, stickers);
    }

    public void setPasterItemSelectListener(QRCodetemSelectListener listener) {
        // Looks up the clicked Sticker by position at click time, so it matches the current data.
        setOnItemClickListener((adapter, view, position) -> listener.pasterItemSelect(view, position, getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder helper, Sticker sticker) {
        // Picks the image source in this order: the add entry gets a fixed plus icon, stored bytes
        // are decoded into a bitmap, and only a sticker with neither is loaded from its image URL
        // with Glide.
        if (sticker.isAdd()) {
            helper.setImageResource(R.id.iv_paster, R.drawable.ic_paster_add);
        } else if (sticker.getPicData() != null) {
            helper.setImageBitmap(R.id.iv_paster, BitmapFactory.decodeByteArray(sticker.getPicData(), 0, sticker.getPicData().length));
        } else {
            Glide.with(getContext()).load(sticker.getImageUrl()).into((ImageView) helper.getView(R.id.iv_paster));
        }
    }

    public interface QRCodetemSelectListener {
        void pasterItemSelect(View v, int position, Sticker sticker);
    }
}
