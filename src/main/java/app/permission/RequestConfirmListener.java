/*
 * Click handler for a permission dialog button that lets the pending permission request go ahead
 * through execute and then dismisses the dialog it was built with.
 */
package app.permission;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.RequestExecutor;

public final class RequestConfirmListener implements View.OnClickListener {

    public final RequestExecutor executor;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        executor.execute();
        dialog.dismiss();
    }

    public RequestConfirmListener(RequestExecutor executor, AlertDialog dialog) {
        this.executor = executor;
        this.dialog = dialog;
    }
}
