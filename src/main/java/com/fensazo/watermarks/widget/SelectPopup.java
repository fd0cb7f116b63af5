/*
 * Shows a system list dialog of the given items. Tapping one dismisses it and passes its index and
 * text to the optional listener; closing it any other way reports nothing.
 */
package com.fensazo.watermarks.widget;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 从一组文字中选一项的弹框
 */
public class SelectPopup {

    public static void showFailDialog(Activity activity, String title, String[] items, OnDialog onDialog) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    if (onDialog != null) {
                        onDialog.onDialog(which, items[which]);
                    }
                })
                .show();
    }

    public interface OnDialog {
        void onDialog(int position, String text);
    }
}
