package com.dalveren.bke.lib.media.imagepicker.bean;

import java.util.LinkedList;
import java.util.Objects;

/**
 * A folder of the album: its name and path, the picture shown as its cover and its pictures. Two
 * folders are the same when name and path are equal (the scanner groups pictures by it).
 */
public class ImageFolder {
    public String name;
    public String path;
    public ImageItem cover;
    public LinkedList<ImageItem> images;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageFolder)) {
            return false;
        }
        ImageFolder other = (ImageFolder) o;
        return Objects.equals(path, other.path) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, name);
    }
}
