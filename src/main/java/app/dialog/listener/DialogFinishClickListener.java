/*
 * Handles a centered dialog's button clicks by dismissing the dialog and finishing the activity
 * that showed it, but only for the OK button; clicks on any other view do nothing.
 */
package app.dialog.listener;

import android.view.View;

import com.gtdev5.geetolsdk.R;
import com.gtdev5.geetolsdk.mylibrary.base.BaseLaunchActivity;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;

import java.util.Objects;

public final class DialogFinishClickListener implements CenterDialog.OnCenterItemClickListener {

    public final BaseLaunchActivity activity;
    public final CenterDialog dialog;

    @Override
    public final void OnCenterItemClick(CenterDialog dialog, View view) {
        Objects.requireNonNull(activity);
        if (view.getId() == R.id.dialog_bt_ok) {
            // The dialog is dismissed only while the activity is not already finishing, yet
            // finish() is called in both cases.
            if (!activity.isFinishing()) {
                this.dialog.dismiss();
            }
            activity.finish();
        }
    }

    public DialogFinishClickListener(BaseLaunchActivity activity, CenterDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
