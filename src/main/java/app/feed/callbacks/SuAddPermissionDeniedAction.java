/*
 * Stateless permission-denied Action shared through the INSTANCE singleton; whatever permissions
 * object it receives, it only shows a fixed long toast.
 */
package app.feed.callbacks;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.yanzhenjie.permission.Action;

public final class SuAddPermissionDeniedAction implements Action {
    public static final SuAddPermissionDeniedAction INSTANCE = new SuAddPermissionDeniedAction();

    @Override // com.yanzhenjie.permission.Action
    public final void onAction(Object permissions) {
        ToastUtils.showLongToast("\u6743\u9650\u8bf7\u6c42\u5931\u8d25");
    }
}
