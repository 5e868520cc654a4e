package com.dalveren.sz.math;

/**
 * Plane normal · p + d = 0. set(a, b, c) makes the normal (a - b) × (b - c), normalised.
 */
public class SSZPlane {
    public final SSZVector3 normal = new SSZVector3();
    public float d;

    public SSZPlane(SSZVector3 normal, float d) {
        this.normal.set(normal).nor();
        this.d = d;
    }

    public void set(SSZVector3 point1, SSZVector3 point2, SSZVector3 point3) {
        SSZVector3 edge = new SSZVector3().set(point2).sub(point3);
        normal.set(point1).sub(point2).crs(edge).nor();
        d = -point1.dot(normal);
    }

    /** Signed distance of the point from the plane, positive on the normal's side. */
    public float distance(SSZVector3 point) {
        return normal.dot(point) + d;
    }
}
