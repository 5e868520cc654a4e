/*
 * Stand-in for the android-ffmpeg-java library's shell helper (an FFmpeg wrapper for Android that
 * no Maven registry serves): the callback a running ffmpeg command reports to.
 */
package org.ffmpeg.android;

public class ShellUtils {

    /** Hears each output line of the command, then its exit value (0 on success). */
    public interface ShellCallback {
        void shellOut(String shellLine);

        void processComplete(int exitValue);
    }
}
