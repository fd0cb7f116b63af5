/*
 * A dialog with a text, a bar and a percent label, which cannot be cancelled. Callers get one from
 * getInstance, set its text with the chainable setter, call showDialog, then push progress with
 * setSchedule.
 */
package com.fensazo.watermarks.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fensazo.watermarks.R;

/**
 * A progress dialog with a text and a percentage.
 */
public class ProgressBarDialog extends Dialog {
    private final Activity activity;
    private final TextView textView;
    private final ProgressBar progressBar;
    private final TextView percentView;

    public ProgressBarDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
        setContentView(R.layout.dialog_progress_bar);
        textView = findViewById(R.id.pdl_tv);
        progressBar = findViewById(R.id.pdl_progress);
        percentView = findViewById(R.id.pdl_percent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static ProgressBarDialog getInstance(Activity activity) {
        return new ProgressBarDialog(activity);
    }

    public ProgressBarDialog set_Pdl_tv_text(String text) {
        textView.setText(text);
        return this;
    }

    /**
     * Does not show over a finishing activity, and does not show twice.
     */
    public void showDialog() {
        if (!activity.isFinishing() && !isShowing()) {
            show();
        }
    }

    /**
     * The bar is updated on the calling thread, while the percent text is posted to the UI thread;
     * 45 shows as "45%".
     */
    public void setSchedule(int percent) {
        progressBar.setProgress(percent);
        activity.runOnUiThread(() -> percentView.setText(percent + "%"));
    }
}
