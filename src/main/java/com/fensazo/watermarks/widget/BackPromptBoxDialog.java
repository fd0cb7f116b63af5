/*
 * Wraps a styled Dialog behind a chained builder. The constructor sets the layout and wires both
 * buttons; the setters fill in texts and the callback, returning this for chaining; showDialog
 * displays the dialog. Both buttons dismiss it, and only the "no" button then runs the stored
 * listener, if one is set.
 */
package com.fensazo.watermarks.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fensazo.watermarks.R;

/**
 * Prompt with two answers: "no" (leave, runs the failure callback) and "yes" (stay).
 */
public class BackPromptBoxDialog {
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView noView;
    private final TextView yesView;
    /**
     * Read at click time, not when set, so a listener set after construction still applies; null
     * means the button only dismisses.
     */
    private OnFailureListener onFailureListener;

    public BackPromptBoxDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_back_prompt_box);
        titleView = dialog.findViewById(R.id.bpbd_title);
        contentView = dialog.findViewById(R.id.bpbd_content);
        noView = dialog.findViewById(R.id.bpbd_no);
        yesView = dialog.findViewById(R.id.bpbd_yes);
        noView.setOnClickListener(v -> {
            // Dismissing first means the callback runs with the dialog already closed, e.g. when
            // the callback finishes the activity.
            dialog.dismiss();
            if (onFailureListener != null) {
                onFailureListener.onFailure();
            }
        });
        yesView.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Returns a new dialog on each call; nothing is shared between instances.
     */
    public static BackPromptBoxDialog getInstance(Context context) {
        return new BackPromptBoxDialog(context);
    }

    /**
     * Asks whether to leave a screen where nothing was made; "是的" finishes it.
     */
    public static void commonMethods_01(Activity activity) {
        // The leaving answer goes on the no button, which carries the finish callback; the yes
        // button only closes the prompt so editing continues.
        getInstance(activity)
                .setCancelable(true)
                .setBpbdTitle_text("温馨提示")
                .setBpbdContent_text("您还未选择实现任何功能,确定退出吗？")
                .setBpbdNo_text("是的")
                .setBpbdYes_text("继续编辑")
                .setOnFailure(activity::finish)
                .showDialog();
    }

    public BackPromptBoxDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BackPromptBoxDialog setBpbdTitle_text(String text) {
        titleView.setText(text);
        return this;
    }

    public BackPromptBoxDialog setBpbdContent_text(String text) {
        contentView.setText(text);
        return this;
    }

    public BackPromptBoxDialog setBpbdNo_text(String text) {
        noView.setText(text);
        return this;
    }

    public BackPromptBoxDialog setBpbdYes_text(String text) {
        yesView.setText(text);
        return this;
    }

    /**
     * Stores the adapter as the listener; its default onFailure forwards to failure(), so the
     * click handler needs no special case.
     */
    public BackPromptBoxDialog setOnFailure(OnFailure onFailure) {
        this.onFailureListener = onFailure;
        return this;
    }

    public BackPromptBoxDialog setOnFailure(OnFailureListener onFailureListener) {
        this.onFailureListener = onFailureListener;
        return this;
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * A kind of OnFailureListener, so that a lambda picks this one of the two setters.
     */
    public interface OnFailure extends OnFailureListener {
        void failure();

        @Override
        default void onFailure() {
            failure();
        }
    }

    public interface OnFailureListener {
        void onFailure();
    }
}
