/*
 * Filesystem helpers for the editor's outputs: making the save folders from Key, copying and
 * deleting files, listing a folder's pictures, videos or music by suffix, renaming while keeping
 * the extension, saving bitmaps, and sharing through a FileProvider chooser. Methods that can fail
 * catch IOException, print the trace and report false or null instead of throwing. The three read
 * methods all go through listFiles, so they share its suffix matching and newest-first order.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.fensazo.watermarks.bean.VideoDetailBean;
import com.fensazo.watermarks.constant.Key;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    /**
     * Suffixes are lower case and include the dot. Names are lowered before matching, so "IMG.JPG"
     * matches ".jpg".
     */
    private static final List<String> PIC_SUFFIXES = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".webp");
    private static final List<String> VIDEO_SUFFIXES = Arrays.asList(".mp4", ".avi", ".mov", ".3gp", ".mkv");
    private static final List<String> MUSIC_SUFFIXES = Arrays.asList(".mp3", ".m4a", ".aac", ".wav");

    public static void createDirs(String path) {
        File dir = new File(path);
        // mkdirs creates any missing parents, and its result is ignored.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Creates an empty file, with its folders, e.g. a first-use marker.
     */
    public static void createFile(String path) {
        File file = new File(path);
        try {
            createDirs(file.getParent());
            // createNewFile returns false and leaves an existing file untouched, so repeated calls
            // keep its content.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the folders the works are saved in, and the temporary folder when withTemp is set.
     */
    public static void createFile(boolean withTemp) {
        // The three save folders are always made; only the temp folder depends on the flag.
        createDirs(Key.SAVE_PATH);
        createDirs(Key.SAVE_PATH_VIDEO);
        createDirs(Key.SAVE_PATH_MUSIC);
        if (withTemp) {
            createDirs(Key.TEMP_SAVE_PATH);
        }
    }

    public static void deleteFile(String path) {
        if (path == null) return;
        File file = new File(path);
        // Only a regular file is deleted; folders and missing paths are left alone.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void deleteAllFile(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles is null for a missing path or a non-folder, so nothing happens then.
        if (files == null) return;
        for (File file : files) {
            // A subfolder is emptied first, because File.delete only removes an empty folder.
            if (file.isDirectory()) {
                deleteAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    public static boolean fileExist(String path) {
        // null counts as not existing rather than throwing.
        return path != null && new File(path).exists();
    }

    public static boolean fileIsExists(String path) {
        return fileExist(path);
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        File src = new File(srcPath);
        // A missing source or a folder returns false before any stream opens.
        if (!src.isFile()) return false;
        try {
            // The destination is overwritten. Opening the source can throw FileNotFoundException,
            // which the catch below handles.
            return FileIOUtils.writeFileFromIS(dstPath, new FileInputStream(src));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean doCopyFile(String srcPath, String dstPath) {
        return copyFile(srcPath, dstPath);
    }

    /**
     * Copies srcPath to dstPath + suffix and returns that path, or null when nothing was copied
     * (including when the target exists and overwrite is not set).
     */
    public static String doCopyFile(String srcPath, String dstPath, String suffix, boolean overwrite) {
        String target = dstPath + suffix;
        // Example: dstPath "/a/b" with suffix ".jpg" targets "/a/b.jpg". If that file exists and
        // overwrite is false, null comes back without copying.
        if (!overwrite && new File(target).exists()) return null;
        return copyFile(srcPath, target) ? target : null;
    }

    /**
     * The folder for pictures (type 0) or videos (type 1): the works folder, or with temp set
     * the app's cache folder for intermediate files.
     */
    public static String getDirectoryPath(Context context, int type, boolean temp) {
        String path;
        if (temp) {
            // Temp folders sit under the external cache. Type 0 gives "picture", and any other
            // type, not just 1, gives "video".
            path = context.getExternalCacheDir() + File.separator + (type == 0 ? "picture" : "video");
        } else {
            // Likewise, any non-zero type picks the video save folder.
            path = type == 0 ? Key.SAVE_PATH : Key.SAVE_PATH_VIDEO;
        }
        // The folder is created before returning, so callers can write into it at once.
        createDirs(path);
        return path;
    }

    /**
     * Copies an asset to path once and returns path, or null when the copy fails.
     */
    public static String assetToSD(Context context, String assetName, String path) {
        try {
            // Nothing checks whether path already exists, so every call writes the asset again.
            return FileIOUtils.writeFileFromIS(path, context.getAssets().open(assetName)) ? path : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        // Only a name ending in ".png", in any case, is saved as PNG. Every other name, e.g.
        // ".webp" or no extension, is written as JPEG.
        Bitmap.CompressFormat format = path.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        ImageUtils.save(bitmap, path, format);
    }

    public static List<VideoDetailBean> readDirAllPicFile(String dirPath) {
        List<VideoDetailBean> list = new ArrayList<>();
        for (File file : listFiles(dirPath, PIC_SUFFIXES)) {
            // Pictures reuse VideoDetailBean, which derives the display name from the path.
            list.add(new VideoDetailBean(file.getAbsolutePath()));
        }
        return list;
    }

    public static List<VideoDetailBean> readDirAllVideoFile(String dirPath) {
        List<VideoDetailBean> list = new ArrayList<>();
        for (File file : listFiles(dirPath, VIDEO_SUFFIXES)) {
            list.add(new VideoDetailBean(file.getAbsolutePath()));
        }
        return list;
    }

    public static List<File> readDirAllMusicFile(String dirPath) {
        return listFiles(dirPath, MUSIC_SUFFIXES);
    }

    /**
     * The files of the folder with one of the suffixes, newest first.
     */
    private static List<File> listFiles(String dirPath, List<String> suffixes) {
        List<File> list = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        // A missing or unreadable folder gives an empty list, never null.
        if (files == null) return list;
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            // The suffix runs from the last dot, e.g. "clip.final.MP4" yields ".mp4". Names
            // without a dot, and folders, are skipped.
            int dot = name.lastIndexOf('.');
            if (file.isFile() && dot >= 0 && suffixes.contains(name.substring(dot))) {
                list.add(file);
            }
        }
        // Sorted by lastModified in descending order, so the newest file comes first.
        Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    /**
     * Renames the file to newName, keeping its extension, and returns the new path, or null when
     * the rename fails or the name is taken.
     */
    public static String FixFileName(String path, String newName) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension keeps its original case, e.g. "/d/a.JPG" renamed to "b" becomes
        // "/d/b.JPG". A name without a dot gets no extension.
        String suffix = dot >= 0 ? name.substring(dot) : "";
        File target = new File(file.getParentFile(), newName + suffix);
        // A taken name returns null before renameTo is tried, so no file is overwritten.
        if (target.exists() || !file.renameTo(target)) return null;
        return target.getAbsolutePath();
    }

    public static void shareImage(Context context, File file, String authority) {
        share(context, file, authority, "image/*");
    }

    public static void shareVideo(Context context, File file, String authority) {
        share(context, file, authority, "video/*");
    }

    private static void share(Context context, File file, String authority, String type) {
        // The authority must match a FileProvider whose paths cover the file, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser titled "分享" lets the user pick the receiving app.
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
