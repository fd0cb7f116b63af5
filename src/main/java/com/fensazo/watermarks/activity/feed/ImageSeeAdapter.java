/*
 * Binds each URL string of the list to the iv_pic image of su_item_image_see through Glide, using
 * the context given at construction; item order and count come straight from the list handed to
 * BaseQuickAdapter.
 */
package com.fensazo.watermarks.activity.feed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;

import java.util.List;

/**
 * Thumbnails of the pictures of a feedback or a reply, loaded from their URLs.
 */
public class ImageSeeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mcontext;

    public ImageSeeAdapter(List<String> data, Context context) {
        super(R.layout.su_item_image_see, data);
        this.mcontext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(mcontext).load(item).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
