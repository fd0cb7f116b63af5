/*
 * Holds up to maxCount local file paths and shows them in a RecyclerView, one picture per item,
 * with one extra add item appended while there is room. AddDatas fills the list and repeleceData
 * swaps paths, both guarding against nulls. getItemCount and onBindViewHolder derive the add item
 * from the same size check. A tapped picture reports its adapter position, and the tapped add item
 * reports the remaining count.
 */
package com.fensazo.watermarks.activity.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensazo.watermarks.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chosen pictures of a feedback, followed by an add slot while fewer than maxCount are chosen.
 * The add slot reports how many more pictures may be picked.
 */
public class ImageChoseAdapter extends RecyclerView.Adapter<ImageChoseAdapter.Holder> {

    public interface OnItemClickListener {
        void OnAddItemClick(int position);

        void OnItemClick(int position);
    }

    private final Context context;
    private final int maxCount;
    /**
     * Owned by the adapter: paths from callers are copied in one by one, while getDatas hands out
     * this list itself.
     */
    private final List<String> datas = new ArrayList<>();
    private final OnItemClickListener listener;

    public ImageChoseAdapter(Context context, int maxCount, List<String> data, OnItemClickListener listener) {
        this.context = context;
        this.maxCount = maxCount;
        this.listener = listener;
        if (data != null) {
            AddDatas(data);
        }
    }

    public List<String> getDatas() {
        return datas;
    }

    /**
     * Null paths are skipped and paths past the limit are dropped, e.g. with maxCount 3, one path
     * held and three offered, only the first two non-null ones are kept.
     */
    public void AddDatas(List<String> data) {
        for (String path : data) {
            if (path != null && datas.size() < maxCount) {
                datas.add(path);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Ignores null paths and positions outside the held list, so a failed path lookup leaves the
     * old picture in place.
     */
    public void repeleceData(String path, int position) {
        if (path != null && position >= 0 && position < datas.size()) {
            datas.set(position, path);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // One more item than held paths while under the limit: with maxCount 3, two paths give
        // three items, the last being the add item; three paths give three items and no add item.
        return datas.size() < maxCount ? datas.size() + 1 : datas.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.su_item_image_chose, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Positions below the list size are pictures; the only position beyond them is the add
        // item.
        if (position < datas.size()) {
            holder.tvAdd.setVisibility(View.GONE);
            Glide.with(context).load(new File(datas.get(position))).into(holder.ivPic);
            // Reads the adapter position at click time rather than the bound position, so the
            // reported index follows later moves.
            holder.itemView.setOnClickListener(v -> listener.OnItemClick(holder.getAdapterPosition()));
        } else {
            // Clears any picture left from a recycled holder before showing the add label.
            holder.ivPic.setImageDrawable(null);
            holder.tvAdd.setVisibility(View.VISIBLE);
            // Reports how many more may be chosen: with maxCount 3 and one path held, the click
            // passes 2.
            holder.itemView.setOnClickListener(v -> listener.OnAddItemClick(maxCount - datas.size()));
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivPic;
        final TextView tvAdd;

        Holder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }
    }
}
