/*
 * Handles the buttons of a CenterDialog on the image-to-video screen. Both tv_home and tv_file
 * close the activity, and only tv_file dismisses the dialog first.
 */
package app.handlers;

import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.watermarks.activity.ImageVideoActivity;
import com.wssy.tag.dq.R;

import java.util.Objects;

public final class ImageVideoDialogClick implements CenterDialog.OnCenterItemClickListener {
    public final ImageVideoActivity activity;
    public final CenterDialog dialog;

    @Override
    public final void OnCenterItemClick(CenterDialog centerDialog, View view) {
        // Fails fast with a NullPointerException when the listener was built without an activity.
        Objects.requireNonNull(activity);
        if (view.getId() == R.id.tv_home) {
            activity.finish();
        } else if (view.getId() == R.id.tv_file) {
            dialog.dismiss();
            activity.finish();
        }
    }

    public ImageVideoDialogClick(ImageVideoActivity activity, CenterDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
