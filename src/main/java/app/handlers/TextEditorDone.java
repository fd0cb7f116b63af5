/*
 * Finishes editing a text bubble on the beautification screen by replacing the current bubble. It
 * removes the old bubble from the activity's view list and from the content root, then adds a new
 * bubble with the edited text, color and size.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoBeautificationActivity;
import com.fensazo.watermarks.whole.easyphotos.models.sticker.view.EditFragment;

public final class TextEditorDone implements EditFragment.TextEditor {
    public final VideoBeautificationActivity.BubbleClickListener listener;

    @Override
    public final void onDone(String text, int textColor, float textSize) {
        VideoBeautificationActivity.getViewList(listener.activity).remove(VideoBeautificationActivity.getCurrentBubble(listener.activity));
        listener.activity.flContentRoot.removeView(VideoBeautificationActivity.getCurrentBubble(listener.activity));
        VideoBeautificationActivity.addBubbleText(listener.activity, text, textColor, textSize);
    }

    public TextEditorDone(VideoBeautificationActivity.BubbleClickListener listener) {
        this.listener = listener;
    }
}
