/*
 * Stand-in for the android-ffmpeg-java library's crop filter (not served by a Maven registry):
 * keeps the width x height area whose top left corner is at x, y ("crop=w:h:x:y").
 */
package org.ffmpeg.android.filters;

public class CropVideoFilter extends VideoFilter {

    private final String outWidth;
    private final String outHeight;
    private final String x;
    private final String y;

    public CropVideoFilter(String outWidth, String outHeight, String x, String y) {
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.x = x;
        this.y = y;
    }

    @Override
    public String getFilterString() {
        return "crop=" + outWidth + ":" + outHeight + ":" + x + ":" + y;
    }
}
