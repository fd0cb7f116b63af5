/*
 * Turns a picked Uri into an absolute file path. A file Uri gives its path, and a content Uri
 * gives its DATA column when that names a readable file. Anything else is copied byte by byte into
 * a "picked" folder in the cache. Null comes back for a null Uri, a null input stream or a failed
 * copy.
 */
package com.fensazo.watermarks.activity.feed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file behind a picked Uri. A content Uri with no file path of its own is copied into the
 * cache folder first.
 */
public class UriTool {

    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        // The cursor is closed by try-with-resources on every exit, including the early return.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) {
                    name = cursor.getString(display);
                }
            }
        }
        if (name == null) {
            // Falls back to the final name part of the last path segment, or "picked" when the Uri
            // has no segment.
            name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        // A millisecond time prefix keeps same-named picks apart, giving names like 1234_a.jpg.
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // The partly written copy is deleted so no broken file stays in the cache.
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }
}
