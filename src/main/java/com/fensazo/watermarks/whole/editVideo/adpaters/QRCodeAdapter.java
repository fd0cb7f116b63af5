package com.fensazo.watermarks.whole.editVideo.adpaters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.Sticker;

import java.util.List;

/**
 * 二维码贴纸列表，添加项显示加号图
 */
public class QRCodeAdapter extends RecyclerView.Adapter<QRCodeAdapter.ViewHolder> {
    private Context context;
    private List<Sticker> stickers;
    private QRCodetemSelectListener pasterItemSelectListener;

    public QRCodeAdapter(Context context, List<Sticker> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public void setPasterItemSelectListener(QRCodetemSelectListener listener) {
        pasterItemSelectListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_paster, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Sticker sticker = stickers.get(position);
        if (sticker.isAdd()) {
            holder.image.setImageResource(R.drawable.ic_paster_add);
        } else if (sticker.getPicData() != null) {
            holder.image.setImageBitmap(BitmapFactory.decodeByteArray(sticker.getPicData(), 0, sticker.getPicData().length));
        } else {
            Glide.with(context).load(sticker.getImageUrl()).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> {
            if (pasterItemSelectListener != null) {
                int p = holder.getAdapterPosition();
                pasterItemSelectListener.pasterItemSelect(v, p, stickers.get(p));
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_paster);
        }
    }

    public interface QRCodetemSelectListener {
        void pasterItemSelect(View v, int position, Sticker sticker);
    }
}
