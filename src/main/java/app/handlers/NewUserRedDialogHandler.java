/*
 * Kotlin callback that shows the new-user red packet dialog when the result is false and
 * MainActivity is not destroyed.
 */
package app.handlers;

import com.fensazo.watermarks.activity.MainActivity;
import com.wellatra.vipprivilege.ui.red.NewUserRedDialog;

import kotlin.jvm.functions.Function1;

/**
 * 回调结果为 false 且 Activity 未销毁时，弹出新用户红包对话框。
 */
public final class NewUserRedDialogHandler implements Function1<Boolean, Object> {
    public final MainActivity activity;

    public NewUserRedDialogHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Boolean vip) {
        // The destroyed check comes first so no dialog opens on a dead activity; vip is unboxed
        // here, so it must not be null.
        if (!activity.isDestroyed() && !vip) {
            NewUserRedDialog.showDialog(activity.getSupportFragmentManager());
        }
        return null;
    }
}
