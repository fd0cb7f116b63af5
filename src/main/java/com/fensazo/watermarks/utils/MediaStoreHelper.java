/*
 * Queries the external video table on a background thread, keeps only rows whose file still exists
 * on disk, and groups them into VideoSpliceDir albums by bucket id. getVideoDirs starts a
 * FetchMediaThread, and its run hands the finished list straight to the callback on that same
 * worker thread, so callers must switch threads themselves before touching views. An extra album
 * with id -1 holds every video and is placed first. Each album is then sorted with the shared date
 * comparator and takes its cover path and date from its first entry.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.permission.VideoSpliceDateComparator;

import com.fensazo.watermarks.bean.VideoSpliceBean;
import com.fensazo.watermarks.bean.VideoSpliceDir;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读出视频，按所在文件夹分成相册；第一个相册是全部视频。结果在工作线程回调。
 */
public class MediaStoreHelper {

    public interface VideoResultCallback {
        void onResult(List<VideoSpliceDir> dirs);
    }

    public static void getVideoDirs(Context context, VideoResultCallback callback) {
        new FetchMediaThread(context.getApplicationContext(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, callback).start();
    }

    public static class FetchMediaThread extends Thread {
        /**
         * 正在读取的媒体类型（MediaStore.Files.FileColumns.MEDIA_TYPE_*）
         */
        public static int fetchType;

        private Context context;
        private VideoResultCallback callback;

        public FetchMediaThread(Context context, int type, VideoResultCallback callback) {
            this.context = context;
            this.callback = callback;
            fetchType = type;
        }

        @Override
        public void run() {
            callback.onResult(queryVideoDirs());
        }

        private List<VideoSpliceDir> queryVideoDirs() {
            String[] projection = {
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
            List<VideoSpliceBean> all = new ArrayList<>();
            // LinkedHashMap keeps the folder albums in the order in which their first video
            // appeared in the cursor.
            Map<Integer, VideoSpliceDir> dirs = new LinkedHashMap<>();
            // Only rows with SIZE above zero are requested, and the bound value is the string 0
            // because selection arguments are strings. No sort order is given, so rows arrive in
            // the provider's default order and are sorted later.
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Video.Media.SIZE + " > ?", new String[]{"0"}, null)) {
                // A null cursor returns null, while having no videos returns an empty list, so the
                // callback has to handle both results.
                if (cursor == null) {
                    return null;
                }
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Skips rows with no DATA path and rows whose file is gone, for example a file
                    // deleted without the media store noticing.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    VideoSpliceBean video = new VideoSpliceBean(path, cursor.getLong(1), cursor.getLong(2), cursor.getLong(3));
                    all.add(video);
                    int bucketId = cursor.getInt(4);
                    VideoSpliceDir dir = dirs.get(bucketId);
                    if (dir == null) {
                        dir = new VideoSpliceDir();
                        dir.setId(bucketId);
                        dir.setName(cursor.getString(5));
                        dirs.put(bucketId, dir);
                    }
                    dir.addVideo(video);
                }
            }
            // Without any usable video there are no albums at all, not even the all-videos one,
            // and this also keeps get(0) below from running on an empty list.
            if (all.isEmpty()) {
                return new ArrayList<>();
            }
            List<VideoSpliceDir> result = new ArrayList<>();
            VideoSpliceDir allDir = new VideoSpliceDir();
            allDir.setId(-1);
            allDir.setName("所有视频");
            // The all-videos album holds the same VideoSpliceBean objects that the folder albums
            // hold.
            allDir.setVideos(all);
            result.add(allDir);
            result.addAll(dirs.values());
            for (VideoSpliceDir dir : result) {
                // Every album, including the full one, is sorted on its own list, and whichever
                // video the comparator puts first becomes that album's cover and date.
                Collections.sort(dir.getVideos(), VideoSpliceDateComparator.INSTANCE);
                dir.setCoverPath(dir.getVideos().get(0).getPath());
                dir.setDateAdded(dir.getVideos().get(0).getAdddate());
            }
            return result;
        }
    }
}
