package com.dalveren.sz.math;

/**
 * Base of the cameras: the view set by position, direction and up, the projection set by the
 * subclass in update(), and their product (combined), its inverse and the frustum.
 */
public abstract class Camera {
    public final SSZVector3 position = new SSZVector3();
    public final SSZVector3 direction = new SSZVector3(0.0F, 0.0F, -1.0F);
    public final SSZVector3 up = new SSZVector3(0.0F, 1.0F, 0.0F);
    public final SSZMatrix4 projection = new SSZMatrix4();
    public final SSZMatrix4 view = new SSZMatrix4();
    public final SSZMatrix4 combined = new SSZMatrix4();
    public final SSZMatrix4 invProjectionView = new SSZMatrix4();
    public float near = 1.0F;
    public float far = 100.0F;
    public float viewportWidth = 0.0F;
    public float viewportHeight = 0.0F;
    public final Frustum frustum = new Frustum();

    /** Recomputes the matrices and the frustum after a field changed. */
    public abstract void update();
}
