/*
 * Each test gets a 2 s noisy test pattern with a tone, built in a temporary folder. setUp also
 * clears both save folders and records a far-future VIP date. Tests then press a tool screen's
 * buttons and check what it saved with ffprobe. Helpers feed touch input (drags and two-finger
 * pinches), fire the VideoView prepared callback, and find saved files by listing a folder sorted
 * by name. Completion is awaited through ToolMedia.waitUntil with 60000 ms on a saved file, a
 * dialog or a toast. Several tests destroy the screen mid-job, then drain the main looper or join
 * the encode thread, to check that no result or file appears afterwards.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.core.app.ApplicationProvider;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.widget.CropView.VideoTrimmerView;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Each tool screen started the way MainActivity starts it ("result" = a picked video), its buttons
 * pressed, and the saved file probed with ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * TemporaryFolder gives each test a fresh directory for in.mp4 and any extra inputs, and
     * removes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String video;

    @Before
    public void setUp() throws Exception {
        video = new File(folder.getRoot(), "in.mp4").getPath();
        // Per-frame noise of strength 60 encoded at 2 Mb/s keeps the source bit rate high, which
        // the compression test compares against. -nostdin keeps ffmpeg from reading the test's
        // stdin.
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=15:duration=2,noise=alls=60:allf=t",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:v", "libx264", "-b:v", "2M",
                "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", video);
        // Both folders are cleared so that every count and every last-by-name lookup refers only
        // to this test's output.
        FileUtils.deleteAllFile(Key.SAVE_PATH_VIDEO);
        FileUtils.deleteAllFile(Key.SAVE_PATH_MUSIC);
        // The VIP time is far in the future; the tests that check locked paths overwrite it with a
        // past date.
        becomeVip("2099-12-31");
    }

    @Test
    public void removeWatermarkSavesTheCleanedVideo() {
        Activity a = Screens.start(VideoWatermarkingActivity.class, video);
        Screens.click(a, R.id.vw_marquee_elimination);
        Screens.click(a, R.id.toolbar_menu_img);
        File saved = waitForSaved(Key.SAVE_PATH_VIDEO);
        // Cleaning must keep the 160x120 size and the 2 s length, within 0.3 s.
        assertEquals("160,120", probe(saved, "stream=width,height", "v:0"));
        assertEquals(2.0, duration(saved), 0.3);
    }

    @Test
    public void removeWatermarkWithNoBoxAsksForOne() {
        Activity a = Screens.start(VideoWatermarkingActivity.class, video);
        // Preview is pressed before any box was added, so the toast comes at once.
        Screens.click(a, R.id.vw_view_effect);
        assertEquals("您还未选择要去除水印的位置", ShadowToast.getTextOfLatestToast());
    }

    /** A tablet held sideways: the portrait picture is shown in the middle, the box over its centre. */
    @Test
    @Config(qualifiers = "w1600dp-h900dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void removeWatermarkOverThePictureOfAPortraitVideoBlursTheBoxedPart() {
        String portrait = new File(folder.getRoot(), "portrait.mp4").getPath();
        // A portrait 360x640 black clip with two 20x20 white squares on row 310. One starts at x
        // 110, left of the centre column 180. The other starts at x 330 and ends 10 px from the
        // right edge.
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=black:s=360x640:r=15:d=1,"
                + "drawbox=x=110:y=310:w=20:h=20:color=white:t=fill,drawbox=x=330:y=310:w=20:h=20:color=white:t=fill",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", portrait);
        Activity a = Screens.start(VideoWatermarkingActivity.class, portrait);
        Screens.click(a, R.id.vw_marquee_elimination);
        Screens.click(a, R.id.toolbar_menu_img);
        File saved = waitForSaved(Key.SAVE_PATH_VIDEO);
        // brightness crops exactly each square. The boxed one must fall well below white, while
        // the one by the edge stays bright.
        assertTrue("boxed mark blurred", brightness(saved, "110:310") < 100);
        assertTrue("mark at the right edge kept", brightness(saved, "330:310") > 150);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void removeWatermarkFailsForABoxWiderThanThePictureThenWorksWithANewBox() {
        Activity a = Screens.start(VideoWatermarkingActivity.class, video);
        Screens.click(a, R.id.vw_marquee_elimination);
        // The pinch goes to the first child of view_outWater, the box just added, with the fingers
        // moving from 100 to 200 px apart.
        pinch(((ViewGroup) a.findViewById(R.id.view_outWater)).getChildAt(0), 100, 200);
        Screens.click(a, R.id.vw_view_effect);
        // Waiting on the toast count rather than the text tells the first toast apart from the
        // second.
        ToolMedia.waitUntil(() -> ShadowToast.shownToastCount() == 1, 60000);
        assertEquals("暂不支持该视频，请重新选择", ShadowToast.getTextOfLatestToast());
        // A fresh box is added and previewed, and the second toast must report success.
        Screens.click(a, R.id.vw_marquee_elimination);
        Screens.click(a, R.id.vw_view_effect);
        ToolMedia.waitUntil(() -> ShadowToast.shownToastCount() == 2, 60000);
        assertEquals("去除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void compressLowersTheBitRate() throws Exception {
        // The copy sits in a folder whose name has a space, so the path handed to the screen
        // contains one.
        File spaced = new File(folder.newFolder("my videos"), "in.mp4");
        Files.copy(new File(video).toPath(), spaced.toPath());
        Activity a = Screens.start(VideoCompressionActivity.class, spaced.getPath());
        Screens.click(a, R.id.video_low);
        File saved = waitForWatchDialog();
        // With no stream selector the probe reads the format-level bit rate, and the output must
        // be under half of the source's.
        assertTrue(Long.parseLong(probe(saved, "format=bit_rate", null))
                < Long.parseLong(probe(new File(video), "format=bit_rate", null)) / 2);
    }

    @Test
    public void leavingWhileACompressionOrACutRunsShowsNoResult() {
        // The job runs at once on the tapping thread; its result waits for the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            leaveWhileRunning(VideoCompressionActivity.class, R.id.video_low);
            leaveWhileRunning(VideoCropActivity.class, R.id.toolbar_menu_img);
        } finally {
            // reset restores every default scheduler handler, so later tests are not left with the
            // inline io scheduler.
            RxJavaPlugins.reset();
        }
    }

    private void leaveWhileRunning(Class<? extends Activity> screen, int button) {
        // The activity is built by hand, not through Screens, so the controller is kept for pause,
        // stop and destroy. The picked video goes under the "result" extra.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("result", video)).setup();
        // Idling first runs any start-up work queued on the main looper before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(button).performClick();
        // The screen is destroyed while the job's result still waits on the main looper.
        controller.pause().stop().destroy();
        // Draining now delivers that result after the destroy. There must be neither a result
        // dialog nor a toast, and the class name labels whichever screen fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getSimpleName(), Screens.resultDialogShown());
        assertEquals(screen.getSimpleName(), 0, ShadowToast.shownToastCount());
    }

    @Test
    public void compressWithExpiredVipOpensTheVipCentre() {
        // A past date overrides the one set in setUp.
        becomeVip("2000-01-01");
        Activity a = Screens.start(VideoCompressionActivity.class, video);
        Screens.click(a, R.id.video_middle);
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Save opened the VIP centre instead of encoding, so the folder stays empty.
        assertEquals(0, savedFiles(Key.SAVE_PATH_VIDEO).size());
    }

    @Test
    public void rotate90SwapsWidthAndHeight() {
        Activity a = Screens.start(VideoSpinActivity.class, video);
        Screens.click(a, R.id.spin_90);
        Screens.click(a, R.id.toolbar_menu_img);
        File saved = waitForWatchDialog();
        // 160x120 turned by 90 degrees becomes 120x160.
        assertEquals("120,160", probe(saved, "stream=width,height", "v:0"));
    }

    @Test
    public void leavingWhileARotationRunsShowsNoResult() throws Exception {
        ActivityController<VideoSpinActivity> screen = Robolectric.buildActivity(VideoSpinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoSpinActivity.class).putExtra("result", video)).setup();
        Screens.click(screen.get(), R.id.spin_90);
        screen.get().findViewById(R.id.toolbar_menu_img).performClick();
        screen.pause().stop().destroy();
        // The encode runs on threads named FFmpegCmd. Each one still alive is joined for up to
        // 60000 ms, so the job has ended before the looper is drained; getAllStackTraces lists
        // only live threads.
        for (Thread encode : Thread.getAllStackTraces().keySet()) {
            if (encode.getName().equals("FFmpegCmd")) {
                encode.join(60000);
            }
        }
        // Anything the finished job posted to the main looper runs here, after the screen is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Screens.resultDialogShown());
    }

    @Test
    public void rotateWithNoAngleSavesNothing() {
        Activity a = Screens.start(VideoSpinActivity.class, video);
        Screens.click(a, R.id.toolbar_menu_img);
        // Save with no angle chosen only toasts and writes nothing.
        assertEquals("请选择要旋转的角度", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedFiles(Key.SAVE_PATH_VIDEO).size());
    }

    @Test
    public void doubleSpeedPreviewedThenSavedHalvesTheDurationInTheFileThePromptNames() {
        Activity a = Screens.start(VideoSpeedActivity.class, video);
        // The speed ruler is dragged 100 dp left of its middle; the 2 s source then saves as about
        // 1 s.
        dragRuler(a, -100);
        Screens.click(a, R.id.vs_view_effect);
        // The test waits until a dialog has been shown and then closed, and takes that as the end
        // of the preview.
        ToolMedia.waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing(), 60000);
        Screens.click(a, R.id.toolbar_menu_img);
        File saved = waitForSaved(Key.SAVE_PATH_VIDEO);
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.bpbd_content);
        // The prompt in the result dialog must contain the saved file's full path followed by 目录.
        assertTrue(prompt.getText().toString().contains(saved.getPath() + "目录"));
        // 2 s at double speed gives 1 s, within 0.3 s.
        assertEquals(1.0, duration(saved), 0.3);
    }

    @Test
    public void speedPreviewIsFreeButSavingNeedsVip() {
        becomeVip("2000-01-01");
        Activity a = Screens.start(VideoSpeedActivity.class, video);
        // The ruler is dragged 100 dp right. The preview still runs without VIP, but save goes to
        // VipCenterActivity.
        dragRuler(a, 100);
        Screens.click(a, R.id.vs_view_effect);
        ToolMedia.waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing(), 60000);
        Screens.click(a, R.id.toolbar_menu_img);
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, savedFiles(Key.SAVE_PATH_VIDEO).size());
    }

    @Test
    public void speedSavedAgainEncodesAgainAndLeavingMidSaveSavesNothing() throws Exception {
        ActivityController<VideoSpeedActivity> screen = Robolectric.buildActivity(VideoSpeedActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), VideoSpeedActivity.class).putExtra("result", video)).setup();
        Activity a = screen.get();
        dragRuler(a, -100);
        Screens.click(a, R.id.vs_view_effect);
        ToolMedia.waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing(), 60000);
        // The first save takes the previewed file; each later save at the same speed encodes again.
        for (int saves = 1; saves <= 3; saves++) {
            Screens.click(a, R.id.toolbar_menu_img);
            // expected copies the loop counter because the lambda needs an effectively final
            // value. Each pass waits until the folder holds exactly that many files.
            int expected = saves;
            ToolMedia.waitUntil(() -> savedFiles(Key.SAVE_PATH_VIDEO).size() == expected, 60000);
        }
        // A fourth save is left before its encode ends.
        Screens.click(a, R.id.toolbar_menu_img);
        // The screen is destroyed while the fourth encode runs.
        screen.pause().stop().destroy();
        for (Thread encode : Thread.getAllStackTraces().keySet()) {
            if (encode.getName().equals("FFmpegCmd")) {
                encode.join(60000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Only the three finished saves remain; the interrupted fourth left no file.
        assertEquals(3, savedFiles(Key.SAVE_PATH_VIDEO).size());
    }

    @Test
    public void trimKeepsTheMarkedRange() {
        Activity a = Screens.start(VideoCropActivity.class, video);
        VideoTrimmerView trimmer = a.findViewById(R.id.vc_trimmer_view);
        // The trimmer view's last child is the bar that receives the drag.
        View bar = trimmer.getChildAt(trimmer.getChildCount() - 1);
        // The drag runs from 16 dp in, converted to pixels with the screen density, to the bar's
        // middle. Keeping about half of the 2 s source gives the 1 s checked below.
        float padding = 16 * a.getResources().getDisplayMetrics().density;
        touch(bar, padding, bar.getWidth() / 2f);
        Screens.click(a, R.id.toolbar_menu_img);
        File saved = waitForSaved(Key.SAVE_PATH_VIDEO);
        assertEquals(1.0, duration(saved), 0.3);
    }

    @Test
    public void trimOfAFileThatIsNoVideoFails() throws Exception {
        // A text file given an .mp4 name.
        File notVideo = folder.newFile("broken.mp4");
        try (FileWriter writer = new FileWriter(notVideo)) {
            writer.write("no video here");
        }
        Activity a = Screens.start(VideoCropActivity.class, notVideo.getPath());
        Screens.click(a, R.id.toolbar_menu_img);
        ToolMedia.waitUntil(() -> "视频裁剪失败".equals(ShadowToast.getTextOfLatestToast()), 60000);
        assertEquals(0, savedFiles(Key.SAVE_PATH_VIDEO).size());
    }

    @Test
    public void separationExtractsEachTrack() {
        Activity a = Screens.start(AudioVideoSeparationActivity.class, video);
        // The player is made ready before extracting, unlike the next test.
        prepare(a, R.id.ae_videoView);
        Screens.click(a, R.id.ae_get_audio);
        File audio = waitForSaved(Key.SAVE_PATH_MUSIC);
        // Audio goes to the music folder with an .mp3 name. Without -select_streams, probe prints
        // one line per stream, so "audio" alone means the file has no video stream.
        assertTrue(audio.getName().endsWith(".mp3"));
        assertEquals("audio", probe(audio, "stream=codec_type", null));
        Screens.click(a, R.id.ae_get_video);
        File picture = waitForSaved(Key.SAVE_PATH_VIDEO);
        // Likewise "video" alone means the picture file carries no audio stream.
        assertEquals("video", probe(picture, "stream=codec_type", null));
    }

    @Test
    public void separationExtractsBeforeThePreviewIsReady() {
        // The same extraction is run with no prepared callback fired.
        Activity a = Screens.start(AudioVideoSeparationActivity.class, video);
        Screens.click(a, R.id.ae_get_audio);
        assertEquals("audio", probe(waitForSaved(Key.SAVE_PATH_MUSIC), "stream=codec_type", null));
    }

    @Test
    public void separationShowsALandscapeVideoAcrossTheWidth() {
        AudioVideoSeparationActivity a = Screens.start(AudioVideoSeparationActivity.class, video);
        // ToolMedia.prepared is given 320 by 180. The view must span the container's width, with
        // its height scaled by 180/320: a 1080 px container gives 1080*180/320 = 607 in integer
        // division, and the delta of 1 absorbs rounding.
        ToolMedia.prepared(a.aeVideoView, 320, 180);
        assertEquals(a.aeVideo.getWidth(), a.aeVideoView.getLayoutParams().width);
        assertEquals(a.aeVideo.getWidth() * 180 / 320, a.aeVideoView.getLayoutParams().height, 1);
    }

    @Test
    public void separationWithExpiredVipExtractsNothing() {
        // A past date overrides setUp's, so the audio button must open the VIP centre and extract
        // nothing.
        becomeVip("2000-01-01");
        Activity a = Screens.start(AudioVideoSeparationActivity.class, video);
        prepare(a, R.id.ae_videoView);
        Screens.click(a, R.id.ae_get_audio);
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, savedFiles(Key.SAVE_PATH_MUSIC).size());
    }

    @Test
    public void reverseSavesPictureOnlyAndPictureWithSound() {
        Activity a = Screens.start(VideoPlaybackActivity.class, video);
        prepare(a, R.id.vp_videoView);
        Screens.click(a, R.id.vp_video_flashback);
        // The first mode's file is taken as soon as it appears.
        File pictureOnly = waitForSaved(Key.SAVE_PATH_VIDEO);
        Screens.click(a, R.id.vp_audio_video_playback);
        // The second mode adds a second file to the same folder.
        ToolMedia.waitUntil(() -> savedFiles(Key.SAVE_PATH_VIDEO).size() == 2, 60000);
        for (File saved : savedFiles(Key.SAVE_PATH_VIDEO)) {
            assertEquals(2.0, duration(saved), 0.3);
            // Each file must last about 2 s and list a video stream, then an audio stream, joined
            // by run with a newline.
            assertEquals("video\naudio", probe(saved, "stream=codec_type", null));
        }
        // The first file must still exist after the second save.
        assertTrue(pictureOnly.exists());
    }

    @Test
    public void reverseSaveWithNoModeOffersToLeave() {
        Activity a = Screens.start(VideoPlaybackActivity.class, video);
        Screens.click(a, R.id.toolbar_menu_img);
        // With no mode chosen, save asks in a dialog. Its bpbd_no button is checked for its label
        // and pressed, which must finish the screen.
        TextView no = ShadowDialog.getLatestDialog().findViewById(R.id.bpbd_no);
        assertEquals("是的", no.getText().toString());
        no.performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, savedFiles(Key.SAVE_PATH_VIDEO).size());
    }

    @Test
    public void reverseTappedBeforeTheVideoIsReadyThenLeftSavesNothingAndStopsTheProgress() throws Exception {
        ActivityController<VideoPlaybackActivity> screen = Robolectric.buildActivity(VideoPlaybackActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), VideoPlaybackActivity.class).putExtra("result", video)).setup();
        VideoPlaybackActivity a = screen.get();
        // No prepared callback has come: the player is not ready yet.
        Screens.click(a, R.id.vp_video_flashback);
        // Play is also pressed before the screen is destroyed.
        Screens.click(a, R.id.iv_play);
        screen.pause().stop().destroy();
        // The start-time label is cleared after destroy, so any later progress update would show
        // up as non-empty text.
        a.tvStartTime.setText("");
        CountDownLatch reversed = new CountDownLatch(1);
        // Tasks on AsyncTask's serial executor run one at a time in order. This latch task
        // therefore counts down only after the work queued there before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(reversed::countDown);
        assertTrue(reversed.await(60, TimeUnit.SECONDS));
        // One second of main-looper time runs any delayed progress updates that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", a.tvStartTime.getText().toString());
        assertEquals(0, savedFiles(Key.SAVE_PATH_VIDEO).size());
    }

    private static void becomeVip(String time) {
        // The time string goes straight into the JSON. issucc true and isout false are fixed, so
        // only the date decides whether the VIP has expired.
        DataSaveUtils.getInstance().saveUpdate(new Gson().fromJson(
                "{\"issucc\":true,\"vip\":{\"time\":\"" + time + "\",\"isout\":false}}", UpdateBean.class));
    }

    /** The VideoView's player becomes ready, as it does once the surface exists on a device. */
    private static void prepare(Activity a, int videoViewId) {
        VideoView videoView = a.findViewById(videoViewId);
        // The listener the screen registered is called with a new MediaPlayer, then the main
        // looper is drained so that follow-up work runs.
        shadowOf(videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dragRuler(Activity a, float dx) {
        View ruler = a.findViewById(R.id.vs_ruler_view);
        float density = a.getResources().getDisplayMetrics().density;
        // dx is given in dp and scaled by the density. The drag starts at the ruler's middle, at
        // half its height.
        touch(ruler, ruler.getWidth() / 2f, ruler.getWidth() / 2f + dx * density);
    }

    /** Two fingers on the view, moved from "from" to "to" pixels apart. */
    private static void pinch(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // For ACTION_POINTER_DOWN and ACTION_POINTER_UP, the pointer index sits above
        // ACTION_POINTER_INDEX_SHIFT; index 1 names the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The first finger goes down alone at (0, 0), using the single-pointer obtain.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | second, from));
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, to));
        // The second finger lifts at the new spacing, then the first one lifts.
        view.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | second, to));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static MotionEvent twoFingers(long t, int action, float spacing) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer ids are 0 and 1. The first finger stays at (0, 0) and the second sits spacing
        // pixels along x, so spacing is the distance between them.
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = spacing;
        // After the arrays come meta state 0, button state 0, x and y precision 1, device 0, edge
        // flags 0, source 0 and flags 0.
        return MotionEvent.obtain(t, t, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Mean luma of the 20x20 square at x:y in the first frame. */
    private static double brightness(File file, String xy) {
        // -v info is needed because metadata=print logs at info level. run merges stderr into the
        // text it returns, and the null muxer discards the decoded frame.
        String log = run("ffmpeg", "-nostdin", "-v", "info", "-i", file.getPath(), "-frames:v", "1", "-vf",
                "crop=20:20:" + xy + ",signalstats,metadata=print:key=lavfi.signalstats.YAVG", "-f", "null", "-");
        // The first YAVG value is taken. If none is found, the whole log becomes the failure
        // message.
        Matcher m = Pattern.compile("YAVG=([0-9.]+)").matcher(log);
        assertTrue(log, m.find());
        return Double.parseDouble(m.group(1));
    }

    private static void touch(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Down, move and up come 50 ms apart, all at half the view's height.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static List<File> savedFiles(String dir) {
        File[] files = new File(dir).listFiles();
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // Sorting by name gives a fixed order, since listFiles promises none; waitForSaved then
        // takes the last entry.
        list.sort((x, y) -> x.getName().compareTo(y.getName()));
        return list;
    }

    private static File waitForSaved(String dir) {
        ToolMedia.waitUntil(() -> !savedFiles(dir).isEmpty(), 60000);
        List<File> files = savedFiles(dir);
        // The last file by name is returned once the folder holds any file.
        return files.get(files.size() - 1);
    }

    /** Waits for the result dialog that the screens show once the output file is complete. */
    private static File waitForWatchDialog() {
        // The dialog is awaited first, and only then is the folder read.
        ToolMedia.waitUntil(Screens::resultDialogShown, 60000);
        return waitForSaved(Key.SAVE_PATH_VIDEO);
    }

    private static double duration(File file) {
        // With no stream selector, probe reads the format-level duration in seconds.
        return Double.parseDouble(probe(file, "format=duration", null));
    }

    private static String probe(File file, String entries, String stream) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "csv=p=0"));
        // With a stream given, only that stream's entries print. Without one, every stream prints,
        // one line each.
        if (stream != null) {
            cmd.addAll(Arrays.asList("-select_streams", stream));
        }
        cmd.add(file.getPath());
        return run(cmd.toArray(new String[0]));
    }

    private static String run(String... cmd) {
        try {
            // Stderr is merged into stdout, so error text and log lines come back in the result,
            // which brightness relies on.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    // Lines are trimmed and joined with single newlines, so no trailing newline is
                    // left and a two-stream probe reads "video\naudio".
                    out.append(out.length() > 0 ? "\n" : "").append(line.trim());
                }
            }
            // A non-zero exit fails the test, with the collected output as the message.
            assertEquals(out.toString(), 0, p.waitFor());
            return out.toString();
        } catch (Exception e) {
            // Checked exceptions from starting, reading or waiting become an AssertionError. The
            // assertEquals above throws an Error, which passes through unchanged.
            throw new AssertionError(e);
        }
    }
}
