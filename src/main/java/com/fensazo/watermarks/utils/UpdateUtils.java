/*
 * Holds an activity and a replaceable click callback, whose interface receives the clicked View.
 */
package com.fensazo.watermarks.utils;

import android.app.Activity;
import android.view.View;

public class UpdateUtils {
    private final Activity activity;
    /**
     * Null until setOnUpdateDialogOnClickListener is called; each later call replaces it.
     */
    private OnUpdateDialogOnClickListener onUpdateDialogOnClickListener;

    public UpdateUtils(Activity activity) {
        this.activity = activity;
    }

    public void setOnUpdateDialogOnClickListener(OnUpdateDialogOnClickListener listener) {
        this.onUpdateDialogOnClickListener = listener;
    }

    public interface OnUpdateDialogOnClickListener {
        void onClick(View v);
    }
}
