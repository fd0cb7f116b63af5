/*
 * Tests the two music screens, VideoChangeDubActivity and AudioVideoSynthesisActivity, plus
 * SelectMusicActivity, which feeds them. Source videos come from ToolMedia.video in a temporary
 * folder. A track is picked either through the real selector screen (pickBundledTrack) or by
 * posting a MusicBean on the default EventBus (pickMusic). Output videos are found by name against
 * a snapshot of Key.SAVE_PATH_VIDEO and judged by measuring loudness through the ffmpeg filters
 * LOW and HIGH: LOW keeps the 440 Hz track, HIGH keeps the video's own higher sound. Other tests
 * drive playback on the MediaPlayer fields read by reflection.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.MusicBean;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.ConstantUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;

/** Soundtrack replaced (job 14) and background music mixed at two volumes (job 30). */
@RunWith(RobolectricTestRunner.class)
public class MusicToolsTest {
    /**
     * Two 800 Hz low-passes in a row pass the 440 Hz track and cut higher sound more steeply than
     * one would.
     */
    private static final String LOW = "lowpass=f=800,lowpass=f=800";
    /**
     * Two 2000 Hz high-passes in a row cut the 440 Hz track, so what remains measures the video's
     * original sound.
     */
    private static final String HIGH = "highpass=f=2000,highpass=f=2000";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Picks the bundled 440 Hz track in SelectMusicActivity opened by the screen's button. */
    private void pickBundledTrack(Intent selectIntent) throws Exception {
        // The selector copies its bundled tracks under music/ in external files when it starts;
        // the test waits up to 10 seconds for the 440 Hz copy.
        SelectMusicActivity select = Robolectric.buildActivity(SelectMusicActivity.class, selectIntent).setup().get();
        File copied = new File(select.getExternalFilesDir(null), "music/tone_440.mp3");
        ToolMedia.waitUntil(copied::exists, 10000);
        // The host gives each test class a new files folder, while MUSIC_STORAGE_DIR is fixed by the first class
        // that loads it: where they differ, bring the copied tracks to where the screen reads them (on a phone,
        // one folder).
        File track = new File(ConstantUtils.MUSIC_STORAGE_DIR + "tone_440.mp3");
        // Copies only when missing, because Files.copy throws if the target already exists.
        if (!track.exists()) {
            track.getParentFile().mkdirs();
            java.nio.file.Files.copy(copied.toPath(), track.toPath());
        }
        // A fixed 720x1280 size makes the RecyclerView bind rows, and position 1 is the row for
        // the 440 Hz track.
        RecyclerView list = select.findViewById(R.id.sm_recyclerview);
        list.measure(720, 1280);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking a row finishes the selector; waits up to 20 seconds for that.
        ToolMedia.waitUntil(select::isFinishing, 20000);
    }

    /**
     * Returns the first file in the video folder whose name is not in the snapshot, or null while
     * none has appeared; the wait loops treat null as not ready.
     */
    private File newVideo(Set<String> before) throws Exception {
        for (String name : ToolMedia.names(Key.SAVE_PATH_VIDEO)) {
            if (!before.contains(name)) {
                return new File(Key.SAVE_PATH_VIDEO, name);
            }
        }
        return null;
    }

    @Test
    public void dubReplacesTheSoundWithTheTrackCutToTheVideo() throws Exception {
        String src = ToolMedia.video(tmp.newFile("src.mp4").getPath(), 160, 120, 3, 3000);
        VideoChangeDubActivity dub = Robolectric.buildActivity(VideoChangeDubActivity.class,
                new Intent().putExtra("result", src)).setup().get();

        dub.findViewById(R.id.choose_music).performClick();
        Intent select = shadowOf(dub).getNextStartedActivity();
        assertEquals(SelectMusicActivity.class.getName(), select.getComponent().getClassName());
        // The selector receives the source video in the "path" extra, not in "result".
        assertEquals(src, select.getStringExtra("path"));
        pickBundledTrack(select);

        Set<String> before = ToolMedia.names(Key.SAVE_PATH_VIDEO);
        dub.findViewById(R.id.make_video).performClick();
        // The output counts as ready only once it exists, is non-empty and has a positive probed
        // duration. Probing a half-written file may throw, which counts as not ready.
        ToolMedia.waitUntil(() -> {
            try {
                File out = newVideo(before);
                return out != null && out.length() > 0 && ToolMedia.duration(out.getPath()) > 0;
            } catch (Exception e) {
                return false;
            }
        }, 30000);
        ToolMedia.waitUntil(() -> !dub.isFinishing(), 1000);
        String out = newVideo(before).getPath();
        Thread.sleep(500);
        // The tone must be audible, and the high band at least 30 below it, showing that the
        // source sound was replaced. The length must stay 3.0 seconds within 0.3, so the track is
        // cut to the video.
        assertTrue("the picked tone is heard", ToolMedia.volume(out, LOW) > -40);
        assertTrue("the original sound is gone", ToolMedia.volume(out, HIGH) < ToolMedia.volume(out, LOW) - 30);
        assertEquals(3.0, ToolMedia.duration(out), 0.3);
    }

