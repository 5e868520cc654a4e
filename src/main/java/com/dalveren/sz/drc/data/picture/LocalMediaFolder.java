package com.dalveren.sz.drc.data.picture;

import java.util.ArrayList;
import java.util.List;

/**
 * One album folder: its name and its media, newest first. The first folder the loader gives is
 * every media of the phone.
 */
public class LocalMediaFolder {
    private final String name;
    private final List<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    /** The cover the folder list shows: its newest media, or null when it holds none. */
    public LocalMedia getFirstMedia() {
        return images.isEmpty() ? null : images.get(0);
    }

    public int getImageNum() {
        return images.size();
    }
}
