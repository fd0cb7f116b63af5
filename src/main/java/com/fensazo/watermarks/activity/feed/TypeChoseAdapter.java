/*
 * Single-choice list of type strings: the row at currentPosition gets the highlighted circle
 * background and every other row the grey one, while rows with an empty string hide both icon and
 * text. Callers move the selection with setCurrentPosition and read the chosen string back with
 * getCurentType.
 */
package com.fensazo.watermarks.activity.feed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.watermarks.R;

import java.util.List;

public class TypeChoseAdapter extends BaseQuickAdapter {

    private Context mcontext;
    /**
     * Index of the selected row, 0 by default, so the first entry starts selected.
     */
    private int currentPosition=0;

    public TypeChoseAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.su_item_typelayout, data);
        this.mcontext=context;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        String data=(String) item;
        helper.setText(R.id.tv_type,data);
        // The highlight is decided only when a row is bound, so changing currentPosition has no
        // visible effect until that row is rebound.
        if (helper.getAdapterPosition()==currentPosition){
            helper.setBackgroundResource(R.id.iv_icon,R.drawable.bg_dialog_circle_zi);
        }else {
            helper.setBackgroundResource(R.id.iv_icon,R.drawable.bg_dialog_circle_hui);
        }
        if (Utils.isEmpty(data)){
            helper.setVisible(R.id.iv_icon,false);
            helper.setVisible(R.id.tv_type,false);
        }else {
            helper.setVisible(R.id.iv_icon,true);
            helper.setVisible(R.id.tv_type,true);
        }
    }


    /**
     * Returns the selected string, or "其他" (other) when there is no data or currentPosition is
     * past the end, e.g. three items with currentPosition 5.
     */
    public String getCurentType(){
        if (getData()!=null&&getData().size()>currentPosition){
            return (String) getData().get(currentPosition);
        }else
            return "其他";
    }


    /**
     * Rebinds only the old and new rows: moving from 0 to 2 notifies items 0 and 2, and convert
     * then greys row 0 and highlights row 2.
     */
    public void setCurrentPosition(int position) {
        int current=this.currentPosition;
        this.currentPosition = position;
        notifyItemChanged(current);
        notifyItemChanged(position);
    }

}
