/*
 * Each banner item is a drawable resource id, set straight on the holder's ImageView with
 * setImageResource, so no image loading library is involved.
 */
package com.fensazo.watermarks.adapter;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 首页横幅：每页显示一张本地图片资源
 */
public class MainBannerAdapter extends BannerImageAdapter<Integer> {

    public MainBannerAdapter(List<Integer> drawableIds) {
        super(drawableIds);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Integer drawableId, int position, int size) {
        holder.imageView.setImageResource(drawableId);
    }
}
