/*
 * Checks that dragging on smallFaceView changes the saved picture only near the drag. A 320x240
 * testsrc frame is opened, a drag from x 100 to x 140 along y 120 is applied, and the toolbar
 * button writes a single PNG into the folder FileUtils.getDirectoryPath returns. The pixel
 * comparisons need native graphics mode.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgPictureTransformationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedPictureDiffersWhereDraggedOnly() throws Exception {
        File source = new File(folder.getRoot(), "face.png");
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "testsrc=s=320x240", "-frames:v", "1", source.getAbsolutePath());
        ImgPictureTransformationActivity activity =
                Screens.start(ImgPictureTransformationActivity.class, source.getAbsolutePath());

        View face = activity.findViewById(R.id.smallFaceView);
        // EXACTLY specs and a layout at the origin give the view the picture's 320x240 size, so
        // touch coordinates land where the regions below expect.
        face.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        face.layout(0, 0, 320, 240);
        Screens.touch(face, MotionEvent.ACTION_DOWN, 100, 120);
        Screens.touch(face, MotionEvent.ACTION_MOVE, 120, 120);
        Screens.touch(face, MotionEvent.ACTION_UP, 140, 120);
        activity.findViewById(R.id.toolbar_menu_img).performClick();
        // Runs the queued main-looper work so the save has finished before the folder is listed.
        ShadowLooper.idleMainLooper();

        File[] saved = new File(FileUtils.getDirectoryPath(activity, 0, true)).listFiles();
        // The folder must hold only this one save.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap original = BitmapFactory.decodeFile(source.getAbsolutePath());
        Bitmap result = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(320, result.getWidth());
        // The drag area must change clearly. The right part from x 230 and the top band to y 40
        // only need to stay under 8, not match exactly.
        assertTrue(ToolMedia.difference(original, result, 90, 100, 150, 140) > 40);
        assertTrue(ToolMedia.difference(original, result, 230, 0, 320, 240) < 8);
        assertTrue(ToolMedia.difference(original, result, 0, 0, 320, 40) < 8);
    }
}
