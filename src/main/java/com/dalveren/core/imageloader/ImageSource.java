package com.dalveren.core.imageloader;

public final class ImageSource {
    public final String getPath() {
        throw null;
    }
}
