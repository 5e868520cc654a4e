/*
 * Wraps a file path, taking the file size once at construction; the duration is set afterwards.
 */
package com.ixtefen.videolib.data;

import java.io.File;

public class VideoFile {
    private File file;
    private String size;
    private long duration;
    private String path;

    public VideoFile(String path) {
        file = new File(path);
        // The size is a decimal string of the byte length; a path with no file gives "0".
        size = String.valueOf(file.length());

        file.getName();

        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public File getFile() {
        return file;
    }

    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
