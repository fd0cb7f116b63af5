package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageOutWatermarkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String picture() throws Exception {
        File file = new File(folder.getRoot(), "src.png");
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=s=320x240",
                "-frames:v", "1", file.getAbsolutePath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return file.getAbsolutePath();
    }

    private ImageOutWatermarkActivity open(String path) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageOutWatermarkActivity.class)
                .putExtra("result", path);
        return Robolectric.buildActivity(ImageOutWatermarkActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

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
    public void saveBeforeAnyMosaicIsRefused() throws Exception {
        ImageOutWatermarkActivity activity = open(picture());
        activity.findViewById(R.id.toolbar_menu_img).performClick();
        assertEquals("请选择模糊的区域", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_Loading).getVisibility());
    }

    @Test
    public void mosaicChangesThePaintedPixelsOnlyAndIsSaved() throws Exception {
        String source = picture();
        ImageOutWatermarkActivity activity = open(source);
        activity.findViewById(R.id.xuanze).performClick();
        Intent mosaicIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(source, mosaicIntent.getStringExtra("imagePath"));

        ImageMosaicActivity mosaic = Robolectric.buildActivity(ImageMosaicActivity.class, mosaicIntent).setup().get();
        ViewGroup container = mosaic.findViewById(R.id.doodle_container);
        View doodle = container.getChildAt(0);
        layout(doodle, 320, 240);
        touch(doodle, MotionEvent.ACTION_DOWN, 40, 120);
        touch(doodle, MotionEvent.ACTION_MOVE, 80, 120);
        touch(doodle, MotionEvent.ACTION_MOVE, 120, 120);
        touch(doodle, MotionEvent.ACTION_UP, 120, 120);
        mosaic.findViewById(R.id.btn_saveWater).performClick();
        waitFor(mosaic::isFinishing);

        assertEquals(102, shadowOf(mosaic).getResultCode());
        Intent result = shadowOf(mosaic).getResultIntent();
        Bitmap original = BitmapFactory.decodeFile(source);
        Bitmap blurred = BitmapFactory.decodeFile(result.getStringExtra("imagePath"));
        assertTrue(difference(original, blurred, 50, 115, 110, 125) > 40);
        assertEquals(0, difference(original, blurred, 200, 0, 320, 240));
        assertEquals(0, difference(original, blurred, 0, 0, 320, 60));

        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(mosaicIntent, 102, result);
        File dir = new File(Key.SAVE_PATH);
        List<File> before = dir.listFiles() == null ? Collections.emptyList() : Arrays.asList(dir.listFiles());
        activity.findViewById(R.id.toolbar_menu_img).performClick();
        waitFor(() -> dir.listFiles() != null && dir.listFiles().length == before.size() + 1);
        File[] after = dir.listFiles();
        File output = Arrays.stream(after).filter(f -> !before.contains(f)).findFirst().get();
        Bitmap saved = BitmapFactory.decodeFile(output.getAbsolutePath());
        assertNotNull(saved);
        Bitmap scaled = Bitmap.createScaledBitmap(saved, 320, 240, true);
        assertTrue(difference(original, scaled, 50, 115, 110, 125) > 40);
    }
}