    @Test
    public void dubRefusesToMakeAVideoWithoutMusic() throws Exception {
        String src = ToolMedia.video(tmp.newFile("src.mp4").getPath(), 160, 120, 1, 3000);
        VideoChangeDubActivity dub = Robolectric.buildActivity(VideoChangeDubActivity.class,
                new Intent().putExtra("result", src)).setup().get();
        Set<String> before = ToolMedia.names(Key.SAVE_PATH_VIDEO);
        dub.findViewById(R.id.make_video).performClick();
        Thread.sleep(1000);
        ToolMedia.waitUntil(() -> true, 100);
        // A second after pressing make with no track, the folder's names must equal the snapshot.
        assertEquals(before, ToolMedia.names(Key.SAVE_PATH_VIDEO));
    }

    @Test
    public void synthesisMixesTheMusicAtTheChosenVolumes() throws Exception {
        String src = ToolMedia.video(tmp.newFile("src.mp4").getPath(), 160, 120, 3, 3000);
        AudioVideoSynthesisActivity avs = Robolectric.buildActivity(AudioVideoSynthesisActivity.class,
                new Intent().putExtra("result", src)).setup().get();
        ToolMedia.prepared(avs.avsVideoView, src);
        ((SeekBar) avs.findViewById(R.id.avs_original_sound_volume)).setProgress(10);
        ((SeekBar) avs.findViewById(R.id.avs_music_volume)).setProgress(100);

        // With the original sound at 10 and the music at 100, the mix must keep the original
        // audible above -60 yet at least 12 below the music.
        avs.findViewById(R.id.avs_add_music).performClick();
        pickBundledTrack(shadowOf(avs).getNextStartedActivity());

        Set<String> before = ToolMedia.names(Key.SAVE_PATH_VIDEO);
        avs.findViewById(R.id.toolbar_menu_img).performClick();
        // Waits for the dialog holding bpbd_title rather than for any showing dialog, up to 30
        // seconds.
        ToolMedia.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bpbd_title) != null, 30000);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.bpbd_title);
        assertEquals("视频编辑成功", title.getText().toString());
        String out = newVideo(before).getPath();
        double music = ToolMedia.volume(out, LOW);
        double original = ToolMedia.volume(out, HIGH);
        assertTrue("music heard", music > -40);
        assertTrue("original kept but quieter: " + original + " vs " + music, original > -60 && original < music - 12);
    }

    @Test
    public void synthesisControlsWorkBeforeThePreviewIsReadyAndMusicPausesWithTheScreen() throws Exception {
        String src = ToolMedia.video(tmp.newFile("src.mp4").getPath(), 160, 120, 3, 3000);
        ActivityController<AudioVideoSynthesisActivity> screen = Robolectric.buildActivity(AudioVideoSynthesisActivity.class,
                new Intent().putExtra("result", src)).setup();
        AudioVideoSynthesisActivity avs = screen.get();
        ((SeekBar) avs.findViewById(R.id.avs_original_sound_volume)).setProgress(50);
        // Play is pressed before the preview is prepared and must still start the VideoView; the
        // second click toggles it back.
        Screens.click(avs, R.id.avs_play);
        assertTrue(avs.avsVideoView.isPlaying());
        Screens.click(avs, R.id.avs_play);

        // Once prepared as 320x180, the view takes its container's width and keeps that ratio in
        // height; for a width of 720 the height is 720 * 180 / 320 = 405, and the assert allows 1
        // for rounding.
        ToolMedia.prepared(avs.avsVideoView, 320, 180);
        ViewGroup.LayoutParams size = avs.avsVideoView.getLayoutParams();
        assertEquals(avs.avsVideo.getWidth(), size.width);
        assertEquals(size.width * 180 / 320, size.height, 1);

        // After the music arrives, the player must be playing, and it must stop when the screen
        // pauses.
        MediaPlayer music = pickMusic(avs, src, "mMusicPlayer");
        assertTrue(music.isPlaying());
        screen.pause();
        assertFalse(music.isPlaying());
    }

    @Test
    public void dubPreviewPlaysBeforeItIsReadyAndTheMusicFollowsIt() throws Exception {
        String src = ToolMedia.video(tmp.newFile("src.mp4").getPath(), 160, 120, 3, 3000);
        ActivityController<VideoChangeDubActivity> screen = Robolectric.buildActivity(VideoChangeDubActivity.class,
                new Intent().putExtra("result", src)).setup();
        VideoChangeDubActivity dub = screen.get();
        VideoView view = dub.findViewById(R.id.videoView);
        dub.findViewById(R.id.vs_iv_play).performClick();
        assertTrue(view.isPlaying());
        dub.findViewById(R.id.vs_iv_play).performClick();

        ToolMedia.prepared(view, 320, 180);
        View layout = dub.findViewById(R.id.layout_video);
        assertEquals(layout.getWidth(), view.getLayoutParams().width);
        assertEquals(layout.getWidth() * 180 / 320, view.getLayoutParams().height, 1);

        MediaPlayer music = pickMusic(dub, src, "musicPlayer");
        assertTrue(music.isPlaying());
        // EMULATE makes the shadow player fail on calls made in an invalid state, as a real player
        // does, instead of letting them pass.
        shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The video plays to its end, then play is pressed again.
        view.pause();
        // The end of the video is simulated by pausing the view and calling its completion
        // listener; pressing play after that must restart the music as well.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        dub.findViewById(R.id.vs_iv_play).performClick();
        assertTrue(music.isPlaying());
        screen.pause();
        assertFalse(music.isPlaying());
    }

    @Test
    public void dubClosedRightAfterPickingMusic() throws Exception {
        String src = ToolMedia.video(tmp.newFile("src.mp4").getPath(), 160, 120, 1, 3000);
        ActivityController<VideoChangeDubActivity> screen = Robolectric.buildActivity(VideoChangeDubActivity.class,
                new Intent().putExtra("result", src)).setup();
        ToolMedia.prepared(screen.get().findViewById(R.id.videoView), 160, 120);
        EventBus.getDefault().post(new MusicBean("tone", src));
        // The screen is torn down before its delayed music start runs; the test passes if the
        // later looper run throws nothing.
        screen.pause().stop().destroy();
        // The toggle that would have started the music a second later must not run on the closed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void tappingThePlayingTrackTwiceStopsAndReplaysIt() throws Exception {
        String src = ToolMedia.video(tmp.newFile("src.mp4").getPath(), 160, 120, 1, 3000);
        SelectMusicActivity select = Robolectric.buildActivity(SelectMusicActivity.class,
                new Intent().putExtra("path", src)).setup().get();
        RecyclerView list = select.findViewById(R.id.sm_recyclerview);
        list.measure(720, 1280);
        list.layout(0, 0, 720, 1280);
        // The play icon of the row at position 1.
        View play = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_play);
        play.performClick();
        MediaPlayer player = field(select, "mMediaPlayer");
        assertTrue(player.isPlaying());
        // A player started again after stop() without prepare() fails, as on a device.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The first extra tap stops the playing track, and the next one must start it again.
        play.performClick();
        assertFalse(player.isPlaying());
        play.performClick();
        assertTrue(player.isPlaying());
    }

    /** Music arriving from SelectMusicActivity; the screen starts it with the video a second later. */
    private static MediaPlayer pickMusic(Object screen, String path, String playerField) throws Exception {
        EventBus.getDefault().post(new MusicBean("tone", path));
        // Advancing the main looper by 1100 ms runs past the one-second delay before the screen
        // starts the music.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return field(screen, playerField);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so the field must be declared on
        // the screen class itself, not on a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
