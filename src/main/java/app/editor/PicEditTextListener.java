/*
 * Takes the result of a text-edit dialog and writes the new text, color and alpha into the PicEdit
 * at a fixed index of one photo, then redraws that edit through PicEditor on the given view. In
 * batch mode the same values are also copied into the PicEdit at that index of every photo in the
 * adapter's list, and the adapter is asked to rebind all rows with an "edit" payload.
 */
package app.editor;

import android.view.View;

import com.fensazo.watermarks.adapter.PhotoAdapter;
import com.fensazo.watermarks.whole.easyphotos.models.album.entity.Photo;
import com.fensazo.watermarks.whole.easyphotos.models.sticker.view.EditFragment;
import com.fensazo.watermarks.whole.editpic.marker.PicEditor;
import com.fensazo.watermarks.whole.editpic.marker.models.PicEdit;

public final class PicEditTextListener implements EditFragment.TextEditor {

    public final PhotoAdapter adapter;
    public final Photo photo;
    public final int position;
    public final PicEditor editor;
    public final View view;

    @Override
    public final void onDone(String text, int color, float alpha) {
        // Batch mode is read from the adapter when onDone runs, not when the listener is built, so
        // the branch follows the adapter's state at the moment the dialog finishes.
        if (PhotoAdapter.isBatchMode(this.adapter)) {
            PicEdit edit = this.photo.getPicEdits().get(this.position);
            edit.setText(text);
            edit.setTextColor(color);
            edit.setAlpha(alpha);

            // Apply the same text edit to every photo that has an edit at this position
            for(int i = 0; i < PhotoAdapter.getPhotoList(this.adapter).size(); ++i) {
                Photo photo = (Photo)PhotoAdapter.getPhotoList(this.adapter).get(i);
                // Photos whose edit list is null or too short are skipped; for example, position 2
                // needs at least 3 edits.
                if (photo.getPicEdits() != null && photo.getPicEdits().size() > this.position) {
                    photo.getPicEdits().get(this.position).setText(text);
                    photo.getPicEdits().get(this.position).setTextColor(color);
                    photo.getPicEdits().get(this.position).setAlpha(alpha);
                }
            }

            this.editor.editText(this.view, text, color, alpha);
            // Only the batch branch notifies the adapter, because other rows changed too; the
            // single-photo branch issues no adapter notification.
            this.adapter.notifyItemRangeChanged(0, PhotoAdapter.getPhotoList(this.adapter).size(), "edit");
        } else {
            PicEdit edit = this.photo.getPicEdits().get(this.position);
            edit.setText(text);
            edit.setTextColor(color);
            edit.setAlpha(alpha);
            this.editor.editText(this.view, text, color, alpha);
        }

    }

    public PicEditTextListener(PhotoAdapter adapter, Photo photo, int position, PicEditor editor, View view) {
        this.adapter = adapter;
        this.photo = photo;
        this.position = position;
        this.editor = editor;
        this.view = view;
    }
}
