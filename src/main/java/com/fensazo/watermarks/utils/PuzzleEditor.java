/*
 * Builds an ffmpeg filter graph that fits the first two videos into equal cells and stacks them.
 * It then runs the graph through the inherited executeFFmpeg, producing an mp4 with x264 video and
 * AAC audio.
 */
package com.fensazo.watermarks.utils;

import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

import java.util.List;

/**
 * 拼视频：把两个视频拼进一个 w x h 的画面。themeId 0 上下拼（各占上下一半），1 左右拼（各占左右一半）；
 * 每个视频按比例缩放放进自己的一半，空处留黑。时长取较长的一个，声音取第一个视频的。
 */
public class PuzzleEditor extends VideoEditor {
    private static final int THEME_UP_DOWN = 0;

    public String executeScaleVideo(int w, int h, List<String> videos, int themeId) {
        // Rounds both sides down to even numbers because yuv420p needs even sizes; for example,
        // 721 x 1281 becomes 720 x 1280.
        int width = w / 2 * 2;
        int height = h / 2 * 2;
        boolean upDown = themeId == THEME_UP_DOWN;
        // Each half is kept even as well; for a width of 722 each cell is 360, and the final pad
        // fills in the leftover 2 pixels.
        int cellW = upDown ? width : width / 4 * 2;
        int cellH = upDown ? height / 4 * 2 : height;
        String cell = "scale=" + cellW + ":" + cellH + ":force_original_aspect_ratio=decrease,pad=" + cellW + ":" + cellH
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25";
        String graph = "[0:v]" + cell + "[a];[1:v]" + cell + "[b];[a][b]" + (upDown ? "vstack" : "hstack")
                + "=inputs=2,pad=" + width + ":" + height + "[v]";
        // Duration is the longest input that can be read; unreadable files are skipped, and if
        // none can be read the duration stays 0.
        float duration = 0;
        for (String video : videos) {
            MediaInfo info = new MediaInfo(video);
            if (info.prepare()) {
                duration = Math.max(duration, info.vDuration);
            }
        }
        // Only items 0 and 1 are used, so a list shorter than two throws. The 0:a? map takes the
        // first video's audio only if it has any.
        return executeFFmpeg(duration, ".mp4", "-i", videos.get(0), "-i", videos.get(1), "-filter_complex", graph,
                "-map", "[v]", "-map", "0:a?", "-c:v", "libx264", "-preset", "superfast", "-pix_fmt", "yuv420p",
                "-c:a", "aac");
    }
}
