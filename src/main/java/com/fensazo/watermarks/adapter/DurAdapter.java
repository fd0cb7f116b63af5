/*
 * Shows a strip of bitmap thumbnails in plain ImageViews sized so ten fit across the padded
 * screen. The adapter owns its bitmaps. addAll and recycleAllBitmap recycle the current ones
 * before dropping them, so callers must not use those bitmaps afterwards.
 */
package com.fensazo.watermarks.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.watermarks.R;

import java.util.ArrayList;

public class DurAdapter extends RecyclerView.Adapter<DurAdapter.ViewHolder> {
    /**
     * Bitmaps shown by position. Entries are recycled when the list is replaced or cleared.
     */
    private ArrayList<Bitmap> data;
    private final Context mContext;

    public DurAdapter(Context context) {
        data = new ArrayList<>();
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumb;

        public ImageView getThumb() {
            return thumb;
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item view is the ImageView built in onCreateViewHolder, so no layout lookup is
            // needed.
            this.thumb = (ImageView) itemView;
        }
    }


    public void add(int index, Bitmap item) {
        data.add(item);
        notifyItemInserted(index);
    }

    /**
     * Replaces the list rather than appending to it: old bitmaps are recycled and cleared first,
     * then the new ones are added.
     */
    public void addAll(ArrayList<Bitmap> items) {
        recycleAllBitmap();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Already-recycled bitmaps are skipped. The list is cleared and rows are redrawn so no row
     * keeps showing a recycled bitmap.
     */
    public void recycleAllBitmap(){
        for(Bitmap b:data){
            if(!b.isRecycled()){
                b.recycle();
            }
        }
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getThumb().setImageBitmap(data.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Worked example: a 1080 px wide screen with 32 px padding each side gives (1080 - 64) /
        // 10 = 101 px per thumbnail. The height comes from a fixed dimension.
        int paddings = this.mContext.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        // ten thumbnails fit across the padded screen width
        final int itemWidth = (this.mContext.getResources().getDisplayMetrics().widthPixels - 2 * paddings) / 10;
        final int itemHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.ugc_item_thumb_height);
        final ImageView imageView = new ImageView(parent.getContext());
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }
}
