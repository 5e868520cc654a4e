/*
 * Stand-in for the android-ffmpeg-java library's video filter base (not served by a Maven
 * registry): a filter as ffmpeg's -vf option writes it.
 */
package org.ffmpeg.android.filters;

public abstract class VideoFilter {

    public abstract String getFilterString();
}
