/*
 * Runs the watermark editor and its helper screens the way the app starts them, with a generated
 * 400x300 white picture and the stub server behind the sticker catalogue. The tests add stickers,
 * strokes and QR codes, save, and then inspect the saved JPEG pixels, the LitePal Sticker rows and
 * the dialogs and activities the editor opens. startEditor, layout and waitFor do the shared work:
 * they lay the window out at 720x1280 and idle the main looper until the background work has
 * posted its results. setUp clears the save folder and sets a membership that runs far into the
 * future, so each test starts with saving allowed and no earlier output.
 */
package com.fensazo.watermarks.whole.editpic.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.ServerCalls;
import com.fensazo.watermarks.activity.VipCenterActivity;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.fragment.PictureFragment;
import com.fensazo.watermarks.utils.BitmapUtils;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.whole.CommonUtils;
import com.fensazo.watermarks.whole.easyphotos.models.album.entity.Photo;
import com.fensazo.watermarks.whole.editpic.marker.adapter.StickerAdapter;
import com.fensazo.watermarks.whole.editpic.marker.models.Sticker;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The batch watermark editor started as PictureFragment starts it, with a 400x300 white picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditorJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();
    private String picture;

    @Before
    public void setUp() throws Exception {
        // ffmpeg writes a solid white 400x300 PNG that every test edits.
        picture = new File(folder.getRoot(), "white.png").getPath();
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=white:s=400x300",
                "-frames:v", "1", picture).start();
        assertEquals(0, p.waitFor());
        // The save folder is emptied so that savedFiles() counts only what this test writes.
        FileUtils.deleteAllFile(Key.SAVE_PATH);
        vipUntil("2099-12-31");
    }

    @Test
    public void textStickerAndPaintStrokeEndUpInTheSavedPicture() {
        Photo photo = new Photo(picture, 400, 300, 0);
        WaterMarkActivity a = startEditor(photo);
        // tv_heng adds one text sticker to the photo, and the wait lasts until the photo holds
        // exactly one edit.
        a.findViewById(R.id.tv_heng).performClick();
        waitFor(() -> photo.getPicEdits() != null && photo.getPicEdits().size() == 1);
        // what PhotoAdapter stores when a stroke ends: the brush layer, here a blue bar over the lower quarter
        Bitmap brush = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(brush).drawRect(0, 240, 400, 280, paint);
        // The brush layer is stored on the photo as bytes, as a finished stroke would be.
        photo.setBrushPicData(BitmapUtils.bmpToByte(brush));

        // Saving shows a CenterDialog, which is taken as the sign that exactly one JPEG has been
        // written.
        a.findViewById(R.id.tv_done).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CenterDialog);
        assertEquals(1, savedFiles().length);
        Bitmap saved = BitmapFactory.decodeFile(savedFiles()[0].getPath());
        assertEquals(400, saved.getWidth());
        int dark = 0;
        // The centre region from x 150 to 249 and y 130 to 169 covers 4000 pixels. More than 50
        // with red below 100 show that dark text was drawn on the white picture.
        for (int x = 150; x < 250; x++) {
            for (int y = 130; y < 170; y++) {
                if (Color.red(saved.getPixel(x, y)) < 100) dark++;
            }
        }
        assertTrue("text pixels: " + dark, dark > 50);
        // (200, 260) lies inside the blue bar from y 240 to 280, and (200, 20) near the top must
        // still be white.
        int stroke = saved.getPixel(200, 260);
        assertTrue(Color.blue(stroke) > 200 && Color.red(stroke) < 60);
        assertTrue(Color.red(saved.getPixel(200, 20)) > 200);
        // A successful save sets the "watermark" preference to true.
        assertTrue(SpUtils.getInstance().getBoolean("watermark", false));
    }

    @Test
    public void theFreeSaveIsUsedOnceThenAnExpiredMemberGoesToTheVipCentre() {
        // An expired membership and a "watermark" flag that is already true send the save to
        // VipCenterActivity, and no file is written.
        vipUntil("2000-01-01");
        SpUtils.getInstance().putBoolean("watermark", true);
        WaterMarkActivity a = startEditor(new Photo(picture, 400, 300, 0));
        a.findViewById(R.id.tv_done).performClick();
        idle();
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, savedFiles().length);
    }

    @Test
    public void aCatalogueStickerIsStoredAndListedOnTheNextStart() {
        AddStickerActivity add = openCatalogue();
        RecyclerView stickers = add.findViewById(R.id.sticker_recycler);
        // measure(0, 0) uses unspecified specs before the layout, so the first view holder exists
        // to be clicked.
        stickers.measure(0, 0);
        stickers.layout(0, 0, 720, 1280);
        // Clicking the first catalogue item stores one image Sticker row and finishes the
        // catalogue.
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(add::isFinishing);
        assertEquals(1, DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_IMAGE)).find(Sticker.class).size());

        WaterMarkActivity a = startEditor(new Photo(picture, 400, 300, 0));
        RecyclerView bottom = a.findViewById(R.id.bottom_recycler);
        // Position 1 of the bottom row lists the stored stickers, and the one saved above is its
        // only entry.
        bottom.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        RecyclerView added = a.findViewById(R.id.rv_sticker);
        assertEquals(1, added.getAdapter().getItemCount());
    }

    @Test
    public void eachStickerIsShownOnceAfterTheRowIsRebound() {
        Photo photo = new Photo(picture, 400, 300, 0);
        WaterMarkActivity a = startEditor(photo);
        // Five text stickers are added, with a layout and idle after each, which rebinds the row
        // each time. picEditorView must then hold exactly five TextViews, none repeated.
        for (int n = 1; n <= 5; n++) {
            int added = n;
            a.findViewById(R.id.tv_heng).performClick();
            waitFor(() -> photo.getPicEdits() != null && photo.getPicEdits().size() == added);
            layout(a);
        }
        ViewGroup row = a.findViewById(R.id.picEditorView);
        int shown = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) shown++;
        }
        assertEquals(5, shown);
    }

    @Test
    public void aStickerWhoseImageCannotBeFetchedTakesItsSpinnerAway() {
        RecyclerView stickers = openCatalogue().findViewById(R.id.sticker_recycler);
        Sticker gone = ((StickerAdapter) stickers.getAdapter()).getItem(0);
        // A suffix on the image URL makes the fetch fail. The spinner shown on click must close
        // again, and no Sticker row is stored.
        gone.setImageUrl(gone.getImageUrl() + ".gone");
        stickers.measure(0, 0);
        stickers.layout(0, 0, 720, 1280);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        waitFor(() -> !spinner.isShowing());
        assertEquals(0, DataSupport.findAll(Sticker.class).size());
    }

    @Test
    public void aLongPressedSavedWatermarkIsOnlyDeletedAndItsDialogCloses() {
        // A saved watermark sticker with a blank 40x40 image is put in the database before the
        // editor opens, so bottom position 0 lists it.
        Sticker saved = new Sticker();
        saved.setStickerType(Sticker.STICKER_WATER_MARKER);
        saved.setImageUrl("http://127.0.0.1:8089/watermarks/mark.png");
        saved.setPicData(BitmapUtils.bmpToByte(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        assertTrue(saved.save());
        WaterMarkActivity a = startEditor(new Photo(picture, 400, 300, 0));
        RecyclerView bottom = a.findViewById(R.id.bottom_recycler);
        bottom.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(a);
        View item = ((RecyclerView) a.findViewById(R.id.rv_sticker)).findViewHolderForAdapterPosition(0).itemView;
        long down = SystemClock.uptimeMillis();
        // A long press is built by hand: DOWN, then one second on the main looper so the
        // long-press timeout fires, then UP at the same point.
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CenterDialog && dialog.isShowing());
        // The sticker panel stays visible while the delete dialog is open, and tv_continue removes
        // the row and closes the dialog.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_lib_sticker).getVisibility());
        dialog.findViewById(R.id.tv_continue).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, DataSupport.findAll(Sticker.class).size());
    }

    @Test
    public void thePictureTabRebuiltInItsHostKeepsFourTitlesAndShowsItsPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureFragment tab = new PictureFragment();
        // The fragment is added, detached and attached again, which rebuilds its view in the same
        // host. It must still show four TextView titles and a ViewPager page.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        layout(host);
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        layout(host);
        assertEquals(4, titles(tab.mTabLayout));
        assertTrue(tab.mViewPager.getChildCount() > 0);
    }

    /**
     * Counts every TextView in the tree. A TextView counts as one and is not searched further, so
     * nested text views are not counted twice.
     */
    private static int titles(View view) {
        if (view instanceof TextView) return 1;
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += titles(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void aQrCodeMadeFromTextIsReadBack() throws Exception {
        AddQRCodeActivity a = Robolectric.buildActivity(AddQRCodeActivity.class).setup().get();
        // Done with no text stores no QR sticker.
        a.findViewById(R.id.tv_done).performClick();
        assertEquals(0, DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_CODE)).find(Sticker.class).size());
        ((EditText) a.findViewById(R.id.et_content)).setText("https://example.org/水印");
        // After text is entered, tv_create builds the code and tv_done stores it as a STICKER_CODE
        // row and finishes the activity. The stored bytes, written to a file, decode back to the
        // same text. The plain white picture decodes to null.
        a.findViewById(R.id.tv_create).performClick();
        a.findViewById(R.id.tv_done).performClick();
        Sticker sticker = DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_CODE)).find(Sticker.class).get(0);
        File file = new File(folder.getRoot(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sticker.getPicData());
        }
        assertEquals("https://example.org/水印", CommonUtils.recoQRCode(file.getPath()));
        assertNull(CommonUtils.recoQRCode(picture));
        assertTrue(a.isFinishing());
    }

    /** The sticker catalogue, opened as the editor opens it, once its three stickers are listed. */
    private AddStickerActivity openCatalogue() {
        // The extras match what the editor passes: the catalogue code and the picture path. The
        // wait lasts until the stub server's three stickers are listed.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AddStickerActivity.class);
        intent.putExtra("code", "water.sticker");
        intent.putExtra("imgPath", picture);
        AddStickerActivity add = Robolectric.buildActivity(AddStickerActivity.class, intent).setup().get();
        RecyclerView stickers = add.findViewById(R.id.sticker_recycler);
        waitFor(() -> stickers.getAdapter().getItemCount() == 3);
        return add;
    }

    private WaterMarkActivity startEditor(Photo photo) {
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WaterMarkActivity.class);
        // The editor reads its photos from the "batch_photos" extra, which holds one photo here.
        intent.putParcelableArrayListExtra("batch_photos", photos);
        WaterMarkActivity a = Robolectric.buildActivity(WaterMarkActivity.class, intent).setup().get();
        layout(a);
        return a;
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures at an exact 720x1280 and then idles, so that adapters bind and view holders can
        // be found by position.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        idle();
    }

    private static void vipUntil(String date) {
        // An UpdateBean is saved with the given VIP end date and isout false. A date in the past
        // counts as expired for the save test.
        DataSaveUtils.getInstance().saveUpdate(new Gson().fromJson(
                "{\"issucc\":true,\"vip\":{\"time\":\"" + date + "\",\"isout\":false}}", UpdateBean.class));
    }

    private static File[] savedFiles() {
        // Only .jpg files count. listFiles gives null when the folder does not exist, and that
        // becomes an empty array.
        File[] files = new File(Key.SAVE_PATH).listFiles((dir, name) -> name.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 30 s, idling the main looper and sleeping 50 ms between checks so background
     * work can post its results. A last idle flushes anything the final step posted.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
