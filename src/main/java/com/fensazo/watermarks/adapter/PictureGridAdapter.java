/*
 * Shows one image per string in the list, inflating item_picture_grid and loading the string into
 * iv_photo with Glide. The list is kept as given rather than copied, so the caller's later edits
 * appear after a notify call. The item count equals the list size.
 */
package com.fensazo.watermarks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensazo.watermarks.R;

import java.util.List;

/**
 * 图片网格：每格显示一张图片
 */
public class PictureGridAdapter extends RecyclerView.Adapter<PictureGridAdapter.ViewHolder> {
    private Context context;
    private List<String> list;

    public PictureGridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_picture_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding only starts the image load.
         */
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_photo);
        }
    }
}
