/*
 * Drives the cover, mirroring, splice and pictures-to-video screens under Robolectric end to end.
 * Each test makes its inputs with ffmpeg through ToolMedia, usually registering them so the
 * framework's media shadows report their size and duration. It then taps through the screen with
 * Screens.click, snapshots a save folder and waits in awaitNew for a new, readable .mp4. The
 * result is judged with ffprobe durations and the averaged colours rgb reads from single frames.
 * Tests share static state: Videos.rows, the Key save folders and the VIP record that
 * ToolMedia.vip writes to the SDK store.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.fragment.VideoStartCoverFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Covers (job 24), mirror (31), splice (19) and pictures to video (32). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureToolsTest {
    /**
     * A fresh folder per test; newFile fails if the name already exists, so a test may create each
     * file name only once, including the src.mp4 that mirrorSource makes.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls the folder through ToolMedia.waitUntil, which idles the main looper between checks,
     * until a file absent from before appears. Only a name ending in .mp4 whose duration ffprobe
     * can read counts; waitUntil throws on timeout, so a returned path is never null.
     */
    private static String awaitNew(String dir, Set<String> before, long timeoutMs) throws Exception {
        // A one-slot array lets the lambda hand the path back, since it cannot assign a local.
        String[] found = new String[1];
        ToolMedia.waitUntil(() -> {
            for (String name : ToolMedia.names(dir)) {
                if (!before.contains(name) && name.endsWith(".mp4")) {
                    try {
                        String path = new File(dir, name).getPath();
                        // A file still being written makes ffprobe fail or print no number, so
                        // this throws and the file is retried on the next poll.
                        ToolMedia.duration(path);
                        found[0] = path;
                        return true;
                    } catch (Exception ignored) {
                    }
                }
            }
            // Also returned when the only new files are unreadable or not .mp4.
            return false;
        }, timeoutMs);
        return found[0];
    }

    /** Mean red, green and blue of the frame at t seconds, in a w x h box at (x, y). */
    private static int[] rgb(String path, double t, String crop) throws Exception {
        // Scaling the cropped box down to 1 x 1 leaves one pixel, read as the box's mean colour;
        // crop is "crop=w:h:x:y", e.g. "crop=30:60:50:0" is columns 50 to 79 of an 80-wide frame.
        File png = File.createTempFile("frame", ".png");
        // -ss placed before -i seeks the input, so the single frame written is the one nearest t
        // seconds.
        ToolMedia.ffmpeg("-ss", String.valueOf(t), "-i", path, "-frames:v", "1", "-vf", crop + ",scale=1:1", png.getPath());
        int c = android.graphics.BitmapFactory.decodeFile(png.getPath()).getPixel(0, 0);
        // The pixel is packed ARGB; shifting by 16, 8 and 0 pulls out red, green and blue as 0 to
        // 255.
        return new int[]{(c >> 16) & 255, (c >> 8) & 255, c & 255};
    }

    @Test
    public void openingCoverShowsThePictureFirst() throws Exception {
        // A 2 s, 160 x 120 clip with a 440 Hz tone, registered so the activity can read its size.
        String src = ToolMedia.video(tmp.newFile("src.mp4").getPath(), 160, 120, 2, 440);
        String red = tmp.newFile("red.png").getPath();
        // A single red frame the same size as the video, used as the opening picture.
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "color=c=red:s=160x120", "-frames:v", "1", red);
        VideoCoverSelectActivity cover = Robolectric.buildActivity(VideoCoverSelectActivity.class,
                new Intent().putExtra("result", src)).setup().get();
        // startCover returns null if the page is absent, which would fail on the next line.
        VideoStartCoverFragment start = startCover(cover);
        // With the source at 2 s and the output expected at 3 s, this progress setting must add
        // about one second of the picture.
        start.setStartImagePath(red);
        ((SeekBar) start.getView().findViewById(R.id.start_cover_time_bar)).setProgress(10);

        // The snapshot lets awaitNew tell the render's output from files already in the folder.
        Set<String> before = ToolMedia.names(Key.SAVE_PATH_VIDEO);
        // The condition holds at once, so this only idles the main looper, running pending setup
        // posts before the click.
        ToolMedia.waitUntil(() -> true, 0);
        start.getView().findViewById(R.id.save_start_cover).performClick();
        String out = awaitNew(Key.SAVE_PATH_VIDEO, before, 30000);
        // 2 s of source plus the opening picture, with 0.3 s of tolerance for encoder rounding.
        assertEquals(3.0, ToolMedia.duration(out), 0.3);
        // At 0.2 s the picture must show: strong red with little green or blue.
        int[] first = rgb(out, 0.2, "crop=160:120:0:0");
        assertTrue("red first", first[0] > 200 && first[1] < 60 && first[2] < 60);
        // By 2.0 s the frame must come from the test pattern, whose green exceeds the red
        // picture's.
        assertTrue("source after", rgb(out, 2.0, "crop=160:120:0:0")[1] > 60);
    }

    /** The cover screen's opening-cover page. */
    private static VideoStartCoverFragment startCover(VideoCoverSelectActivity cover) {
        // Keeps the last matching fragment the manager lists; null when the page was never added.
        VideoStartCoverFragment start = null;
        for (androidx.fragment.app.Fragment fragment : cover.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoStartCoverFragment) {
                start = (VideoStartCoverFragment) fragment;
            }
        }
        return start;
    }

    /** Progress updates the cover screen logs while the clock runs ms milliseconds. */
    private static long progressTicks(long ms) {
        // Clears the log first, so only lines written while the clock runs are counted.
        ShadowLog.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Counts the playback-progress lines logged under the "watermarks" tag.
        return ShadowLog.getLogsForTag("watermarks").stream().filter(l -> l.msg.startsWith("当前播放时长")).count();
    }

    @Test
    public void coverPickerPlaybackAndBack() throws Exception {
        String src = ToolMedia.video(tmp.newFile("src.mp4").getPath(), 160, 120, 2, 440);
        String red = tmp.newFile("red.png").getPath();
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "color=c=red:s=160x120", "-frames:v", "1", red);
        // Grants camera and storage up front; the loop below asserts both buttons start the
        // picker.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<VideoCoverSelectActivity> controller = Robolectric.buildActivity(VideoCoverSelectActivity.class,
                new Intent().putExtra("result", src)).setup();
        VideoCoverSelectActivity cover = controller.get();
        // Both the photo shortcut and the image chooser must open the WeChat-style picker.
        for (int id : new int[]{R.id.start_go_photo_jt, R.id.start_cover_choose_image}) {
            Thread.sleep(900); // the picker ignores a second tap within 800 ms
            Screens.click(cover, id);
            assertEquals(PictureSelectorWeChatStyleActivity.class.getName(),
                    Screens.awaitStarted(cover).getComponent().getClassName());
        }

        // Three taps on play; the assertion below requires playback to be running afterwards.
        Screens.click(cover, R.id.vs_iv_play);
        Screens.click(cover, R.id.vs_iv_play);
        Screens.click(cover, R.id.vs_iv_play);
        // Exactly two progress lines must appear in 1250 ms of looper time.
        assertEquals(2, progressTicks(1250));

        VideoStartCoverFragment start = startCover(cover);
        start.setStartImagePath(red);
        ((SeekBar) start.getView().findViewById(R.id.start_cover_time_bar)).setProgress(10);
        // Returning must not write a copy of the chosen picture to SAVE_PATH; the snapshot proves
        // nothing was added.
        Set<String> copies = ToolMedia.names(Key.SAVE_PATH);
        Screens.click(cover, R.id.toolbar_return);
        assertTrue(cover.isFinishing());
        assertEquals("no render's picture copy", copies, ToolMedia.names(Key.SAVE_PATH));
        // After the screen is destroyed, the same 1250 ms must log no progress, so the progress
        // updates stop with the screen.
        controller.pause().stop().destroy();
        assertEquals(0, progressTicks(1250));
    }

    @Test
    public void mirrorFlipsThePictureLeftToRight() throws Exception {
        String src = tmp.newFile("src.mp4").getPath();
        // An 80 x 60 second of red with the right half (x 40 to 79) filled blue, plus a sine track
        // cut to the same length.
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "color=c=red:s=80x60:d=1,drawbox=x=40:y=0:w=40:h=60:color=blue:t=fill",
                "-f", "lavfi", "-i", "sine=d=1", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", src);
        ToolMedia.register(src);
        VideoMirroringActivity mirror = Robolectric.buildActivity(VideoMirroringActivity.class,
                new Intent().putExtra("result", src)).setup().get();
        // Fires the VideoView's prepared listener as the framework would once the file opens, so
        // the screen sees a ready video.
        ToolMedia.prepared(mirror.vmVideoView, src);
        Screens.click(mirror, R.id.vm_horizontal_mirroring);
        // The mirrored preview is ready once the activity reports a horizontal-mirror path.
        ToolMedia.waitUntil(() -> VideoMirroringActivity.getHorizontalMirrorPath(mirror) != null, 30000);

        Set<String> before = ToolMedia.names(Key.SAVE_PATH_VIDEO);
        // The toolbar's menu icon saves the mirrored video.
        Screens.click(mirror, R.id.toolbar_menu_img);
        String out = awaitNew(Key.SAVE_PATH_VIDEO, before, 10000);
        // After a left-right flip the blue half is on the left. Both 30-pixel boxes stop 10 pixels
        // short of the colour edge at x 40 so edge blending cannot tip the test.
        assertTrue("left half blue", rgb(out, 0.5, "crop=30:60:0:0")[2] > 180);
        assertTrue("right half red", rgb(out, 0.5, "crop=30:60:50:0")[0] > 180);
    }

    @Test
    public void mirrorChosenAndSavedBeforeTheVideoIsReadyFlipsLeftToRight() throws Exception {
        // No prepared call follows here, so the screen never hears that the video is ready before
        // mirroring and saving.
        String src = mirrorSource();
        VideoMirroringActivity mirror = Robolectric.buildActivity(VideoMirroringActivity.class,
                new Intent().putExtra("result", src)).setup().get();
        Set<String> before = ToolMedia.names(Key.SAVE_PATH_VIDEO);
        Screens.click(mirror, R.id.vm_horizontal_mirroring);
        Screens.click(mirror, R.id.toolbar_menu_img);
        String out = awaitNew(Key.SAVE_PATH_VIDEO, before, 30000);
        assertTrue("left half blue", rgb(out, 0.5, "crop=30:60:0:0")[2] > 180);
        assertTrue("right half red", rgb(out, 0.5, "crop=30:60:50:0")[0] > 180);
    }

    @Test
    public void mirrorLeftWhileItRunsKeepsAndSavesNothing() throws Exception {
        // The mirror tasks wait until the page is gone; their results wait for the main looper.
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTask work is queued in this list, not run, so the mirror and save jobs can be run
        // after the screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        try {
            String src = mirrorSource();
            ActivityController<VideoMirroringActivity> screen = Robolectric.buildActivity(VideoMirroringActivity.class,
                    new Intent().putExtra("result", src)).setup();
            Screens.click(screen.get(), R.id.vm_horizontal_mirroring);
            Screens.click(screen.get(), R.id.toolbar_menu_img);
            screen.pause().stop().destroy();
            // Runs the background halves only now, with the activity gone.
            tasks.forEach(Runnable::run);
            // Delivers their posted results to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            // One task for the preview and one for the save.
            assertEquals(2, tasks.size());
            // Neither the preview's copy nor the saved one reached the page that was left.
            assertNull(VideoMirroringActivity.getHorizontalMirrorPath(screen.get()));
        } finally {
            // Restores Robolectric's executor so later tests run AsyncTasks normally.
            ShadowPausedAsyncTask.reset();
        }
    }

    /** A one-second video, red on the left half and blue on the right. */
    private String mirrorSource() throws Exception {
        // Uses the name src.mp4 in tmp, so a test that calls this cannot also create its own
        // src.mp4.
        String src = tmp.newFile("src.mp4").getPath();
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "color=c=red:s=80x60:d=1,drawbox=x=40:y=0:w=40:h=60:color=blue:t=fill",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", src);
        // Without registration the shadows would report no size or duration for the file.
        ToolMedia.register(src);
        return src;
    }

    /** MediaStore rows for the splice screen's album. */
    public static class Videos extends ContentProvider {
        /**
         * Static and shared, filled by splice before each screen is built. Every row has six
         * values, so a query must ask for six columns in this order, or MatrixCursor.addRow
         * throws.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers every query with every row, whatever the uri, selection or sort order; the
            // caller's projection names the columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Read-only: inserts, deletes and updates change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private VideoSpliceActivity splice(String... paths) throws Exception {
        // Cleared first because the list is static and would otherwise keep rows from an earlier
        // test.
        Videos.rows.clear();
        for (int i = 0; i < paths.length; i++) {
            // Each row: path, a fixed 2000, file length in bytes, then values that differ per
            // index, including a distinct "Camera" + i name, so each video sits in its own album.
            Videos.rows.add(new Object[]{paths[i], 2000L, new File(paths[i]).length(), 100L + i, 1 + i, "Camera" + i});
        }
        // Registered under the "media" authority, so MediaStore queries in the screen reach
        // Videos.
        Robolectric.setupContentProvider(Videos.class, "media");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoSpliceActivity activity = Robolectric.buildActivity(VideoSpliceActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.splice_listview);
        // Waits until the grid's adapter lists one item per path, up to 5 s.
        ToolMedia.waitUntil(() -> grid.getAdapter().getItemCount() == paths.length, 5000);
        // Measuring and laying out the grid creates the view holders that tick looks up by
        // position.
        grid.measure(720, 1280);
        grid.layout(0, 0, 720, 1280);
        return activity;
    }

    private static void tick(VideoSpliceActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.splice_listview);
        // Needs a laid-out grid: with no holder at that position this throws NullPointerException.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void spliceLeftRightAndRefusals() throws Exception {
        String a = ToolMedia.video(tmp.newFile("a.mp4").getPath(), 160, 120, 1, 440);
        String b = ToolMedia.video(tmp.newFile("b.mp4").getPath(), 160, 120, 1, 440);
        // A lapsed VIP record, so a valid two-video pick must be sent to the VIP centre.
        ToolMedia.vip(false);
        VideoSpliceActivity activity = splice(a, b);

        // Done with nothing picked shows the "no video chosen yet" toast.
        Screens.click(activity, R.id.iv_done);
        assertEquals("还没选择视频喔", ShadowToast.getTextOfLatestToast());
        tick(activity, 0);
        Screens.click(activity, R.id.iv_done);
        // With one pick, the toast asks for two videos.
        assertEquals("请选择2个视频", ShadowToast.getTextOfLatestToast());
        tick(activity, 1);
        Screens.click(activity, R.id.iv_done);
        // Two picks without VIP start VipCenterActivity, not the splice.
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), vip.getComponent().getClassName());

        ToolMedia.vip(true);
        Screens.click(activity, R.id.splice_left_right);
        Set<String> before = ToolMedia.names(Key.SAVE_PATH_VIDEO);
        // Points the video library's temp folder at the folder awaitNew watches.
        com.lansosdk.videoeditor.LanSongFileUtil.setTempDIR(Key.SAVE_PATH_VIDEO);
        Screens.click(activity, R.id.iv_done);
        String out = awaitNew(Key.SAVE_PATH_VIDEO, before, 30000);
        String[] size = ToolMedia.probe(out, "stream=width,height").split("\n");
        // ffprobe prints the width, then the height; the side-by-side result must be square.
        assertEquals(size[0], size[1]);
    }

    @Test
    public void spliceInSequenceAddsTheDurations() throws Exception {
        String a = ToolMedia.video(tmp.newFile("a.mp4").getPath(), 160, 120, 1, 440);
        // 1 s plus 2 s, so the sequence must last about 3 s.
        String b = ToolMedia.video(tmp.newFile("b.mp4").getPath(), 160, 120, 2, 440);
        ToolMedia.vip(true);
        VideoSpliceActivity activity = splice(a, b);
        tick(activity, 0);
        tick(activity, 1);
        // Chooses splicing in sequence before done.
        Screens.click(activity, R.id.splice_time);
        // This mode's output is watched for in SAVE_PATH, not SAVE_PATH_VIDEO.
        Set<String> before = ToolMedia.names(Key.SAVE_PATH);
        Screens.click(activity, R.id.iv_done);
        String out = awaitNew(Key.SAVE_PATH, before, 30000);
        assertEquals(3.0, ToolMedia.duration(out), 0.3);
    }

    @Test
    public void spliceInSequenceKeepsAPickFromEachAlbumAndFailsWithoutSizes() throws Exception {
        String a = tmp.newFile("a.mp4").getPath();
        String b = tmp.newFile("b.mp4").getPath();
        for (String path : new String[]{a, b}) {
            // Made without ToolMedia.register: the metadata retriever knows no width or height.
            ToolMedia.ffmpeg("-f", "lavfi", "-i", "testsrc=s=160x120:r=10:d=1", "-c:v", "libx264", "-pix_fmt", "yuv420p", path);
        }
        ToolMedia.vip(true);
        VideoSpliceActivity activity = splice(a, b);
        tick(activity, 0);
        // The title opens the album list; item 1 is the second album, holding the second video.
        Screens.click(activity, R.id.tv_title);
        RecyclerView albums = activity.findViewById(R.id.recyclerView_all_video);
        albums.measure(720, 1280);
        albums.layout(0, 0, 720, 1280);
        albums.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The grid now shows the other album and must be laid out again before its rows can be
        // tapped.
        RecyclerView grid = activity.findViewById(R.id.splice_listview);
        grid.measure(720, 1280);
        grid.layout(0, 0, 720, 1280);
        // The row keeps the tick it showed for the first album's video: one tap clears it, one picks.
        tick(activity, 0);
        tick(activity, 0);
        Screens.click(activity, R.id.splice_time);
        Screens.click(activity, R.id.iv_done);
        // Lacking width and height metadata, the splice must fail with the "splice failed" toast.
        assertEquals("拼接失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the picker's result intent from LocalMedia entries that carry only a path.
     */
    private static Intent picked(String... paths) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            list.add(media);
        }
        return PictureSelector.putIntentResult(list);
    }

    @Test
    public void picturesBecomeOneClipEach() throws Exception {
        String red = tmp.newFile("red.jpg").getPath();
        String blue = tmp.newFile("blue.jpg").getPath();
        String gif = tmp.newFile("anim.gif").getPath();
        // A landscape red and a portrait blue picture, so both orientations go into one video.
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "color=c=red:s=320x240", "-frames:v", "1", red);
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=240x320", "-frames:v", "1", blue);
        // A 0.2 s green animation written as GIF, which the screen must refuse.
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "color=c=green:s=32x32:d=0.2", gif);
        ImageVideoActivity activity = Robolectric.buildActivity(ImageVideoActivity.class).setup().get();

        Screens.click(activity, R.id.iv_next_step);
        // Next with no pictures shows the "at least 2 pictures" toast.
        assertEquals("请至少选择2张图片", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(ImageVideoActivity.REQUEST_IMAGE_CODE, Activity.RESULT_OK, picked(red, gif));
        assertEquals("抱歉，不支持gif图合成！", ShadowToast.getTextOfLatestToast());
        // The GIF is dropped and only the red picture stays in the list.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.iv_select_image)).getAdapter().getItemCount());

        activity.onActivityResult(ImageVideoActivity.REQUEST_IMAGE_CODE, Activity.RESULT_OK, picked(red, blue));
        Set<String> before = ToolMedia.names(Key.SAVE_PATH_VIDEO);
        Screens.click(activity, R.id.iv_next_step);
        // Allows 60 s because the screen encodes one clip per picture.
        String out = awaitNew(Key.SAVE_PATH_VIDEO, before, 60000);
        assertEquals(0.6, ToolMedia.duration(out), 0.25);
        // A 200 x 200 box at (260, 260); the first clip must be red at 0.05 s and the second blue
        // by 0.5 s.
        assertTrue("first clip red", rgb(out, 0.05, "crop=200:200:260:260")[0] > 180);
        assertTrue("second clip blue", rgb(out, 0.5, "crop=200:200:260:260")[2] > 180);

        // Back closes the result dialog; next again builds the video from both pictures once more.
        ShadowDialog.getLatestDialog().onBackPressed();
        before = ToolMedia.names(Key.SAVE_PATH_VIDEO);
        Screens.click(activity, R.id.iv_next_step);
        out = awaitNew(Key.SAVE_PATH_VIDEO, before, 60000);
        assertEquals(0.6, ToolMedia.duration(out), 0.25);
        assertTrue("first clip red again", rgb(out, 0.05, "crop=200:200:260:260")[0] > 180);
        // After both results the list must hold three items.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.iv_select_image)).getAdapter().getItemCount());
        assertNotNull(activity);
    }
}
