package com.dalveren.sz.ffmpeg;

/**
 * Runs an ffmpeg command line (the arguments after {@code ffmpeg}) in the media SDK's native ffmpeg build.
 * Without the library (see {@link FfmpegLibrary}) nothing runs and the command fails.
 */
public final class FfmpegCommand {

    private FfmpegCommand() {
    }

    /** True when the command ran to its end with exit code 0. */
    public static boolean run(String... args) {
        if (args == null || args.length == 0 || !FfmpegLibrary.isAvailable()) {
            return false;
        }
        return ffmpegRun(args) == 0;
    }

    private static native int ffmpegRun(String[] args);
}
