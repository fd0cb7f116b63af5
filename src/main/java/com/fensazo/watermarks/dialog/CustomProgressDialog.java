/*
 * Builds a progress dialog that cannot be cancelled, sets its message and shows itself from the
 * constructor, so making one is enough to display it.
 */
package com.fensazo.watermarks.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fensazo.watermarks.R;

/**
 * A spinner with a message, shown as soon as it is made.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Activity activity, String message) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_custom_progress);
        ((TextView) findViewById(R.id.cpd_message)).setText(message);
        // Neither back nor a touch outside closes it, so the caller has to dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Showing is skipped while the activity is finishing; isDialogShow then reports false.
        if (!activity.isFinishing()) {
            show();
        }
    }

    public boolean isDialogShow() {
        return isShowing();
    }
}
