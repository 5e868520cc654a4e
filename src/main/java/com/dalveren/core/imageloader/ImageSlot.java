package com.dalveren.core.imageloader;

public final class ImageSlot {
    public final int getIndex() {
        throw null;
    }
}
