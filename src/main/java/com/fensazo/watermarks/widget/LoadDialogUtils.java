/*
 * Keeps at most one loading dialog in a static field. Each showDialog first dismisses and drops
 * the previous one, then builds a dialog that cannot be cancelled and shows the message in it.
 * dissDialog clears the field.
 */
package com.fensazo.watermarks.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fensazo.watermarks.R;

/**
 * One loading spinner at a time.
 */
public class LoadDialogUtils {
    private static Dialog dialog;

    public static void showDialog(Context context, String message) {
        dissDialog();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_custom_progress);
        ((TextView) dialog.findViewById(R.id.cpd_message)).setText(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The field is cleared even when the dialog was already hidden, so the next call
            // starts fresh.
            dialog = null;
        }
    }
}
