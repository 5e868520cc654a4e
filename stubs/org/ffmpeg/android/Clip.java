/*
 * Stand-in for the android-ffmpeg-java library's media clip (not served by a Maven registry): a
 * video file with the part to keep and the output settings a transcode applies to it.
 */
package org.ffmpeg.android;

public class Clip {

    public String path;
    /** Where the kept part starts, in milliseconds, as text; null or "0" keeps from the start. */
    public String startTime;
    /** How long the kept part is, in milliseconds; 0 keeps the rest of the video. */
    public long duration;
    /** Output size in pixels; 0 keeps the input's. */
    public int width;
    public int height;
    /** x264 constant rate factor; 0 leaves the encoder's default. */
    public int crf;
    /** Output frames per second; 0 keeps the input's. */
    public int frameRate;
    /** x264 preset name ("veryfast" …); null leaves the encoder's default. */
    public String preset;

    public Clip(String path) {
        this.path = path;
    }
}
