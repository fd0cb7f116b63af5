/*
 * Handles the buttons of the result CenterDialog. tv_home closes the current activity. tv_file
 * dismisses the dialog, closes the activity and opens PreviewActivity on the saved file.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.watermarks.activity.BaseActivity;
import com.fensazo.watermarks.activity.PreviewActivity;
import com.wssy.tag.dq.R;

import java.util.Objects;

public final class PreviewDialogClick implements CenterDialog.OnCenterItemClickListener {
    public final BaseActivity activity;
    public final CenterDialog dialog;
    public final String filePath;

    @Override
    public final void OnCenterItemClick(CenterDialog centerDialog, View view) {
        Objects.requireNonNull(activity);
        if (view.getId() == R.id.tv_home) {
            activity.finish();
        } else if (view.getId() == R.id.tv_file) {
            dialog.dismiss();
            activity.finish();
            // finish() only marks the activity to close, so the activity can still start the
            // preview afterwards. The path travels under the PreviewActivity.PATH extra key.
            Intent intent = new Intent(activity, PreviewActivity.class);
            intent.putExtra(PreviewActivity.PATH, filePath);
            activity.startActivity(intent);
        }
    }

    public PreviewDialogClick(BaseActivity activity, CenterDialog dialog, String filePath) {
        this.activity = activity;
        this.dialog = dialog;
        this.filePath = filePath;
    }
}
