/*
 * Rationale callback for the permission request library. It ignores the permission list and passes
 * the context and the pending request to PermissionUtils.showFailDialog, which decides what
 * happens next.
 */
package app.permission;

import android.content.Context;

import com.fensazo.watermarks.utils.PermissionUtils;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

public final class RationaleShower implements Rationale {

    public final PermissionUtils permissionUtils;

    @Override
    public final void showRationale(Context context, Object permissionsList, RequestExecutor request) {
        permissionUtils.showFailDialog(context, request);
    }

    public RationaleShower(PermissionUtils permissionUtils) {
        this.permissionUtils = permissionUtils;
    }
}
