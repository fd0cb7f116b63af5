/*
 * Runs the app's own video editors on tiny clips that the ffmpeg binary on the PATH generates, and
 * judges the output with ffmpeg as well. It decodes single frames to raw RGB bytes to compare
 * pictures, and reads the mean volume of a stretch of sound. Reverse, puzzle, re-encoding and
 * music mixing are each checked, the last one after the tracks are registered with Robolectric's
 * MediaExtractor shadow. Every helper goes through ffmpeg(), which fails the test when the process
 * exits with a non-zero code.
 */
package com.fensazo.watermarks.utils;

import VideoHandle.OnEditorListener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app's own editors on media made here with ffmpeg: 1 s, 64x48, 10 frames, with sound. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // The LanSong temp directory sits inside the JUnit temporary folder, so each test's
        // outputs are removed with it.
        LanSongFileUtil.setTempDIR(new File(tmp.getRoot(), "out").getPath());
    }

    /** Sound only in the second half, so a reversed track is loud at its start. */
    private String source(String videoCodec) throws Exception {
        // The test source pattern is 64x48 at 10 fps for 1 s, which gives frames 0 to 9. The sine
        // starts only after 0.5 s, and -shortest stops at the shorter of the two inputs.
        String path = tmp.newFile("src-" + videoCodec + ".mp4").getPath();
        ffmpeg("-f", "lavfi", "-i", "testsrc=s=64x48:r=10:d=1",
                "-f", "lavfi", "-i", "aevalsrc='if(gt(t,0.5),sin(2*PI*440*t),0)':s=44100:d=1",
                "-c:v", videoCodec, "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", path);
        return path;
    }

    private String color(String name) throws Exception {
        // A 1 s clip of one flat colour with no audio track, used so the puzzle tests can sample
        // pure red or blue.
        String path = tmp.newFile(name + ".mp4").getPath();
        ffmpeg("-f", "lavfi", "-i", "color=c=" + name + ":s=64x48:r=10:d=1", "-c:v", "libx264", "-pix_fmt", "yuv420p", path);
        return path;
    }

    @Test
    public void reverseStartsWithTheLastFrame() throws Exception {
        String src = source("libx264");
        VideoFlashbackEditor editor = new VideoFlashbackEditor();

        // Only the picture is reversed. Output frame 0 matches source frame 9 and differs from
        // source frame 0 by more than 10 per byte. The first 0.4 s of sound stays below -60 dB,
        // because the silent first half has not moved.
        String pictureOnly = editor.executeVideoReverse(src);
        assertNotNull(pictureOnly);
        assertClose(frame(src, 9), frame(pictureOnly, 0));
        assertTrue(frameDiff(frame(src, 0), frame(pictureOnly, 0)) > 10);
        assertTrue("sound keeps its order", volume(pictureOnly, 0, 0.4) < -60);

        // The picture and sound are both reversed. The loud second half now starts the track, so
        // its first 0.4 s is above -20 dB.
        String both = editor.executeAVReverse(src);
        assertNotNull(both);
        assertClose(frame(src, 9), frame(both, 0));
        assertTrue("sound is reversed too", volume(both, 0, 0.4) > -20);
    }

    @Test
    public void puzzleThemesStackOrPlaceSideBySide() throws Exception {
        List<String> videos = Arrays.asList(color("red"), color("blue"));
        PuzzleEditor editor = new PuzzleEditor();

        // Theme 0 stacks the clips at 128x96: the sample at (64, 24) in the upper half is red and
        // the one at (64, 72) in the lower half is blue. Theme 1 at 96x96 places them side by
        // side: (24, 48) on the left is red and (72, 48) on the right is blue.
        String upDown = editor.executeScaleVideo(128, 96, videos, 0);
        assertSize(upDown, 128, 96);
        byte[] f = frame(upDown, 0);
        assertArrayEquals(new int[]{1, 0, 0}, hue(f, 128, 64, 24));
        assertArrayEquals(new int[]{0, 0, 1}, hue(f, 128, 64, 72));

        String leftRight = editor.executeScaleVideo(96, 96, videos, 1);
        assertSize(leftRight, 96, 96);
        f = frame(leftRight, 0);
        assertArrayEquals(new int[]{1, 0, 0}, hue(f, 96, 24, 48));
        assertArrayEquals(new int[]{0, 0, 1}, hue(f, 96, 72, 48));
    }

    @Test
    public void encodeTaskTurnsMpeg4IntoH264() throws Exception {
        String src = source("mpeg4");
        List<String> calls = new ArrayList<>();
        // The task reports onPre and then onPost with the output path. The loop polls for up to 60
        // s, sleeping 50 ms and idling the main looper each time so that callbacks posted there
        // get delivered. The result must be H.264, and its frame 5 must match the source's.
        new EncodeTaskUtils(src, new VideoEditor(), new EncodeTaskUtils.OnEnCodeTaskListener() {
            @Override
            public void onPre() {
                calls.add("pre");
            }

            @Override
            public void onPost(String dstPath) {
                calls.add(dstPath);
            }
        }).execute();
        for (long end = System.currentTimeMillis() + 60000; calls.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, calls.size());
        assertEquals("pre", calls.get(0));
        MediaInfo info = new MediaInfo(calls.get(1));
        assertTrue(info.prepare());
        assertEquals("h264", info.vCodecName);
        assertClose(frame(src, 5), frame(calls.get(1), 5));
    }

    @Test
    public void musicIsMixedInOrAddedToASilentVideo() throws Exception {
        String music = tmp.newFile("music.m4a").getPath();
        // The music lasts 2 s, longer than the 1 s video.
        ffmpeg("-f", "lavfi", "-i", "sine=f=880:d=2", "-c:a", "aac", music);

        String video = source("libx264");
        // Robolectric's MediaExtractor has no track information of its own, so the tracks ffmpeg
        // wrote are registered before MyMusicUtils reads the file.
        register(video, true);
        String mixed = new File(tmp.getRoot(), "mixed.mp4").getPath();
        // The video is mixed at volume 0 and the music at 1. The source's silent first 0.4 s then
        // carries the music above -50 dB, and the video codec stays H.264.
        assertEquals("success", addMusic(video, music, mixed, 0f, 1f));
        assertTrue("music under the video's silent half", volume(mixed, 0, 0.4) > -50);
        assertEquals("h264", codec(mixed));

        String silent = tmp.newFile("silent.mp4").getPath();
        ffmpeg("-f", "lavfi", "-i", "testsrc=s=64x48:r=10:d=1", "-c:v", "libx264", "-pix_fmt", "yuv420p", silent);
        register(silent, false);
        String added = new File(tmp.getRoot(), "added.mp4").getPath();
        // Music is added to a video without sound. The result has sound from the start and keeps
        // the video's 1 s length within 0.15, even though the music is 2 s long.
        assertEquals("success", addMusic(silent, music, added, 1f, 1f));
        assertTrue(volume(added, 0, 0.4) > -50);
        MediaInfo info = new MediaInfo(added);
        assertTrue(info.prepare());
        assertEquals(1f, info.vDuration, 0.15f);
    }

    /** Tells Robolectric's MediaExtractor the tracks ffmpeg wrote: 1 s of video, and sound if any. */
    private static void register(String path, boolean withAudio) {
        // KEY_DURATION is in microseconds, so 1,000,000 is the 1 s the clips last. The sample data
        // is empty, which means only the formats are described.
        MediaFormat videoFormat = MediaFormat.createVideoFormat("video/avc", 64, 48);
        videoFormat.setLong(MediaFormat.KEY_DURATION, 1000000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), videoFormat, new byte[0]);
        if (withAudio) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                    MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[0]);
        }
    }

    private static String addMusic(String video, String music, String out, float videoVolume, float musicVolume)
            throws Exception {
        // The listener may be called on another thread. The one-element array carries the outcome
        // out of it, and the latch makes the test wait up to 60 s, failing if neither callback
        // arrives.
        String[] result = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        MyMusicUtils.music(video, music, out, videoVolume, musicVolume, new OnEditorListener() {
            @Override
            public void onSuccess() {
                result[0] = "success";
                done.countDown();
            }

            @Override
            public void onFailure() {
                result[0] = "failure";
                done.countDown();
            }

            @Override
            public void onProgress(float progress) {
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        return result[0];
    }

    private static String codec(String path) {
        MediaInfo info = new MediaInfo(path);
        assertTrue(info.prepare());
        return info.vCodecName;
    }

    private static void assertSize(String path, int w, int h) {
        assertNotNull(path);
        MediaInfo info = new MediaInfo(path);
        assertTrue(info.prepare());
        assertEquals(w, info.vWidth);
        assertEquals(h, info.vHeight);
    }

    /**
     * Frames count as the same when their mean difference per byte is below 8 on the 0 to 255
     * scale.
     */
    private static void assertClose(byte[] expected, byte[] actual) {
        assertEquals(expected.length, actual.length);
        double diff = frameDiff(expected, actual);
        assertTrue("mean difference " + diff, diff < 8);
    }

    /**
     * Each byte is masked to 0 to 255 before subtracting, so 200 against 190 adds 10. The loop
     * runs over a's length, and b must be at least as long.
     */
    private static double frameDiff(byte[] a, byte[] b) {
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return (double) sum / a.length;
    }

    /** 1 for each colour channel above half at (x, y), else 0. */
    private static int[] hue(byte[] rgb, int width, int x, int y) {
        // rgb24 stores three bytes per pixel row by row. For hue(f, 128, 64, 24) the index is (24
        // * 128 + 64) * 3 = 9408.
        int i = (y * width + x) * 3;
        return new int[]{(rgb[i] & 0xff) > 128 ? 1 : 0, (rgb[i + 1] & 0xff) > 128 ? 1 : 0, (rgb[i + 2] & 0xff) > 128 ? 1 : 0};
    }

    private static byte[] frame(String path, int n) throws Exception {
        // The select filter keeps frame n counting from 0, and its comma is escaped for ffmpeg's
        // filter parser. One frame is written as raw rgb24 to stdout, which is 64 * 48 * 3 = 9216
        // bytes for the test clips.
        return ffmpeg("-i", path, "-vf", "select=eq(n\\," + n + ")", "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
    }

    /** Mean volume in dB of the sound from start for length seconds. */
    private static double volume(String path, double start, double length) throws Exception {
        // volumedetect writes its report to the log. The null muxer makes ffmpeg() merge that log
        // into the stream it returns.
        String log = new String(ffmpeg("-ss", String.valueOf(start), "-t", String.valueOf(length), "-i", path,
                "-vn", "-af", "volumedetect", "-f", "null", "-"));
        // The 12 skips the length of "mean_volume:", and the value ends where the following " dB"
        // begins.
        String mean = log.substring(log.indexOf("mean_volume:") + 12, log.indexOf(" dB", log.indexOf("mean_volume:")));
        // Total silence is reported as -inf, and it is mapped to -100 so that the comparisons
        // against -60 and -50 still work.
        return mean.trim().equals("-inf") ? -100 : Double.parseDouble(mean.trim());
    }

    private static byte[] ffmpeg(String... args) throws Exception {
        // -y overwrites the output files created with newFile beforehand, and -nostats keeps
        // progress lines out of the captured log.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "info", "-nostats", "-y"));
        cmd.addAll(Arrays.asList(args));
        // When the last argument is "-" and the null muxer is not in use, stdout carries raw frame
        // bytes, so stderr is discarded to keep them pure. Otherwise stderr is merged into stdout
        // so that the log text is returned.
        boolean toStdout = args[args.length - 1].equals("-") && !Arrays.asList(args).contains("null");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(!toStdout)
                .redirectError(toStdout ? ProcessBuilder.Redirect.DISCARD : ProcessBuilder.Redirect.PIPE).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        // The whole command line is used as the failure message when the exit code is not 0.
        assertEquals(String.join(" ", cmd), 0, p.waitFor());
        return out.toByteArray();
    }
}
