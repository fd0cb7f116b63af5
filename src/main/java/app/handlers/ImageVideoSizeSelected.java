/*
 * Called when a size is picked in the SelectPopup. It shows the picked text in the screen's size
 * label and ignores the position.
 */
package app.handlers;

import com.fensazo.watermarks.activity.ImageVideoActivity;
import com.fensazo.watermarks.widget.SelectPopup;

public final class ImageVideoSizeSelected implements SelectPopup.OnDialog {
    public final ImageVideoActivity activity;

    @Override
    public final void onDialog(int position, String text) {
        this.activity.ivVideoSizeName.setText(text);
    }

    public ImageVideoSizeSelected(ImageVideoActivity activity) {
        this.activity = activity;
    }
}
