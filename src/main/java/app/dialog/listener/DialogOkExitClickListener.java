/*
 * Routes a centered dialog's two buttons to a confirm/exit listener: the OK button calls
 * OnDialogOK and the other button calls OnDialogExit, each also dismissing the dialog while the
 * activity is not finishing.
 */
package app.dialog.listener;

import android.view.View;

import com.gtdev5.geetolsdk.R;
import com.gtdev5.geetolsdk.mylibrary.base.BaseLaunchActivity;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;

import java.util.Objects;

public final class DialogOkExitClickListener implements CenterDialog.OnCenterItemClickListener {
    public final BaseLaunchActivity activity;
    public final OnDialogClickListener listener;
    public final CenterDialog dialog;

    @Override
    public final void OnCenterItemClick(CenterDialog dialog, View view) {
        Objects.requireNonNull(activity);
        if (view.getId() == R.id.dialog_bt_ok) {
            // On OK the listener runs before the dismiss, so its code still sees the dialog
            // showing.
            listener.OnDialogOK();
            if (!activity.isFinishing()) {
                this.dialog.dismiss();
            }
        }
        if (view.getId() == R.id.dialog_bt_dis) {
            // The order is reversed here: the dialog is dismissed first, so OnDialogExit runs
            // after it is gone.
            if (!activity.isFinishing()) {
                this.dialog.dismiss();
            }
            listener.OnDialogExit();
        }
    }

    public DialogOkExitClickListener(BaseLaunchActivity activity, OnDialogClickListener listener, CenterDialog dialog) {
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }
}
