/*
 * Lists purchasable Gds entries for a VIP dialog and keeps one of them selected. Each row shows
 * the entry's name and its price with a leading ¥ sign. The selected row gets the red background
 * and red text, and all other rows get the grey background and text_set color. Tapping a row makes
 * it the selection and rebinds the whole list, and getCurrentposion lets the caller read which
 * entry was chosen.
 */
package com.fensazo.watermarks.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.fensazo.watermarks.R;

import java.util.ArrayList;
import java.util.List;

public class VipDialogAdapter extends RecyclerView.Adapter<VipDialogAdapter.ViewHolder>{
    private Context context;
    private List<Gds> datas;
    private LayoutInflater inflater;
    /**
     * Index into datas of the chosen entry. It defaults to size - 1, e.g. index 2 for three
     * entries, and is -1 for an empty list, so that no row matches.
     */
    private int currentposion;

    public int getCurrentposion() {
        return currentposion;
    }

    public VipDialogAdapter(Context context, List<Gds> datas) {
        this.context = context;
        this.datas = datas;
        inflater= LayoutInflater.from(context);
        // A null list is swapped for an empty one, so getItemCount and the default selection never
        // dereference null.
        if (this.datas == null){
            this.datas = new ArrayList<>();
        }
        //默认选中最后一个
        currentposion = this.datas.size()-1;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        if (position == currentposion){
            holder.clAllview.setBackgroundResource(R.drawable.shape_vipdialog_gds_bg_red);
            holder.tvGdName.setTextColor(context.getResources().getColor(R.color.vip_dialog_text_red));
            holder.tvPricess.setTextColor(context.getResources().getColor(R.color.vip_dialog_text_red));
        }else {
            holder.clAllview.setBackgroundResource(R.drawable.shape_vipdialog_gds_bg_gre);
            holder.tvGdName.setTextColor(context.getResources().getColor(R.color.text_set));
            holder.tvPricess.setTextColor(context.getResources().getColor(R.color.text_set));
        }

        holder.tvGdName.setText(datas.get(position).getName());
        String pric = datas.get(position).getPrice();
        // The price string is shown as given with only the ¥ sign in front, e.g. "18" becomes
        // "¥18".
        holder.tvPricess.setText("\u00a5"+pric);

        // The click uses the position captured at bind time. notifyDataSetChanged rebinds every
        // row, so the old selection loses its red styling and the new one gains it.
        holder.clAllview.setOnClickListener(view -> {
            currentposion = position;
            notifyDataSetChanged();
        });

    }

    @NonNull
    @Override
    public VipDialogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_vip_dialog_gds_layout,null);
        return new VipDialogAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_allview)
        public ConstraintLayout clAllview;
        @BindView(R.id.tv_gd_name)
        public TextView tvGdName;
        @BindView(R.id.tv_pricess)
        public TextView tvPricess;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
