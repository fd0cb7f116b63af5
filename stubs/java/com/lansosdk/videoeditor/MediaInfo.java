// Stand-in for LanSo's MediaInfo: reads a media file's video stream with Debian's ffprobe
package com.lansosdk.videoeditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaInfo {
    private final String filePath;
    /**
     * Only the video stream's values and the duration are kept here, while the library's MediaInfo
     * also reports the audio stream, such as its codec and sample rate.
     */
    public String vCodecName;
    public int vWidth;
    public int vHeight;
    /** Seconds; the container's duration when the stream does not tell it. */
    public float vDuration;
    public String vPixelFmt;
    long bitRate;

    public MediaInfo(String path) {
        this.filePath = path;
    }

    /** False when the file is missing or ffprobe finds no stream in it. */
    public boolean prepare() {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        List<Map<String, String>> sections = new ArrayList<>();
        try {
            // The file is probed by an external ffprobe process, where the library probes it with
            // its own native code, so a device without ffprobe on PATH gets false here.
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "stream=codec_type,codec_name,width,height,pix_fmt,duration:format=duration,bit_rate",
                    filePath).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.equals("[STREAM]") || line.equals("[FORMAT]")) {
                        Map<String, String> section = new HashMap<>();
                        section.put("section", line);
                        sections.add(section);
                    } else if (line.contains("=") && !sections.isEmpty()) {
                        sections.get(sections.size() - 1).put(line.substring(0, line.indexOf('=')),
                                line.substring(line.indexOf('=') + 1));
                    }
                }
            }
            if (process.waitFor() != 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        boolean streams = false;
        Map<String, String> video = null;
        for (Map<String, String> section : sections) {
            if (section.get("section").equals("[FORMAT]")) {
                vDuration = number(section.get("duration"));
                bitRate = (long) number(section.get("bit_rate"));
            } else {
                streams = true;
                if (video == null && "video".equals(section.get("codec_type"))) {
                    video = section;
                }
            }
        }
        if (video != null) {
            vCodecName = video.get("codec_name");
            vWidth = (int) number(video.get("width"));
            vHeight = (int) number(video.get("height"));
            String pixelFormat = video.get("pix_fmt");
            vPixelFmt = pixelFormat == null || pixelFormat.equals("unknown") ? null : pixelFormat;
            if (number(video.get("duration")) > 0) {
                vDuration = number(video.get("duration"));
            }
        }
        return streams;
    }

    private static float number(String value) {
        try {
            return value == null ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
