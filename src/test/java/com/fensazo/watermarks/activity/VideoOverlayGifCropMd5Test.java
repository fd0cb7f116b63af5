/*
 * Builds a black video with a tone and a text file named broken.mp4 in a temporary folder, then
 * drives four tool screens through Screens and checks their output with ffmpeg and ffprobe run as
 * child processes. setUp clears Key.SAVE_PATH_VIDEO before each test, so saved() and waitForSaved
 * see only that test's output. Success is awaited on a screen signal, either a started activity or
 * the result dialog, before the saved file is probed. Failure cases wait for a toast and assert
 * that the folder is still empty. Every external command goes through exec, which turns a non-zero
 * exit or an I/O error into a failed test.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The overlay, GIF, frame-crop and MD5 screens started as MainActivity starts them, on a 1 s 160x120 video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoOverlayGifCropMd5Test {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so in.mp4 and
     * broken.mp4 are rebuilt for every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String video;
    private String notVideo;

    @Before
    public void setUp() throws Exception {
        video = new File(folder.getRoot(), "in.mp4").getPath();
        // Two lavfi sources are used: 10 fps black frames for 1 s and a 1 s sine. -shortest ends
        // the file with the shorter stream, so picture and sound both last about 1 s.
        run("-f", "lavfi", "-i", "color=c=black:s=160x120:r=10:d=1", "-f", "lavfi", "-i", "sine=f=440:d=1",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", video);
        // The file has an .mp4 name but holds plain text, and it feeds the failure tests.
        File broken = folder.newFile("broken.mp4");
        try (FileWriter writer = new FileWriter(broken)) {
            writer.write("no video here");
        }
        notVideo = broken.getPath();
        // Clearing the save folder makes the later length-0 checks and the first-match lookup in
        // waitForSaved refer only to this test's files.
        FileUtils.deleteAllFile(Key.SAVE_PATH_VIDEO);
        ToolMedia.vip(true);
    }

    @Test
    public void exportedVideoCarriesThePictureOverlay() throws Exception {
        String red = new File(folder.getRoot(), "red.png").getPath();
        // The picture to overlay is a single 64x64 red PNG.
        run("-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1", red);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoBeautificationActivity a = Screens.start(VideoBeautificationActivity.class, video);
        Screens.click(a, R.id.vaw_add_pic);
        // Pressing add picture must open the picture selector; its started intent is awaited and
        // checked.
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(),
                Screens.awaitStarted(a).getComponent().getClassName());
        LocalMedia picked = new LocalMedia();
        picked.setPath(red);
        // The selector activity itself is never run. The pick goes straight to
        // PictureSelectionConfig's static result listener.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        Screens.click(a, R.id.toolbar_menu_img);
        // The save counts as done once the screen has started another activity, which the last
        // assertion checks is EffectPreviewActivity.
        File saved = waitForSaved(".mp4", () -> shadowOf(a).peekNextStartedActivity() != null);
        // The first frame is decoded to raw RGB on stdout: 160x120 pixels at 3 bytes each, 57600
        // bytes in all.
        byte[] frame = run("-i", saved.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // This is the pixel at row 60, column 80, the frame centre. (60*160+80)*3 = 29040 is its
        // red byte, and the next byte is green.
        int centre = (60 * 160 + 80) * 3;
        // & 0xff reads a signed byte as 0 to 255. Red above 200 with green under 60 means the red
        // picture covers the centre.
        assertTrue((frame[centre] & 0xff) > 200 && (frame[centre + 1] & 0xff) < 60);
        // This is the pixel at row 5, column 5: (5*160+5)*3 = 2415. A red value under 30 shows
        // that the black background is still there.
        int corner = (5 * 160 + 5) * 3;
        assertTrue((frame[corner] & 0xff) < 30);
        // getNextStartedActivity consumes the intent that the earlier peek only looked at.
        assertEquals(EffectPreviewActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void overlayScreenLeavesAFileThatIsNoVideo() {
        Activity a = Screens.start(VideoBeautificationActivity.class, notVideo);
        // The error toast comes while the screen starts, before any button is pressed, and the
        // screen finishes itself.
        assertEquals("请选择另外的视频", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void gifHasSeveralFramesAndOpensInThePreview() {
        Activity a = Screens.start(VideoConvertGIFActivity.class, video);
        Screens.click(a, R.id.toolbar_menu_img);
        // The GIF counts as saved once the result dialog shows.
        File gif = waitForSaved(".gif", Screens::resultDialogShown);
        assertEquals("gif", probe(gif, "stream=codec_name"));
        // nb_read_frames is filled only because probe passes -count_frames. More than 5 frames
        // rules out a single-image GIF.
        assertTrue(Integer.parseInt(probe(gif, "stream=nb_read_frames")) > 5);
        // The file entry in the result dialog opens the preview, with the GIF path under
        // VIDEO_PATH.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_file).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gif.getPath(), next.getStringExtra("VIDEO_PATH"));
        // The preview is built from the very intent that the dialog started.
        Activity preview = Robolectric.buildActivity(VideoPreviewActivity.class, next).setup().get();
        TextView title = preview.findViewById(R.id.toolbar_title);
        assertTrue(title.isShown());
        assertEquals("GIF预览", title.getText().toString());
        Screens.click(preview, R.id.toolbar_return);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void gifOfAFileThatIsNoVideoFails() {
        Activity a = Screens.start(VideoConvertGIFActivity.class, notVideo);
        Screens.click(a, R.id.toolbar_menu_img);
        // Waits up to 60000 ms for the failure toast, then checks that nothing was saved.
        ToolMedia.waitUntil(() -> "GIF生成失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 60000);
        assertEquals(0, saved().length);
    }

    @Test
    public void squareCropHasTheChosenSize() {
        Activity a = Screens.start(VideoCutActivity.class, video);
        // A 1:1 ratio on a 160x120 source keeps the shorter side, so the saved file is 120x120,
        // and csv=p=0 prints it as "120,120".
        Screens.click(a, R.id.cut_ratio_1_1);
        Screens.click(a, R.id.toolbar_menu_img);
        assertEquals("120,120", probe(waitForSaved(".mp4", Screens::resultDialogShown), "stream=width,height"));
    }

    @Test
    public void cropWithNoSizeChosenSavesNothing() {
        Activity a = Screens.start(VideoCutActivity.class, video);
        // With no ratio chosen, save stops before any encoding, so the toast and the empty folder
        // are checked at once.
        Screens.click(a, R.id.toolbar_menu_img);
        assertEquals("请选择裁剪尺寸", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().length);
    }

    @Test
    public void md5TransformKeepsPictureAndSoundButNotTheChecksum() throws Exception {
        Activity a = Screens.start(VideoTransformActivity.class, video);
        Screens.click(a, R.id.toolbar_menu_img);
        File copy = waitForSaved(".mp4", Screens::resultDialogShown);
        // The same duration and the same decoded-stream hash mean picture and sound are unchanged.
        // A different whole-file MD5 shows that the bytes on disk differ.
        assertEquals(probe(new File(video), "format=duration"), probe(copy, "format=duration"));
        assertEquals(streamHash(video), streamHash(copy.getPath()));
        assertNotEquals(md5(new File(video)), md5(copy));
    }

    @Test
    public void md5TransformNeedsAnUnexpiredVip() {
        // A VIP record dated in the past is saved before the screen starts.
        DataSaveUtils.getInstance().saveUpdate(new Gson().fromJson(
                "{\"issucc\":true,\"vip\":{\"time\":\"2000-01-01\",\"isout\":false}}", UpdateBean.class));
        Activity a = Screens.start(VideoTransformActivity.class, video);
        Screens.click(a, R.id.toolbar_menu_img);
        // Save opens VipCenterActivity instead of encoding, and the folder stays empty.
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, saved().length);
    }

    @Test
    public void md5TransformOfAFileThatIsNoVideoFails() {
        Activity a = Screens.start(VideoTransformActivity.class, notVideo);
        Screens.click(a, R.id.toolbar_menu_img);
        ToolMedia.waitUntil(() -> "转换失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 60000);
        assertEquals(0, saved().length);
    }

    private static File[] saved() {
        File[] files = new File(Key.SAVE_PATH_VIDEO).listFiles();
        // listFiles returns null when the folder does not exist; that becomes an empty array, so
        // callers can always take its length.
        return files == null ? new File[0] : files;
    }

    /** The file saved once the screen shows that it is done. */
    private static File waitForSaved(String suffix, BooleanSupplier done) {
        ToolMedia.waitUntil(done, 60000);
        // Returns the first file ending in the suffix, in listFiles order; get() throws if no file
        // matches.
        return Arrays.stream(saved()).filter(f -> f.getName().endsWith(suffix)).findFirst().get();
    }

    private static String md5(File file) throws Exception {
        // Arrays.toString of the 16-byte digest gives a string that is equal only for equal
        // digests and reads well in assertion messages.
        return Arrays.toString(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath())));
    }

    /** ffmpeg's hash of the decoded picture and sound. */
    private static String streamHash(String path) {
        // -map 0 keeps every input stream, and the hash muxer writes one MD5 line over the decoded
        // data to stdout.
        return new String(run("-i", path, "-map", "0", "-f", "hash", "-hash", "md5", "-"));
    }

    private static String probe(File file, String entries) {
        // -count_frames decodes the whole stream so frame counts get filled, and -select_streams
        // v:0 limits stream entries to the first video stream. csv=p=0 prints bare values joined
        // by commas, and trim drops the trailing newline.
        return new String(exec("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0",
                "-show_entries", entries, "-of", "csv=p=0", file.getPath())).trim();
    }

    private static byte[] run(String... args) {
        // The command has four fixed leading slots: the program, -v error to quiet logging, and -y
        // to overwrite outputs. The caller's args start at index 4.
        String[] cmd = new String[args.length + 4];
        cmd[0] = "ffmpeg";
        cmd[1] = "-v";
        cmd[2] = "error";
        cmd[3] = "-y";
        System.arraycopy(args, 0, cmd, 4, args.length);
        return exec(cmd);
    }

    private static byte[] exec(String... cmd) {
        try {
            // Stderr is discarded, so only stdout is captured, which is where raw frames and
            // hashes come out.
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                // Stdout is drained fully before waitFor, because a child blocked on a full pipe
                // would never exit.
                in.transferTo(out);
            }
            // A non-zero exit fails the test, with the whole command line as the message.
            assertEquals(String.join(" ", cmd), 0, p.waitFor());
            return out.toByteArray();
        } catch (Exception e) {
            // Checked exceptions from start, reading or waitFor become an AssertionError. The
            // assertEquals above throws an Error, which passes through this catch unchanged.
            throw new AssertionError(e);
        }
    }
}
