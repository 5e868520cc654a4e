/*
 * Stand-in for the android-ffmpeg-java library's controller (not served by a Maven registry): it
 * builds ffmpeg command lines and runs the ffmpeg program found in the given folder, streaming
 * its output lines and exit value to the callback. The library ships its own ffmpeg binary; none
 * is here, so where the folder holds no "ffmpeg" program running a command fails with an
 * IOException, as starting a missing program does.
 */
package org.ffmpeg.android;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FfmpegController {

    private final File ffmpegBinary;

    public FfmpegController(Context context, File ffmpegDir) throws IOException {
        if (!ffmpegDir.isDirectory() && !ffmpegDir.mkdirs()) {
            throw new IOException("Cannot create " + ffmpegDir);
        }
        ffmpegBinary = new File(ffmpegDir, "ffmpeg");
    }

    /** The ffmpeg program the commands start with. */
    public String getBinaryPath() {
        return ffmpegBinary.getAbsolutePath();
    }

    /** Runs the command (program path first) and waits for it; the callback hears its output and exit value. */
    public void execFFMPEG(List<String> cmd, ShellUtils.ShellCallback callback) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                callback.shellOut(line);
            }
        }
        callback.processComplete(process.waitFor());
    }

    /**
     * Transcodes the clip's kept part to an H.264 MP4 at outPath with the clip's size, rate factor,
     * frame rate and preset; enableExperimental lets ffmpeg use its experimental AAC encoder.
     */
    public void processVideo(Clip in, boolean enableExperimental, String outPath, ShellUtils.ShellCallback callback)
            throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(getBinaryPath());
        cmd.add("-y");
        long startMs = in.startTime == null || in.startTime.isEmpty() ? 0 : Long.parseLong(in.startTime);
        if (startMs > 0) {
            cmd.add("-ss");
            cmd.add(seconds(startMs));
        }
        cmd.add("-i");
        cmd.add(in.path);
        if (in.duration > 0) {
            cmd.add("-t");
            cmd.add(seconds(in.duration));
        }
        if (in.width > 0 && in.height > 0) {
            cmd.add("-vf");
            cmd.add("scale=" + in.width + ":" + in.height);
        }
        cmd.add("-vcodec");
        cmd.add("libx264");
        if (in.crf > 0) {
            cmd.add("-crf");
            cmd.add(String.valueOf(in.crf));
        }
        if (in.frameRate > 0) {
            cmd.add("-r");
            cmd.add(String.valueOf(in.frameRate));
        }
        if (in.preset != null) {
            cmd.add("-preset");
            cmd.add(in.preset);
        }
        if (enableExperimental) {
            cmd.add("-strict");
            cmd.add("-2");
        }
        cmd.add(outPath);
        execFFMPEG(cmd, callback);
    }

    private static String seconds(long millis) {
        return String.format(Locale.US, "%.3f", millis / 1000.0);
    }
}
