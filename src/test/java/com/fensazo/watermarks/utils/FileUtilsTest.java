/*
 * Checks the FileUtils listings and copying on real files in a temporary folder. The video,
 * picture and music listings each return only files of their own kind, newest first by
 * modification time. doCopyFile returns the new path, or null when it does not copy.
 */
package com.fensazo.watermarks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensazo.watermarks.bean.VideoDetailBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates an empty file and sets its modification time in milliseconds, which is the only
     * thing the listings sort by here.
     */
    private File file(String name, long modified) throws IOException {
        File file = folder.newFile(name);
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void worksListsHoldOnlyTheirKindNewestFirst() throws IOException {
        // The extensions are matched without regard to case, because new.MP4 is counted. A
        // directory named sub.mp4 is not counted. new.MP4 at 3,000,000 comes before old.mp4 at
        // 1,000,000.
        file("old.mp4", 1_000_000L);
        file("new.MP4", 3_000_000L);
        file("cover.jpg", 2_000_000L);
        file("track.m4a", 2_000_000L);
        folder.newFolder("sub.mp4");
        String dir = folder.getRoot().getAbsolutePath();

        List<VideoDetailBean> videos = FileUtils.readDirAllVideoFile(dir);
        assertEquals(2, videos.size());
        assertEquals("new.MP4", videos.get(0).getName());
        assertEquals("old.mp4", videos.get(1).getName());
        assertEquals("cover.jpg", FileUtils.readDirAllPicFile(dir).get(0).getName());
        assertEquals("track.m4a", FileUtils.readDirAllMusicFile(dir).get(0).getName());
        // A directory that does not exist gives an empty list rather than null or an exception.
        assertTrue(FileUtils.readDirAllVideoFile(dir + "/missing").isEmpty());
    }

    @Test
    public void copyWithSuffixReturnsTheNewPathOrNull() throws IOException {
        File src = file("src.mp4", 1_000L);
        String dst = folder.getRoot() + "/out/123";

        // The result is the destination plus the suffix, and missing parent folders such as out
        // are created. Repeating the call with false returns null once that file exists, while
        // true copies again and returns the same path. A missing source gives null.
        assertEquals(dst + ".mp4", FileUtils.doCopyFile(src.getAbsolutePath(), dst, ".mp4", false));
        assertNull(FileUtils.doCopyFile(src.getAbsolutePath(), dst, ".mp4", false));
        assertEquals(dst + ".mp4", FileUtils.doCopyFile(src.getAbsolutePath(), dst, ".mp4", true));
        assertNull(FileUtils.doCopyFile(folder.getRoot() + "/none.mp4", dst + "x", ".mp4", true));
    }
}
