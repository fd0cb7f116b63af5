package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgPictureTransformationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int difference(Bitmap a, Bitmap b, int left, int top, int right, int bottom) {
        int max = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                for (int shift = 0; shift <= 16; shift += 8) {
                    max = Math.max(max, Math.abs(((p >> shift) & 0xff) - ((q >> shift) & 0xff)));
                }
            }
        }
        return max;
    }

    @Test
    public void savedPictureDiffersWhereDraggedOnly() throws Exception {
        File source = new File(folder.getRoot(), "face.png");
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=s=320x240",
                "-frames:v", "1", source.getAbsolutePath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImgPictureTransformationActivity.class)
                .putExtra("result", source.getAbsolutePath());
        ImgPictureTransformationActivity activity =
                Robolectric.buildActivity(ImgPictureTransformationActivity.class, intent).setup().get();

        View face = activity.findViewById(R.id.smallFaceView);
        face.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        face.layout(0, 0, 320, 240);
        touch(face, MotionEvent.ACTION_DOWN, 100, 120);
        touch(face, MotionEvent.ACTION_MOVE, 120, 120);
        touch(face, MotionEvent.ACTION_UP, 140, 120);
        activity.findViewById(R.id.toolbar_menu_img).performClick();
        ShadowLooper.idleMainLooper();

        File[] saved = new File(FileUtils.getDirectoryPath(activity, 0, true)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap original = BitmapFactory.decodeFile(source.getAbsolutePath());
        Bitmap result = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(320, result.getWidth());
        assertTrue(difference(original, result, 90, 100, 150, 140) > 40);
        assertTrue(difference(original, result, 230, 0, 320, 240) < 8);
        assertTrue(difference(original, result, 0, 0, 320, 40) < 8);
    }
}
