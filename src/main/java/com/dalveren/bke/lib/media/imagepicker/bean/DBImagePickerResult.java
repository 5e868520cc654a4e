/*
 * Carries the outcome of an image pick: a status code together with URI strings and image items.
 * The status-only constructor starts both lists empty. The full constructor stores the lists
 * exactly as given, so they may be null or shared with the caller.
 */
package com.dalveren.bke.lib.media.imagepicker.bean;

import java.util.ArrayList;
import java.util.List;

public class DBImagePickerResult {
    public final List<String> uriList;
    public final List<ImageItem> images;
    public final int status;

    /**
     * Gives fresh, modifiable empty lists, so callers can read them without null checks.
     */
    public DBImagePickerResult(int status) {
        uriList = new ArrayList<>();
        images = new ArrayList<>();
        this.status = status;
    }

    /**
     * The lists are stored as given, not copied, and the final fields fix only the references, not
     * the contents.
     */
    public DBImagePickerResult(List<String> list, List<ImageItem> images, int status) {
        this.uriList = list;
        this.images = images;
        this.status = status;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getUriList() {
        return uriList;
    }
}
