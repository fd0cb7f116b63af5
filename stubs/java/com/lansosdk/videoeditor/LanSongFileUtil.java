// Stand-in for LanSo's LanSongFileUtil: the temp folder the editors write their outputs to, and file helpers
package com.lansosdk.videoeditor;

import java.io.File;

public class LanSongFileUtil {
    private static String tempDir = new File(System.getProperty("java.io.tmpdir"), "lansongBox").getPath();
    private static long lastName;

    public static void setTempDIR(String dir) {
        if (dir != null && !dir.isEmpty()) {
            tempDir = dir;
        }
    }

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    /** A new file name in the temp folder, e.g. "<temp>/1734441234567.mp4"; the folder is created. */
    static synchronized String newFilePath(String suffix) {
        File dir = new File(tempDir);
        dir.mkdirs();
        long name = Math.max(System.currentTimeMillis(), lastName + 1);
        lastName = name;
        return new File(dir, name + suffix).getPath();
    }
}
