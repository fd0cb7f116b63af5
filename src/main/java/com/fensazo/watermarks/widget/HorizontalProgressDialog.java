package com.fensazo.watermarks.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fensazo.watermarks.R;

/**
 * A progress dialog with a title and a horizontal bar, shown as soon as it is made.
 */
public class HorizontalProgressDialog extends Dialog {
    private final TextView titleView;
    private final ProgressBar progressBar;
    private final TextView percentView;

    public HorizontalProgressDialog(Context context, String title) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_horizontal_progress);
        titleView = findViewById(R.id.hpd_title);
        progressBar = findViewById(R.id.hpd_progress);
        percentView = findViewById(R.id.hpd_percent);
        titleView.setText(title);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    public boolean isDialogShow() {
        return isShowing();
    }

    public void setProgress(int percent) {
        progressBar.setProgress(percent);
        percentView.setText(percent + "%");
    }

    /**
     * A fraction from 0 to 1.
     */
    public void setProgress(float fraction) {
        setProgress((int) (fraction * 100));
    }

    /**
     * Shows the dialog if it is not shown, back-cancelable or not.
     */
    public void showProgressBar(boolean cancelable) {
        setCancelable(cancelable);
        if (!isShowing()) {
            show();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
