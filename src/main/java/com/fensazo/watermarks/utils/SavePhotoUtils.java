/*
 * Renders each edited photo on a background thread. It decodes a down-sampled image, rotates it,
 * applies its GPUImage filter, and then draws the text edits, sticker edits and brush layer onto a
 * mutable copy. Each result is written as a JPEG at quality 95 into Key.SAVE_PATH and passed to
 * the media scanner. When the loop ends, dismissing the dialog and calling the listener are both
 * posted to the UI thread, in that order. Edit positions and sizes are stored as fractions of the
 * image, so they scale with whatever size was decoded.
 */
package com.fensazo.watermarks.utils;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.appcompat.app.AppCompatActivity;

import app.permission.DismissDialogTask;

import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.dialog.CustomProgressDialog;
import com.fensazo.watermarks.whole.easyphotos.models.album.entity.Photo;
import com.fensazo.watermarks.whole.editpic.marker.PicEditor;
import com.fensazo.watermarks.whole.editpic.marker.models.MoveInfo;
import com.fensazo.watermarks.whole.editpic.marker.models.PicEdit;
import com.fensazo.watermarks.whole.editpic.marker.models.ViewType;
import com.fensazo.watermarks.whole.editpic.marker.widget.PicEditView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * 把编辑后的图片（滤镜、贴纸、文字、画笔）按原图大小画出来，保存到 Key.SAVE_PATH
 */
public class SavePhotoUtils {

    public interface OnSavedListener {
        void onSaved(List<File> files);
    }

    /**
     * Upper bound for the longer side, used by render when it picks a power-of-two sample size.
     */
    private static final int MAX_SIDE = 2048;

    /**
     * Dialog for the current save; every call to SavePhotoUtils replaces it.
     */
    private Dialog mProgressDialog;

    /**
     * Starts a save: it builds the progress dialog, then runs SavePhotoTask on a new thread with a
     * copy of the list, so later changes to the caller's list do not affect the save.
     */
    public void SavePhotoUtils(AppCompatActivity activity, List<Photo> photos, OnSavedListener listener) {
        mProgressDialog = new CustomProgressDialog(activity, "保存中...");
        new Thread(new SavePhotoTask(activity, new ArrayList<>(photos), listener)).start();
    }

    /**
     * Returns null until SavePhotoUtils has been called on that instance.
     */
    public static Dialog getProgressDialog(SavePhotoUtils utils) {
        return utils.mProgressDialog;
    }

    /**
     * Non-static inner class so that run can hand SavePhotoUtils.this to DismissDialogTask.
     */
    public class SavePhotoTask implements Runnable {

        private AppCompatActivity activity;
        private List<Photo> photos;
        private OnSavedListener listener;

        private SavePhotoTask(AppCompatActivity activity, List<Photo> photos, OnSavedListener listener) {
            this.activity = activity;
            this.photos = photos;
            this.listener = listener;
        }

