/*
 * Handles CenterDialog clicks for an exit prompt: only the OK button acts, closing the dialog
 * unless the activity is already finishing, then finishing the activity.
 */
package app.handlers;

import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.watermarks.activity.BaseSplashActivity;
import com.wssy.tag.dq.R;

/**
 * 对话框确定按钮：Activity 未在结束时关闭对话框，然后结束 Activity。
 */
public final class ExitDialogClickListener implements CenterDialog.OnCenterItemClickListener {
    public final BaseSplashActivity activity;
    public final CenterDialog dialog;

    public ExitDialogClickListener(BaseSplashActivity activity, CenterDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void OnCenterItemClick(CenterDialog centerDialog, View view) {
        if (view.getId() == R.id.dialog_bt_ok) {
            // The activity is finished even when the dismissal is skipped; any other button id
            // falls through with no effect.
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
            activity.finish();
        }
    }
}
