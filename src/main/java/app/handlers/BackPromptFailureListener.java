/*
 * Back-prompt failure callback bound to one synthesis activity, so the dialog can end that screen
 * without knowing its type.
 */
package app.handlers;

import com.fensazo.watermarks.activity.AudioVideoSynthesisActivity;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;

public final class BackPromptFailureListener implements BackPromptBoxDialog.OnFailure {
    public final AudioVideoSynthesisActivity activity;

    /**
     * Finishes the synthesis activity.
     */
    @Override
    public final void failure() {
        this.activity.finish();
    }

    public BackPromptFailureListener(AudioVideoSynthesisActivity activity) {
        this.activity = activity;
    }
}