        @Override
        public void run() {
            List<File> files = new ArrayList<>();
            // One timestamp serves the whole batch, and the loop index keeps names unique, for
            // example IMG_<time>_0.jpg and IMG_<time>_1.jpg.
            long time = System.currentTimeMillis();
            for (int i = 0; i < photos.size(); i++) {
                Bitmap bitmap = render(photos.get(i));
                // Photos that cannot be rendered are skipped, so the file list can be shorter than
                // the photo list and index numbers in the names can have gaps.
                if (bitmap == null) continue;
                File file = new File(Key.SAVE_PATH, "IMG_" + time + "_" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    files.add(file);
                    MediaScannerConnectionUtils.refresh(activity, file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Frees each render before the next photo is decoded.
                BitmapUtils.recycle(bitmap);
            }
            // Both posts join the UI thread queue in order, so the dialog is dismissed before the
            // listener runs, and the listener gets an empty list when nothing was saved.
            activity.runOnUiThread(new DismissDialogTask(SavePhotoUtils.this));
            activity.runOnUiThread(() -> listener.onSaved(files));
        }

        private Bitmap render(Photo photo) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photo.path, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it is at most MAX_SIDE; for
            // example, 5000 px stops at 4, because 5000/2 = 2500 and 5000/4 = 1250.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = ImageHelper.rotateBitmap(BitmapFactory.decodeFile(photo.path, options), photo.degree);
            // A null bitmap after rotation ends this render with null, and run then skips the
            // photo.
            if (bitmap == null) return null;
            if (photo.getFilter() != null) {
                GPUImage gpuImage = new GPUImage(activity);
                gpuImage.setImage(bitmap);
                gpuImage.setFilter(photo.getFilter());
                bitmap = gpuImage.getBitmapWithFilterApplied();
            }
            // Copied to a mutable ARGB_8888 bitmap because a Canvas can only draw into a mutable
            // bitmap.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            int width = result.getWidth();
            int height = result.getHeight();
            // Edits are drawn in list order, so later ones cover earlier ones; null entries, empty
            // text and empty sticker data are ignored.
            if (photo.getPicEdits() != null) {
                for (PicEdit picEdit : photo.getPicEdits()) {
                    if (picEdit == null) continue;
                    if (picEdit.getViewType() == ViewType.TEXT && picEdit.getText() != null && !picEdit.getText().isEmpty()) {
                        drawText(canvas, picEdit, width, height);
                    } else if (picEdit.getViewType() == ViewType.IMAGE && picEdit.getPicData() != null && picEdit.getPicData().length > 0) {
                        drawImage(canvas, picEdit, width, height);
                    }
                }
            }
            // The brush layer is drawn last, above all text and stickers.
            if (photo.getBrushPicData() != null) {
                Bitmap brush = BitmapFactory.decodeByteArray(photo.getBrushPicData(), 0, photo.getBrushPicData().length);
                if (brush != null) {
                    // The rectangle that PicEditView.fitCenter returns for the photo's
                    // width-to-height ratio is cut from the brush bitmap and stretched over the
                    // whole result.
                    RectF shown = PicEditView.fitCenter(brush.getWidth(), brush.getHeight(), (float) width / height);
                    Rect src = new Rect((int) shown.left, (int) shown.top, (int) shown.right, (int) shown.bottom);
                    canvas.drawBitmap(brush, src, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
                    brush.recycle();
                }
            }
            return result;
        }

        private void drawText(Canvas canvas, PicEdit picEdit, int width, int height) {
            // Without a MoveInfo, the text is centred at 0.5, 0.5 and uses the editor's default
            // TEXT_SIZE.
            MoveInfo info = picEdit.getMoveInfo() != null ? picEdit.getMoveInfo() : new MoveInfo(0.5f, 0.5f, PicEditor.TEXT_SIZE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Text size is a fraction of the image width, so size 0.05 on a 2000 px wide image
            // gives 100 px text.
            paint.setTextSize(info.getSize() * width);
            paint.setColor(picEdit.getTextColor());
            // Alpha is a fraction from 0 to 1, set after the colour so it overrides the colour's
            // own alpha; 0.5 gives 127.
            paint.setAlpha((int) (255 * picEdit.getAlpha()));
            String text = picEdit.getText();
            String[] lines;
            // Direction 1 puts one character on each line for vertical text; otherwise lines break
            // only at newline characters.
            if (picEdit.getTextDirection() == 1) {
                lines = new String[text.length()];
                for (int i = 0; i < text.length(); i++) lines[i] = String.valueOf(text.charAt(i));
            } else {
                lines = text.split("\n");
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float lineHeight = metrics.descent - metrics.ascent;
            // Centres the whole block on centerY: top is centerY times height minus half of the
            // line count times the line height, and each baseline is top plus i line heights minus
            // the ascent, which is negative.
            float top = info.getCenterY() * height - lineHeight * lines.length / 2f;
            for (int i = 0; i < lines.length; i++) {
                // Each line is centred horizontally on its own measured width.
                float x = info.getCenterX() * width - paint.measureText(lines[i]) / 2f;
                canvas.drawText(lines[i], x, top + i * lineHeight - metrics.ascent, paint);
            }
        }

        private void drawImage(Canvas canvas, PicEdit picEdit, int width, int height) {
            Bitmap sticker = BitmapFactory.decodeByteArray(picEdit.getPicData(), 0, picEdit.getPicData().length);
            // Sticker data that cannot be decoded draws nothing.
            if (sticker == null) return;
            MoveInfo info = picEdit.getMoveInfo() != null ? picEdit.getMoveInfo() : new MoveInfo(0.5f, 0.5f, PicEditor.IMAGE_SIZE);
            float w = info.getSize() * width;
            // Width is a fraction of the image width, and height keeps the sticker's own ratio;
            // size 0.3 on a 1000 px image turns a 200x100 sticker into 300x150.
            float h = w * sticker.getHeight() / sticker.getWidth();
            float left = info.getCenterX() * width - w / 2;
            float top = info.getCenterY() * height - h / 2;
            // A null source rectangle scales the whole sticker into the destination, and anything
            // outside the canvas is clipped.
            canvas.drawBitmap(sticker, null, new RectF(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
            sticker.recycle();
        }
    }
}
