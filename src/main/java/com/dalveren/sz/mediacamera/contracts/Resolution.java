/*
 * Mutable width-height pair with value equality and a text form such as "1280x720".
 */
package com.dalveren.sz.mediacamera.contracts;

public class Resolution {

    public int width;

    public int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof Resolution)){
            return false;
        }
        Resolution other = (Resolution) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // The 65537 multiplier keeps swapped sizes apart: 1280x720 hashes to 1280*65537+1+720, and
        // 720x1280 to 720*65537+1+1280. Since the fields are public and mutable, changing them
        // while the object is a hash key loses the entry.
        return width * 65537 + 1 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
