// Stand-in for RxFFmpeg's RxFFmpegInvoke: runs an ffmpeg argv with Debian's ffmpeg (found on PATH) in a process
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static volatile RxFFmpegInvoke instance;

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    /**
     * command[0] is "ffmpeg". The job runs on the io scheduler and reports on the main thread; the
     * progress is measured against the first input's duration. Disposing the subscriber kills the process.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            List<String> args = new ArrayList<>();
            args.add("ffmpeg");
            args.addAll(Arrays.asList("-hide_banner", "-nostdin", "-nostats", "-progress", "pipe:1"));
            args.addAll(Arrays.asList(command).subList(1, command.length));
            // Runs an ffmpeg executable in a separate process, where the library runs its bundled
            // ffmpeg in the app's own process through JNI.
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            // There is no exit() method here as in the library; only disposing the subscription
            // stops the job, by killing the process.
            emitter.setCancellable(process::destroy);
            long total = 0;
            Deque<String> log = new ArrayDeque<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher m = DURATION.matcher(line);
                    if (total == 0 && m.find()) {
                        total = (long) ((Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                + Double.parseDouble(m.group(3))) * 1000000);
                    } else if (line.startsWith("out_time_us=")) {
                        try {
                            long time = Long.parseLong(line.substring(12));
                            int percent = total > 0 ? (int) Math.min(100, Math.max(0, time * 100 / total)) : 0;
                            emitter.onNext(new RxFFmpegProgress(percent, time, false));
                        } catch (NumberFormatException ignored) {
                        }
                    } else if (!line.contains("=")) {
                        log.addLast(line);
                        if (log.size() > 3) {
                            log.removeFirst();
                        }
                    }
                }
            }
            int code = process.waitFor();
            if (emitter.isCancelled()) {
                return;
            }
            if (code == 0) {
                emitter.onComplete();
            } else if (String.join("\n", log).contains("received signal")) {
                emitter.onNext(new RxFFmpegProgress(0, 0, true));
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException(String.join("\n", log)));
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
