// Stand-in for EpMedia's EpEditor: builds ffmpeg command lines for rotate, merge and speed and runs them with FFmpegCmd
package VideoHandle;

import Jni.FFmpegCmd;
import Jni.VideoUitls;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class EpEditor {

    public enum PTS {
        ALL
    }

    public static class OutputOption {
        private final String outPath;
        private int width;
        private int height;
        /** Frames per second, 0 keeps the source rate. */
        public int frameRate;
        /** Video bit rate in Mbit/s, 0 leaves it to the encoder. */
        public int bitRate;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        private void appendEncoding(CmdList cmd) {
            if (frameRate > 0) {
                cmd.append("-r").append(String.valueOf(frameRate));
            }
            if (bitRate > 0) {
                cmd.append("-b:v").append(bitRate + "M");
            }
            cmd.append("-c:v").append("libx264").append("-preset").append("superfast")
                    .append("-pix_fmt").append("yuv420p").append("-c:a").append("aac").append(outPath);
        }

        private String fitFilter() {
            if (width <= 0 || height <= 0) {
                return "";
            }
            int w = width / 2 * 2;
            int h = height / 2 * 2;
            return "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease,pad=" + w + ":" + h
                    + ":(ow-iw)/2:(oh-ih)/2,setsar=1";
        }
    }

    /** Applies the clip's edits (rotation) and writes it with the output options. */
    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        // Only rotation becomes a filter here; the EpVideo edits EpMedia supports, such as
        // cropping, trimming, added text and filters, have no counterpart in this stub.
        String filters = join(video.filters(), option.fitFilter());
        CmdList cmd = new CmdList();
        cmd.append("ffmpeg").append("-y").append("-i").append(video.getVideoPath());
        if (!filters.isEmpty()) {
            cmd.append("-vf").append(filters);
        }
        option.appendEncoding(cmd);
        FFmpegCmd.exec(cmd.toArray(new String[0]), VideoUitls.getDuration(video.getVideoPath()), listener);
    }

    /**
     * Joins the clips one after another at the output size (each fitted and padded), with their sound
     * when every clip has a sound track. Without a set size the clips must already share one.
     */
    public static void merge(List<EpVideo> videos, OutputOption option, OnEditorListener listener) {
        boolean withAudio = true;
        long duration = 0;
        for (EpVideo video : videos) {
            withAudio &= hasAudio(video.getVideoPath());
            duration += VideoUitls.getDuration(video.getVideoPath());
        }
        int rate = option.frameRate > 0 ? option.frameRate : 30;
        CmdList cmd = new CmdList();
        cmd.append("ffmpeg").append("-y");
        StringBuilder graph = new StringBuilder();
        StringBuilder inputs = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            EpVideo video = videos.get(i);
            cmd.append("-i").append(video.getVideoPath());
            graph.append('[').append(i).append(":v]")
                    .append(join(join(video.filters(), option.fitFilter()), "fps=" + rate + ",format=yuv420p"))
                    .append("[v").append(i).append("];");
            inputs.append("[v").append(i).append(']');
            if (withAudio) {
                graph.append('[').append(i).append(":a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo[a")
                        .append(i).append("];");
                inputs.append("[a").append(i).append(']');
            }
        }
        graph.append(inputs).append("concat=n=").append(videos.size()).append(":v=1:a=")
                .append(withAudio ? 1 : 0).append(withAudio ? "[v][a]" : "[v]");
        cmd.append("-filter_complex").append(graph.toString()).append("-map").append("[v]");
        if (withAudio) {
            cmd.append("-map").append("[a]");
        }
        option.appendEncoding(cmd);
        FFmpegCmd.exec(cmd.toArray(new String[0]), duration, listener);
    }

    /** Plays the clip times as fast: 2 halves its length, 0.5 doubles it; the sound keeps its pitch. */
    public static void changePTS(String videoIn, String out, float times, PTS pts, OnEditorListener listener) {
        // The pts argument is not read: in EpMedia it chooses whether the picture, the sound or
        // both are retimed, but here the picture always is, and the sound is whenever the file has
        // one.
        CmdList cmd = new CmdList();
        cmd.append("ffmpeg").append("-y").append("-i").append(videoIn)
                .append("-filter:v").append("setpts=PTS/" + times);
        if (hasAudio(videoIn)) {
            cmd.append("-filter:a").append(atempo(times));
        }
        cmd.append("-c:v").append("libx264").append("-preset").append("superfast")
                .append("-pix_fmt").append("yuv420p").append("-c:a").append("aac").append(out);
        FFmpegCmd.exec(cmd.toArray(new String[0]), (long) (VideoUitls.getDuration(videoIn) / times), listener);
    }

    /** atempo takes 0.5 to 100 per filter, so slower rates are chained. */
    private static String atempo(float times) {
        StringBuilder chain = new StringBuilder();
        float rest = times;
        while (rest < 0.5f) {
            chain.append("atempo=0.5,");
            rest *= 2;
        }
        return chain.append("atempo=").append(rest).toString();
    }

    private static String join(String a, String b) {
        return a.isEmpty() ? b : b.isEmpty() ? a : a + "," + b;
    }

    private static boolean hasAudio(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a",
                    "-show_entries", "stream=index", "-of", "csv=p=0", path).start();
            String line;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                line = reader.readLine();
            }
            return process.waitFor() == 0 && line != null && !line.trim().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
