/*
 * Routes a CenterDialog's button clicks to an OnDialogClickListener: the OK button reports
 * OnDialogOK and the cancel button reports OnDialogExit, and each one closes the dialog unless the
 * host activity is already finishing.
 */
package app.handlers;

import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.fensazo.watermarks.activity.BaseSplashActivity;
import com.wssy.tag.dq.R;

/**
 * 处理对话框的“确定”与“取消”按钮，并把结果转给 OnDialogClickListener。
 */
public final class DialogButtonClickListener implements CenterDialog.OnCenterItemClickListener {
    public final BaseSplashActivity activity;
    public final OnDialogClickListener listener;
    public final CenterDialog dialog;

    public DialogButtonClickListener(BaseSplashActivity activity, OnDialogClickListener listener, CenterDialog dialog) {
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void OnCenterItemClick(CenterDialog centerDialog, View view) {
        if (view.getId() == R.id.dialog_bt_ok) {
            // On OK the listener runs before the dismissal, whereas on cancel the dialog is
            // dismissed first; clicks on any other view match neither id and are ignored.
            listener.OnDialogOK();
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
        }
        if (view.getId() == R.id.dialog_bt_dis) {
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
            listener.OnDialogExit();
        }
    }
}
