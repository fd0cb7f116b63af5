/*
 * Drives the link-extraction screen against the StubServer, which setUp starts before each test
 * and tearDown stops after it. Each test types share text into the screen and presses its extract
 * button. A usable link makes the screen start VideoPlayActivity with a video URL. The test then
 * builds that player from the same intent, presses download and checks that exactly one new MP4
 * lands in Key.SAVE_PATH_VIDEO. Text without a usable link must end in a toast and start nothing.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.ServerCalls;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoExtractTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * text is set and the button is clicked; the extraction may finish later, so callers wait on
     * the returned activity.
     */
    private static VideoExtractActivity extract(String shareText) {
        VideoExtractActivity activity = Robolectric.buildActivity(VideoExtractActivity.class).setup().get();
        activity.editText.setText(shareText);
        activity.findViewById(R.id.bt_video_extract).performClick();
        return activity;
    }

    @Test
    public void shareLinkEndsInDownloadedVideoInWorksFolder() throws Exception {
        VideoExtractActivity extract = extract("3.58 复制打开抖音，看看【风景的作品】 https://v.douyin.com/Ab3xYz/ 复制此链接");
        // The supplier returns null until the screen has started an activity; peek leaves the
        // intent in place for the checks below.
        Intent play = ServerCalls.await(() -> shadowOf(extract).peekNextStartedActivity());
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The share code Ab3xYz from the link comes back as the file name in the video URL.
        assertTrue(play.getStringExtra("video_url").endsWith("/video/Ab3xYz.mp4"));

        Application app = ApplicationProvider.getApplicationContext();
        // Both storage permissions are granted before the download is pressed; the count taken
        // next is the baseline for the one new file expected.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int before = FileUtils.readDirAllVideoFile(Key.SAVE_PATH_VIDEO).size();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        player.findViewById(R.id.video_play_download).performClick();
        // The supplier returns true only once the completion toast is the latest toast, and null
        // before that.
        ServerCalls.await(() -> "视频下载完成".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        // showedToast searches every toast shown so far, so the watermark warning is found even
        // though the completion toast came after it.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.maybe_watermark)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before + 1, FileUtils.readDirAllVideoFile(Key.SAVE_PATH_VIDEO).size());
        // The most recently modified file in the folder is taken as the one just downloaded.
        File newest = Arrays.stream(new File(Key.SAVE_PATH_VIDEO).listFiles()).max((a, b) -> Long.compare(a.lastModified(), b.lastModified())).get();
        // An MP4 opens with an ftyp box: bytes 0 to 3 hold its size and bytes 4 to 7 its type, so
        // copyOfRange(4, 8) picks out the type.
        byte[] head = Arrays.copyOfRange(Files.readAllBytes(newest.toPath()), 4, 8);
        assertEquals("ftyp", new String(head, "US-ASCII"));
    }

    @Test
    public void textWithoutVideoLinkToastsAndDownloadsNothing() throws Exception {
        VideoExtractActivity plain = extract("看看这个视频，很好看");
        // Text with no link fails at once, so the toast is read without waiting.
        assertEquals("请复制抖音或者快手的链接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plain).peekNextStartedActivity());

        // A link with no path after the host fails only later, so its toast is awaited before
        // checking that no player was started.
        VideoExtractActivity noPage = extract("复制打开抖音 https://v.douyin.com/ 复制此链接");
        ServerCalls.await(() -> "视频提取失败,请复制正确的链接".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(shadowOf(noPage).peekNextStartedActivity());
    }
}
