package com.fensazo.watermarks.whole.editVideo.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.watermarks.R;

import java.util.List;

/**
 * 标签贴纸列表，数据为图片资源id
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {
    private Context context;
    private List<Integer> images;
    private PasterItemSelectListener pasterItemSelectListener;

    public LabelAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    public void setPasterItemSelectListener(PasterItemSelectListener listener) {
        pasterItemSelectListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_paster, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.image.setImageResource(images.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (pasterItemSelectListener != null) {
                pasterItemSelectListener.pasterItemSelect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_paster);
        }
    }

    public interface PasterItemSelectListener {
        void pasterItemSelect(int position);
    }
}
