package app.handlers;

import com.fensazo.watermarks.activity.AudioVideoSynthesisActivity$1;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;

public final class BackPromptFailureListener implements BackPromptBoxDialog.OnFailure {
    public final AudioVideoSynthesisActivity$1 activity;

    /**
     * Finishes the activity reached through this$0.
     */
    @Override
    public final void failure() {
        this.activity.this$0.finish();
    }

    public BackPromptFailureListener(AudioVideoSynthesisActivity$1 activity) {
        this.activity = activity;
    }
}
