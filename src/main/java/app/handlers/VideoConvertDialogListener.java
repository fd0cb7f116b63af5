/*
 * Handles the result dialog after a video-to-GIF conversion: the home button finishes the
 * conversion screen, and the file button dismisses the dialog, finishes the screen and opens the
 * video preview for the saved file path.
 */
package app.handlers;

import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.watermarks.activity.VideoConvertGIFActivity;
import com.fensazo.watermarks.activity.VideoPreviewActivity;
import com.wssy.tag.dq.R;

import java.util.Objects;

public final class VideoConvertDialogListener implements CenterDialog.OnCenterItemClickListener {
    public final VideoConvertGIFActivity activity;
    public final CenterDialog dialog;
    public final String filePath;

    @Override
    public final void OnCenterItemClick(CenterDialog centerDialog, View view) {
        Objects.requireNonNull(activity);
        if (view.getId() == R.id.tv_home) {
            activity.finish();
        } else if (view.getId() == R.id.tv_file) {
            // Dismissing before finish keeps the dialog from outliving its activity's window.
            dialog.dismiss();
            activity.finish();
            // finish() only schedules teardown, so the finishing activity can still serve as the
            // context that launches the preview.
            VideoPreviewActivity.startActivity(activity, filePath);
        }
    }

    public VideoConvertDialogListener(VideoConvertGIFActivity activity, CenterDialog dialog, String filePath) {
        this.activity = activity;
        this.dialog = dialog;
        this.filePath = filePath;
    }
}
