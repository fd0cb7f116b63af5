/*
 * Click handler for a permission dialog button that cancels the pending permission request and
 * then dismisses the dialog it was built with.
 */
package app.permission;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.RequestExecutor;

public final class RequestCancelListener implements View.OnClickListener {
    public final RequestExecutor executor;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        executor.cancel();
        dialog.dismiss();
    }

    public RequestCancelListener(RequestExecutor executor, AlertDialog dialog) {
        this.executor = executor;
        this.dialog = dialog;
    }
}
