/*
 * Handles a back button click. When the activity's showExitPrompt flag is set it asks first
 * through BackPromptBoxDialog; otherwise it closes the activity at once.
 */
package app.handlers;

import android.view.View;

import com.fensazo.watermarks.activity.BaseActivity;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;

public final class BackPromptClick implements View.OnClickListener {
    public final BaseActivity activity;

    @Override
    public final void onClick(View view) {
        // Here the dialog's onFailure callback is the path that finishes the activity.
        if (activity.showExitPrompt) {
            new BackPromptBoxDialog(activity.context)
                    .setCancelable(true)
                    .setOnFailure(() -> activity.finish())
                    .showDialog();
        } else {
            activity.finish();
        }
    }

    public BackPromptClick(BaseActivity activity) {
        this.activity = activity;
    }
}
