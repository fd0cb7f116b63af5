/*
 * Tests the picture crop flows of two activities under Robolectric, from choosing a source image
 * through the crop screen to the saved result. The first test picks an image through the selector
 * library's listener and crops it to a 512-pixel square JPEG in the save folder. It then checks
 * that pressing the take-photo button shows VipDialog and starts nothing. The second test turns
 * VIP on and checks that the camera button sends an image-capture intent with an output target and
 * that the gallery button resolves to a fake gallery. It also checks that the cropped result is
 * saved and added to the media store. Source images come from ffmpeg's test pattern in a temporary
 * folder, and DecodingMedia replaces the MediaStore shadow so the real pixels are read.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.dialog.VipDialog;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ClipPictureTest.DecodingMedia.class)
public class ClipPictureTest {
    /**
     * Holds the generated images, and JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Robolectric's MediaStore shadow hands back a blank 100x100 bitmap; this one reads the file as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Drains every pending for-result start and keeps the last one aimed at type, so starts of
     * other screens are skipped. It returns null when none matches, and the queue is empty
     * afterwards.
     */
    private static Intent nextStarted(Activity activity, Class<?> type) {
        ShadowActivity.IntentForResult started;
        Intent found = null;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (type.getName().equals(started.intent.getComponent().getClassName())) found = started.intent;
        }
        return found;
    }

    @Test
    public void firstCropSavesA512SquareJpegThenTheVipDialogRefuses() throws Exception {
        File source = new File(folder.getRoot(), "pick.png");
        // The test pattern is 1400x1200, wider than tall, so a 512x512 output shows that the image
        // was both cropped and scaled.
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "testsrc=s=1400x1200", "-frames:v", "1", source.getAbsolutePath());
        // Camera and storage permissions are granted up front, so the activity does not wait on a
        // permission prompt.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class).setup().get();
        clip.findViewById(R.id.picture_selector_pick_picture_btn).performClick();
        // Waits up to 10 s for the selector to be started. The ClipPicture flag must be true by
        // then.
        ToolMedia.waitUntil(() -> shadowOf(clip).peekNextStartedActivityForResult() != null, 10000);
        assertTrue(SpUtils.getInstance().getBoolean("ClipPicture", false));

        LocalMedia picked = new LocalMedia();
        picked.setPath(source.getAbsolutePath());
        // The library's static result listener is called directly, as if the user had chosen
        // picked in the selector.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        Intent cropIntent = nextStarted(clip, UCropActivity.class);
        assertNotNull(cropIntent);

        // Built from the captured intent, the crop screen runs with the source and output the clip
        // screen chose.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        ImageView cropImage = crop.findViewById(com.luck.picture.lib.R.id.image_view_crop);
        // The crop image loads asynchronously, so the crop menu is clicked only once a drawable is
        // set.
        ToolMedia.waitUntil(() -> cropImage.getDrawable() != null, 10000);
        shadowOf(crop).clickMenuItem(com.luck.picture.lib.R.id.menu_crop);
        ToolMedia.waitUntil(crop::isFinishing, 10000);
        // On failure the assertion message shows UCrop's error from the result intent.
        assertEquals(String.valueOf(UCrop.getError(shadowOf(crop).getResultIntent())),
                Activity.RESULT_OK, shadowOf(crop).getResultCode());

        Intent result = shadowOf(crop).getResultIntent();
        // Feeding the result back drives the clip screen's result handling, which the checks below
        // show writes and registers the file.
        shadowOf(clip).receiveResult(cropIntent, Activity.RESULT_OK, result);
        File saved = new File(UCrop.getOutput(result).getPath());
        // The crop must be reported to the media scanner, inserted into the media store exactly
        // once and placed in Key.SAVE_PATH. Canonical paths stop symlinks or relative parts from
        // causing a false mismatch.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertEquals(1, shadowOf(clip.getContentResolver()).getInsertStatements().size());
        assertEquals(new File(Key.SAVE_PATH).getCanonicalPath(), saved.getParentFile().getCanonicalPath());
        try (FileInputStream in = new FileInputStream(saved)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the output is JPEG even though the
            // source was PNG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        Bitmap square = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(512, square.getWidth());
        assertEquals(512, square.getHeight());
        // The preview must show the saved 512-pixel bitmap.
        ImageView shown = clip.findViewById(R.id.im_clip_picture);
        assertEquals(512, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // After the first crop, the take-photo button opens VipDialog instead of the camera, and
        // no new activity is started.
        clip.findViewById(R.id.picture_selector_take_photo_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(clip).getNextStartedActivityForResult());
    }

    @Test
    public void clipPicOpensTheCameraAndAGalleryAndAddsTheCropToTheGallery() throws Exception {
        File source = new File(folder.getRoot(), "pick.png");
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "testsrc=s=800x600", "-frames:v", "1", source.getAbsolutePath());
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // VIP is turned on so that the dialog seen in the first test does not block the flow.
        ToolMedia.vip(true);
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        IntentFilter picks = new IntentFilter(Intent.ACTION_PICK);
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        picks.addDataType("image/*");
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(gallery);
        shadowOf(pm).addIntentFilterForActivity(gallery, picks);

        ClipPicActivity clip = Robolectric.buildActivity(ClipPicActivity.class).setup().get();
        Screens.click(clip, R.id.picture_selector_take_photo_btn);
        // Only the action and the output extra are checked; no camera result is fed back.
        Intent camera = shadowOf(clip).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        Screens.click(clip, R.id.picture_selector_pick_picture_btn);
        Intent pick = shadowOf(clip).getNextStartedActivityForResult().intent;
        assertEquals(gallery, pick.resolveActivity(pm));
        // The gallery result carries a file URI to the generated image as its data.
        shadowOf(clip).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Intent cropIntent = nextStarted(clip, UCropActivity.class);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        ImageView cropImage = crop.findViewById(com.luck.picture.lib.R.id.image_view_crop);
        ToolMedia.waitUntil(() -> cropImage.getDrawable() != null, 10000);
        shadowOf(crop).clickMenuItem(com.luck.picture.lib.R.id.menu_crop);
        ToolMedia.waitUntil(crop::isFinishing, 10000);
        Intent result = shadowOf(crop).getResultIntent();
        // The crop screen's actual result code is passed on, whereas the first test asserts
        // RESULT_OK before doing so.
        shadowOf(clip).receiveResult(cropIntent, shadowOf(crop).getResultCode(), result);
        String saved = UCrop.getOutput(result).getPath();
        // decodeFile returns null for a missing or unreadable file, so this checks that a real
        // image was written.
        assertNotNull(BitmapFactory.decodeFile(saved));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        assertEquals(1, shadowOf(clip.getContentResolver()).getInsertStatements().size());
    }
}
