// Stand-in for EpMedia's FFmpegCmd: runs Debian's ffmpeg (found on PATH) in a process on a thread of its own
package Jni;

import VideoHandle.OnEditorListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.LongConsumer;

public class FFmpegCmd {

    /**
     * cmds starts with "ffmpeg"; duration is the output length in microseconds, against which
     * ffmpeg's reported time gives the progress fraction. The listener is called on the job's thread.
     */
    public static void exec(String[] cmds, long duration, OnEditorListener listener) {
        new Thread(() -> {
            boolean done = run(cmds, time -> {
                if (duration > 0) {
                    listener.onProgress(Math.min(1f, Math.max(0f, (float) time / duration)));
                }
            });
            if (done) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }, "FFmpegCmd").start();
    }

    /**
     * Runs cmds (cmds[0] is "ffmpeg") in the calling thread, handing each output time ffmpeg reports,
     * in microseconds, to outTime. True when ffmpeg exits 0 having written the output file, the last argument.
     */
    public static boolean run(String[] cmds, LongConsumer outTime) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.addAll(Arrays.asList("-nostdin", "-nostats", "-progress", "pipe:1"));
        args.addAll(Arrays.asList(cmds).subList(1, cmds.length));
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("out_time_us=")) {
                        try {
                            outTime.accept(Long.parseLong(line.substring(12)));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            String out = cmds[cmds.length - 1];
            return process.waitFor() == 0 && new File(out).length() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
