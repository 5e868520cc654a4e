package com.dalveren.sz.math;

/**
 * Mutable 3D vector; the operations change this vector and return it, so calls can be chained.
 */
public class SSZVector3 {
    public static final SSZVector3 X = new SSZVector3(1.0F, 0.0F, 0.0F);
    public static final SSZVector3 Y = new SSZVector3(0.0F, 1.0F, 0.0F);
    public static final SSZVector3 Z = new SSZVector3(0.0F, 0.0F, 1.0F);

    public float x;
    public float y;
    public float z;

    public SSZVector3() {
    }

    public SSZVector3(float x, float y, float z) {
        set(x, y, z);
    }

    public SSZVector3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public SSZVector3 set(SSZVector3 v) {
        return set(v.x, v.y, v.z);
    }

    public SSZVector3 add(SSZVector3 v) {
        return set(x + v.x, y + v.y, z + v.z);
    }

    public SSZVector3 sub(SSZVector3 v) {
        return set(x - v.x, y - v.y, z - v.z);
    }

    public float len() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** Scales to unit length; a zero vector stays zero. */
    public SSZVector3 nor() {
        float len = len();
        if (len == 0.0F || len == 1.0F) {
            return this;
        }
        return set(x / len, y / len, z / len);
    }

    public float dot(SSZVector3 v) {
        return x * v.x + y * v.y + z * v.z;
    }

    /** Cross product this × v. */
    public SSZVector3 crs(SSZVector3 v) {
        return set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
