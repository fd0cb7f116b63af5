/*
 * Shared no-op dialog button listener; the single INSTANCE serves buttons that need no action
 * beyond the dialog's default handling.
 */
package app.handlers;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
