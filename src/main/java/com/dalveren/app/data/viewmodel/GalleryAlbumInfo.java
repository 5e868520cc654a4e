package com.dalveren.app.data.viewmodel;

import java.util.ArrayList;
import java.util.List;

/** An album (bucket) of the device gallery: its id, its name and its pictures or videos. */
public class GalleryAlbumInfo {
    private final long id;
    private final String name;
    private final List<GalleryItemInfo> items = new ArrayList<>();

    public GalleryAlbumInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The album's items, in the order they were added; the list is the album's own. */
    public List<GalleryItemInfo> getImageList() {
        return items;
    }

    public List<GalleryItemInfo> getPathList() {
        return items;
    }
}
