/*
 * Drives the EasyPhotos album picker from start to result inside Robolectric. A test
 * ContentProvider backed by an in-memory SQLite table stands in for the device's picture store,
 * and three small PNGs made with ffmpeg are inserted into it with their sizes and dates. The album
 * is opened the way a caller opens it, three pictures are ticked against a limit of two, and the
 * result extras are checked for order, paths and sizes.
 */
package com.fensazo.watermarks.whole.easyphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.GlideEngine;
import com.fensazo.watermarks.whole.easyphotos.models.album.entity.Photo;
import com.fensazo.watermarks.whole.easyphotos.ui.EasyPhotosActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EasyPhotosTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's picture table: the rows the test inserts. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The database is in memory (create with null), so it lives only as long as the provider
         * instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names match the MediaStore image columns that the test inserts, which the
            // album reads back.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, width INTEGER, height INTEGER, orientation INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored, so every query reads the images table. The projection, selection
            // and sort order from the album are passed straight through.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI it was inserted under.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String picture(String name, String size) throws Exception {
        File file = new File(folder.getRoot(), name);
        // Writes one frame of solid blue at the given size and asserts that ffmpeg exited with 0.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=blue:s=" + size,
                "-frames:v", "1", file.getAbsolutePath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return file.getAbsolutePath();
    }

    @Test
    public void albumReturnsTheTickedPicturesUpToTheCount() throws Exception {
        // Registering the provider under the authority "media" is what makes the MediaStore URIs
        // below resolve to it.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        String[] paths = {picture("a.png", "64x48"), picture("b.png", "32x32"), picture("c.png", "40x20")};
        int[][] sizes = {{64, 48}, {32, 32}, {40, 20}};
        for (int i = 0; i < paths.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, paths[i]);
            values.put(MediaStore.Images.Media.WIDTH, sizes[i][0]);
            values.put(MediaStore.Images.Media.HEIGHT, sizes[i][1]);
            // The dates 100, 101 and 102 make c.png the newest and a.png the oldest.
            values.put(MediaStore.Images.Media.DATE_MODIFIED, 100 + i);
            androidx.test.core.app.ApplicationProvider.getApplicationContext().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The album needs read permission to load pictures, so it is granted before start.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Count 2 caps the selection at two pictures. start(102) only records the started intent,
        // which is then used to build the album itself.
        EasyPhotos.createAlbum(host, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.wssy.tag.dq.fileprovider")
                .setCount(2)
                .setNeedCount(false)
                .setPuzzleMenu(false)
                .start(102);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(EasyPhotosActivity.class.getName(), intent.getComponent().getClassName());

        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, intent).setup().get();
        RecyclerView list = album.findViewById(R.id.ep_photos);
        // The list is measured and laid out at an exact 720x1280 so that view holders exist for
        // the clicks below.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // camera cell first, then the newest picture first
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 1 is c.png, 3 is a.png and 2 is b.png. The third tick is over the limit of 2,
        // so it raises the expected toast and b.png stays unticked.
        for (int position : new int[]{1, 3, 2}) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());

        // The paths come back in tick order, c.png then a.png. The width 40 and height 48 are the
        // values stored in the provider rows.
        album.findViewById(R.id.ep_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        Intent result = shadowOf(album).getResultIntent();
        ArrayList<Photo> photos = result.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        assertNotNull(photos);
        assertEquals(Arrays.asList(paths[2], paths[0]), result.getStringArrayListExtra("keyOfEasyPhotosResultPaths"));
        assertEquals(paths[2], photos.get(0).path);
        assertEquals(40, photos.get(0).width);
        assertEquals(48, photos.get(1).height);
    }
}
