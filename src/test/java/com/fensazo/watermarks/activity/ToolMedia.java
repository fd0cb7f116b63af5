package com.fensazo.watermarks.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Media made with ffmpeg for the tool screens, and the framework's view of it in Robolectric. */
final class ToolMedia {

    static String run(String... cmd) throws Exception {
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        if (process.waitFor() != 0) {
            throw new java.io.IOException(String.join(" ", cmd) + "\n" + out);
        }
        return out.toString();
    }

    static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        run(cmd.toArray(new String[0]));
    }

    /** A w x h clip of the test pattern, with a sine of the given frequency or no sound (hz 0). */
    static String video(String path, int w, int h, double seconds, int hz) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i", "testsrc=s=" + w + "x" + h + ":r=10:d=" + seconds));
        if (hz > 0) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=" + hz + ":sample_rate=44100:duration=" + seconds, "-c:a", "aac"));
        }
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", "-shortest", path));
        ffmpeg(cmd.toArray(new String[0]));
        register(path);
        return path;
    }

    static String probe(String path, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=noprint_wrappers=1:nokey=1", path).trim();
    }

    static double duration(String path) throws Exception {
        return Double.parseDouble(probe(path, "format=duration").split("\n")[0]);
    }

    /** Mean volume in dB of the sound after the filter, e.g. "lowpass=f=800" for the low tone. */
    static double volume(String path, String filter) throws Exception {
        String log = run("ffmpeg", "-v", "info", "-i", path, "-vn", "-af", filter + ",volumedetect", "-f", "null", "-");
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+|-inf) dB").matcher(log);
        if (!m.find()) {
            throw new AssertionError("no volume in " + log);
        }
        return m.group(1).equals("-inf") ? -200 : Double.parseDouble(m.group(1));
    }

    /** The largest difference of a colour channel between the two pictures in the box. */
    static int difference(Bitmap a, Bitmap b, int left, int top, int right, int bottom) {
        int max = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                for (int shift = 0; shift <= 16; shift += 8) {
                    max = Math.max(max, Math.abs(((p >> shift) & 0xff) - ((q >> shift) & 0xff)));
                }
            }
        }
        return max;
    }

    /** The names of the files in the folder, none if it is missing. */
    static Set<String> names(String dir) {
        String[] names = new File(dir).list();
        return names == null ? new HashSet<>() : new HashSet<>(Arrays.asList(names));
    }

    /** What MediaExtractor, MediaMetadataRetriever and MediaPlayer read from the file on a device. */
    static void register(String path) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(any -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DataSource source = DataSource.toDataSource(path);
        String[] size = probe(path, "stream=width,height").split("\n");
        long us = (long) (duration(path) * 1000000);
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        video.setLong(MediaFormat.KEY_DURATION, us);
        ShadowMediaExtractor.addTrack(source, video, new byte[0]);
        if (probe(path, "stream=codec_type").contains("audio")) {
            MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
            audio.setLong(MediaFormat.KEY_DURATION, us);
            ShadowMediaExtractor.addTrack(source, audio, new byte[0]);
        }
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size[0]);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size[1]);
    }

    /** The VideoView's player reporting it is ready, as the framework does once the file is opened. */
    static void prepared(VideoView view, String path) throws Exception {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
    }

    /** As prepared, for a w x h video (Robolectric's player reports 0 x 0). */
    static void prepared(VideoView view, int w, int h) {
        MediaPlayer player = new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return w;
            }

            @Override
            public int getVideoHeight() {
                return h;
            }
        };
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The VIP state the server's start-up answer leaves in the SDK's store. */
    static void vip(boolean member) {
        String json = member ? "{\"issucc\":true,\"vip\":{\"time\":\"2099-12-31\",\"isout\":false}}"
                : "{\"issucc\":true,\"vip\":{\"time\":\"2000-01-01\",\"isout\":true}}";
        DataSaveUtils.getInstance().saveUpdate(new Gson().fromJson(json, UpdateBean.class));
    }

    /** Runs the main looper until the condition holds (background jobs post their results to it). */
    static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private ToolMedia() {
    }
}
