package app.handlers;

import android.app.AlertDialog;
import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.watermarks.activity.VideoConvertGIFActivity;
import com.fensazo.watermarks.activity.VideoPreviewActivity;
import com.wssy.tag.dq.R;

import java.util.Objects;

/**
 * Handles the buttons of the dialog shown after conversion. Unrecognised ids are ignored.
 */
public final class VideoConvertDialogListener implements CenterDialog.OnCenterItemClickListener {
    public final VideoConvertGIFActivity activity;
    public final CenterDialog dialog;
    public final String filePath;

    @Override
    public final void OnCenterItemClick(CenterDialog centerDialog, View view) {
        VideoConvertGIFActivity convertActivity = this.activity;
        AlertDialog createDialog = this.dialog;
        String pathUrl = this.filePath;
        Objects.requireNonNull(convertActivity);
        // Home finishes the activity without dismissing the dialog.
        if (view.getId() == R.id.tv_home) {
            convertActivity.finish();
        } else if (view.getId() == R.id.tv_file) {
            // The file button dismisses the dialog, finishes the activity, and then opens the
            // preview for the output path, with the finishing activity as context.
            createDialog.dismiss();
            convertActivity.finish();
            VideoPreviewActivity.startActivity(convertActivity, pathUrl);
        }
    }

    public VideoConvertDialogListener(VideoConvertGIFActivity activity, CenterDialog createDialog, String pathUrl) {
        this.activity = activity;
        this.dialog = createDialog;
        this.filePath = pathUrl;
    }
}
