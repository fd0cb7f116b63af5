/*
 * Drives the three saved-works lists (video, picture, audio) over real files that ffmpeg makes in
 * the app's fixed save folders. Each test writes media through media, opens a works activity and
 * waits for its folder scan through loaded. It then clicks row views fetched with row and checks
 * the preview intent, the files on disk or the no-data view. The folders are fixed paths shared by
 * every test, so setUp and tearDown empty them around each test and row counts start at zero.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    private static String[] dirs() {
        return new String[]{Key.SAVE_PATH_VIDEO, Key.SAVE_PATH, Key.SAVE_PATH_MUSIC};
    }

    @Before
    public void setUp() {
        for (String dir : dirs()) {
            // createDirs runs before deleteAllFile so the folders exist even on a first run.
            FileUtils.createDirs(dir);
            FileUtils.deleteAllFile(dir);
        }
    }

    @After
    public void tearDown() {
        for (String dir : dirs()) {
            FileUtils.deleteAllFile(dir);
        }
    }

    @Test
    public void savedWorksAppearInTheirOwnListAndOpenTheirPreview() throws Exception {
        // The inputs are ffmpeg's lavfi test sources; media appends the output path last, so each
        // call yields one small file of the named type.
        String video = media(Key.SAVE_PATH_VIDEO, "clip.mp4", "-f", "lavfi", "-i", "testsrc=s=64x48:d=1",
                "-pix_fmt", "yuv420p");
        String png = media(Key.SAVE_PATH, "still.png", "-f", "lavfi", "-i", "color=red:s=32x32", "-frames:v", "1");
        String gif = media(Key.SAVE_PATH, "moving.gif", "-f", "lavfi", "-i", "testsrc=s=32x32:r=5:d=1");
        String music = media(Key.SAVE_PATH_MUSIC, "tone.m4a", "-f", "lavfi", "-i", "sine=d=1", "-c:a", "aac");

        VideoWorksActivity videos = Robolectric.buildActivity(VideoWorksActivity.class).setup().get();
        RecyclerView list = loaded(videos, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0, R.id.im_item_video_pic).performClick();
        // The video row's thumbnail opens PreviewActivity with the file's absolute path under the
        // filepath key.
        assertPreview(videos, PreviewActivity.class, "filepath", video);

        PicWorksActivity pictures = Robolectric.buildActivity(PicWorksActivity.class).setup().get();
        list = loaded(pictures, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // The order of the two picture rows isn't fixed here, so both thumbnails are clicked and
        // the intents are sorted by their target: the GIF goes to PreviewActivity and the PNG to
        // PicturePreviewActivity.
        for (int i = 0; i < 2; i++) {
            row(list, i, R.id.im_item_video_pic).performClick();
        }
        // getNextStartedActivity takes intents off Robolectric's queue in start order, so first
        // and second are the two clicks.
        Intent first = shadowOf(pictures).getNextStartedActivity();
        Intent second = shadowOf(pictures).getNextStartedActivity();
        Intent gifIntent = first.getComponent().getClassName().equals(PreviewActivity.class.getName()) ? first : second;
        Intent pngIntent = gifIntent == first ? second : first;
        assertEquals(gif, gifIntent.getStringExtra("filepath"));
        assertEquals(PicturePreviewActivity.class.getName(), pngIntent.getComponent().getClassName());
        assertEquals(png, pngIntent.getStringExtra("picture_path"));

        MusicWorksActivity musics = Robolectric.buildActivity(MusicWorksActivity.class).setup().get();
        list = loaded(musics, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // For audio the whole item view takes the click, not a child view.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertPreview(musics, PreviewActivity.class, "filepath", music);

        // Each preview is built by hand from the intent the list would have started.
        PreviewActivity gifPreview = Robolectric.buildActivity(PreviewActivity.class, gifIntent).setup().get();
        assertEquals("GIF预览", gifPreview.mTitleText.getText().toString());
        assertEquals(View.VISIBLE, gifPreview.mGifLayout.getVisibility());
        PreviewActivity audioPreview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra(PreviewActivity.PATH, music)).setup().get();
        assertEquals("音频(无画面)", audioPreview.mTitleText.getText().toString());
        PicturePreviewActivity picturePreview = Robolectric.buildActivity(PicturePreviewActivity.class, pngIntent)
                .setup().get();
        assertEquals("图片预览", picturePreview.title.getText().toString());
        assertEquals(View.VISIBLE, picturePreview.title.getVisibility());
        View back = picturePreview.findViewById(R.id.toolbar_return);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // Idling the main looper runs whatever the back click posted before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picturePreview.isFinishing());
    }

    @Test
    public void renameChangesTheNameOnDiskKeepingTheSuffixAndABlankNameChangesNothing() throws Exception {
        String video = media(Key.SAVE_PATH_VIDEO, "old.mp4", "-f", "lavfi", "-i", "testsrc=s=64x48:d=1",
                "-pix_fmt", "yuv420p");
        VideoWorksActivity works = Robolectric.buildActivity(VideoWorksActivity.class).setup().get();
        RecyclerView list = loaded(works, 1);

        // A blank name must leave the file untouched; this is checked before the real rename.
        rename(list, "");
        assertTrue(new File(video).isFile());

        rename(list, "holiday");
        // Renaming to holiday keeps the .mp4 suffix, and the old path must be gone.
        File renamed = new File(Key.SAVE_PATH_VIDEO, "holiday.mp4");
        assertTrue(renamed.isFile());
        assertFalse(new File(video).exists());
        // Laying out again rebinds the row; the name field then shows the new name and is disabled
        // because editing has ended.
        layout(works);
        EditText name = (EditText) row(list, 0, R.id.tv_item_video_name);
        assertEquals("holiday", name.getText().toString());
        assertFalse(name.isEnabled());

        row(list, 0, R.id.im_item_video_pic).performClick();
        // The preview must receive the renamed path, which shows that the row's data changed and
        // not just its text.
        assertPreview(works, PreviewActivity.class, "filepath", renamed.getAbsolutePath());
    }

    @Test
    public void deleteRemovesTheFileAndItsRowAndTheLastOneLeavesTheNoDataView() throws Exception {
        String first = media(Key.SAVE_PATH_VIDEO, "a.mp4", "-f", "lavfi", "-i", "testsrc=s=64x48:d=1",
                "-pix_fmt", "yuv420p");
        // Backdating a.mp4 makes b.mp4 the newer file; the checks below expect row 0 to be b.mp4,
        // so the list shows the newest first.
        new File(first).setLastModified(1_000_000L);
        String second = media(Key.SAVE_PATH_VIDEO, "b.mp4", "-f", "lavfi", "-i", "testsrc=s=64x48:d=1",
                "-pix_fmt", "yuv420p");
        VideoWorksActivity works = Robolectric.buildActivity(VideoWorksActivity.class).setup().get();
        RecyclerView list = loaded(works, 2);

        row(list, 0, R.id.im_video_delete).performClick();
        // The deletion is polled rather than assumed done; the supplier returns null until exactly
        // one row is left.
        Screens.await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        assertFalse(new File(second).exists());
        assertTrue(new File(first).exists());

        // Laying out again binds row 0 to the remaining a.mp4 before it is deleted.
        layout(works);
        row(list, 0, R.id.im_video_delete).performClick();
        // Deleting the last row must hide the list and show the no-data layout.
        Screens.await(() -> works.no_data_layout.getVisibility() == View.VISIBLE ? true : null);
        assertFalse(new File(first).exists());
        assertEquals(View.GONE, list.getVisibility());

        String music = media(Key.SAVE_PATH_MUSIC, "tone.m4a", "-f", "lavfi", "-i", "sine=d=1", "-c:a", "aac");
        MusicWorksActivity musics = Robolectric.buildActivity(MusicWorksActivity.class).setup().get();
        // Audio rows use their own delete button id.
        row(loaded(musics, 1), 0, R.id.item_music_delete).performClick();
        View noData = musics.findViewById(R.id.works_no_data);
        Screens.await(() -> noData.getVisibility() == View.VISIBLE ? true : null);
        assertFalse(new File(music).exists());
    }

    @Test
    public void anEmptyFolderShowsTheNoDataView() {
        Activity pictures = Robolectric.buildActivity(PicWorksActivity.class).setup().get();
        assertNoData(pictures, "还未制作任何图片~~");
        Activity musics = Robolectric.buildActivity(MusicWorksActivity.class).setup().get();
        assertNoData(musics, "还未制作任何音频~~");
    }

    /**
     * Polls until the no-data view shows, then checks that the list is gone and that the message
     * matches this screen's media type.
     */
    private static void assertNoData(Activity activity, String text) {
        View noData = activity.findViewById(R.id.works_no_data);
        Screens.await(() -> noData.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, activity.findViewById(R.id.works_list).getVisibility());
        assertEquals(text, ((TextView) activity.findViewById(R.id.tv_on_data)).getText().toString());
    }

    private static void rename(RecyclerView list, String name) {
        // The edit button must enable the name field. IME_ACTION_DONE then fires the field's
        // editor action listener as the keyboard's done key would, and idling runs what that
        // listener posts.
        row(list, 0, R.id.im_video_edit).performClick();
        EditText editText = (EditText) row(list, 0, R.id.tv_item_video_name);
        assertTrue(editText.isEnabled());
        editText.setText(name);
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPreview(Activity from, Class<?> preview, String key, String path) {
        // Consumes the next started intent, so consecutive calls check consecutive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(preview.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra(key));
    }

    /** Waits for the folder scan to fill the list with count rows, then lays the rows out. */
    private static RecyclerView loaded(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.works_list);
        Screens.await(() -> list.getAdapter().getItemCount() == count ? true : null);
        // Rows only get views once laid out, so layout runs after the count matches; without it
        // row would find nothing.
        layout(activity);
        return list;
    }

    private static void layout(Activity activity) {
        // Idle first so pending adapter updates are applied, then measure and lay out the whole
        // window at a fixed 720 by 1280 so RecyclerView creates and binds views for the visible
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static View row(RecyclerView list, int position, int id) {
        // getViewByPosition looks the view up through the row's bound holder, so the row must
        // already be laid out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getViewByPosition(position, id);
    }

    private static String media(String dir, String name, String... input) throws Exception {
        // The file goes straight into the given save folder, where the works screens scan; the
        // absolute path is returned so it can be compared with intent extras.
        File file = new File(dir, name);
        List<String> args = new ArrayList<>(Arrays.asList(input));
        args.add(file.getPath());
        ToolMedia.ffmpeg(args.toArray(new String[0]));
        return file.getAbsolutePath();
    }
}
