/*
 * Robolectric tests for the picture mosaic flow. The watermark screen opens ImageMosaicActivity
 * for a result, passing the picture in the "imagePath" extra. The mosaic screen answers with
 * result code 102 and the edited file's path, and the toolbar button then saves the picture into
 * Key.SAVE_PATH. Each test renders its own source picture with ffmpeg into a temporary folder.
 * Native graphics mode makes decoded bitmaps hold real pixels, which the pixel comparisons need.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageOutWatermarkTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so generated pictures never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Renders one 320x240 frame of ffmpeg's lavfi testsrc pattern and returns its absolute path.
     * Every call writes the same name, so a second call in one test would overwrite the first.
     */
    private String picture() throws Exception {
        String path = new File(folder.getRoot(), "src.png").getAbsolutePath();
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "testsrc=s=320x240", "-frames:v", "1", path);
        return path;
    }

    /**
     * Sizes a view without a window: EXACTLY specs force the measured size to w by h, and layout
     * places it at the origin, so later touches hit known coordinates.
     */
    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    @Test
    public void saveBeforeAnyMosaicIsRefused() throws Exception {
        // Save is pressed before any mosaic result has come back, so the screen must show its
        // refusal toast and keep the loading overlay hidden.
        ImageOutWatermarkActivity activity = Screens.start(ImageOutWatermarkActivity.class, picture());
        activity.findViewById(R.id.toolbar_menu_img).performClick();
        assertEquals("请选择模糊的区域", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_Loading).getVisibility());
    }

    @Test
    public void aSecondMosaicStartsFromTheFirstOnesResult() throws Exception {
        String source = picture();
        String edited = new File(folder.getRoot(), "mosaic.png").getAbsolutePath();
        // A plain gray frame of the same size, written so the delivered result names a real,
        // decodable picture that differs from the source.
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "color=c=gray:s=320x240", "-frames:v", "1", edited);
        // ImageOutActivity and ImageOutWatermarkActivity must behave alike. The first trip to the
        // mosaic screen carries the source; after a 102 result, the next trip must carry the
        // edited path, so mosaics stack instead of restarting from the source.
        for (Class<? extends Activity> screen : Arrays.asList(ImageOutActivity.class, ImageOutWatermarkActivity.class)) {
            Activity activity = Screens.start(screen, source);
            Screens.click(activity, R.id.xuanze);
            Intent first = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(source, first.getStringExtra("imagePath"));
            // Delivers the result as the mosaic screen would on finishing, using the code 102 that
            // the next test checks ImageMosaicActivity really sets.
            shadowOf(activity).receiveResult(first, 102, new Intent().putExtra("imagePath", edited));
            Screens.click(activity, R.id.xuanze);
            assertEquals(edited, shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("imagePath"));
        }
    }

    @Test
    public void mosaicChangesThePaintedPixelsOnlyAndIsSaved() throws Exception {
        String source = picture();
        ImageOutWatermarkActivity activity = Screens.start(ImageOutWatermarkActivity.class, source);
        activity.findViewById(R.id.xuanze).performClick();
        Intent mosaicIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(source, mosaicIntent.getStringExtra("imagePath"));

        // Built from the exact intent the watermark screen started, so the mosaic screen opens the
        // source picture.
        ImageMosaicActivity mosaic = Robolectric.buildActivity(ImageMosaicActivity.class, mosaicIntent).setup().get();
        ViewGroup container = mosaic.findViewById(R.id.doodle_container);
        View doodle = container.getChildAt(0);
        layout(doodle, 320, 240);
        // One horizontal stroke along y 120 from x 40 to x 120: a down, two moves and an up.
        Screens.touch(doodle, MotionEvent.ACTION_DOWN, 40, 120);
        Screens.touch(doodle, MotionEvent.ACTION_MOVE, 80, 120);
        Screens.touch(doodle, MotionEvent.ACTION_MOVE, 120, 120);
        Screens.touch(doodle, MotionEvent.ACTION_UP, 120, 120);
        mosaic.findViewById(R.id.btn_saveWater).performClick();
        // Saving has not finished when the click returns, so the test polls for up to 10 seconds
        // until the screen finishes.
        ToolMedia.waitUntil(mosaic::isFinishing, 10000);

        assertEquals(102, shadowOf(mosaic).getResultCode());
        Intent result = shadowOf(mosaic).getResultIntent();
        Bitmap original = BitmapFactory.decodeFile(source);
        Bitmap blurred = BitmapFactory.decodeFile(result.getStringExtra("imagePath"));
        // The first region lies on the stroke and must change clearly. The right part from x 200
        // and the top band down to y 60 lie away from it and must match exactly.
        assertTrue(ToolMedia.difference(original, blurred, 50, 115, 110, 125) > 40);
        assertEquals(0, ToolMedia.difference(original, blurred, 200, 0, 320, 240));
        assertEquals(0, ToolMedia.difference(original, blurred, 0, 0, 320, 60));

        // Saving to Key.SAVE_PATH needs write-storage permission, so it is granted before the
        // result reaches the watermark screen.
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(mosaicIntent, 102, result);
        File dir = new File(Key.SAVE_PATH);
        // listFiles returns null while the folder does not exist, which is read as empty. The
        // snapshot lets the new file be told apart from files left by earlier runs.
        List<File> before = dir.listFiles() == null ? Collections.emptyList() : Arrays.asList(dir.listFiles());
        activity.findViewById(R.id.toolbar_menu_img).performClick();
        ToolMedia.waitUntil(() -> dir.listFiles() != null && dir.listFiles().length == before.size() + 1, 10000);
        File[] after = dir.listFiles();
        File output = Arrays.stream(after).filter(f -> !before.contains(f)).findFirst().get();
        Bitmap saved = BitmapFactory.decodeFile(output.getAbsolutePath());
        assertNotNull(saved);
        // The saved picture's size is not fixed, so it is scaled back to 320x240 before the stroke
        // region is compared again.
        Bitmap scaled = Bitmap.createScaledBitmap(saved, 320, 240, true);
        assertTrue(ToolMedia.difference(original, scaled, 50, 115, 110, 125) > 40);
    }
}
