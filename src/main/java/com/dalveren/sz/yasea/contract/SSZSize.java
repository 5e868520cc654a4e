package com.dalveren.sz.yasea.contract;

/**
 * A width and height in pixels (a camera preview, picture or encoder output size).
 */
public class SSZSize {

    public int width;
    public int height;

    public SSZSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SSZSize)) {
            return false;
        }
        SSZSize other = (SSZSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
