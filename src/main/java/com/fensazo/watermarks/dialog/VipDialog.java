/*
 * Builds the goods list once in the constructor from DataSaveUtils' stored update, then waits on
 * the pay and close buttons. The adapter's current position ties the selection to the goods list.
 */
package com.fensazo.watermarks.dialog;

import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.activity.BaseActivity;
import com.fensazo.watermarks.adapter.VipDialogAdapter;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.util.List;

/**
 * The goods of the last start-up answer; paying for the chosen one goes through the activity's
 * payForOrder, which dismisses this dialog once the payment succeeded.
 */
public class VipDialog extends Dialog {

    public VipDialog(BaseActivity activity) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_vip);
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        // With no stored update the adapter gets a null list.
        List<Gds> goods = update == null ? null : update.getGds();
        VipDialogAdapter adapter = new VipDialogAdapter(activity, goods);
        RecyclerView list = findViewById(R.id.vip_dialog_gds);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        findViewById(R.id.vip_dialog_pay).setOnClickListener(v -> {
            int position = adapter.getCurrentposion();
            // A negative position means nothing is selected. The toast says no membership can be
            // bought, and no order starts.
            if (position < 0) {
                ToastUtils.showShortToast("暂无可购买的会员");
                return;
            }
            // The position indexes the same list the adapter was built from, so both must keep the
            // same order.
            activity.payForOrder(goods.get(position).getGid());
        });
        findViewById(R.id.vip_dialog_close).setOnClickListener(v -> dismiss());
    }
}
