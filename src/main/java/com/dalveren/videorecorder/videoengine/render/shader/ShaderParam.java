package com.dalveren.videorecorder.videoengine.render.shader;

import android.graphics.SurfaceTexture;

import com.dalveren.videorecorder.videoengine.ParamBinder;

/**
 * One input of a {@link com.dalveren.videorecorder.videoengine.render.ProgramRenderer}'s program (a uniform or
 * attribute of the given name): looked up and made ready once the program is built, then set before each draw
 * and let go after it. A binder, when set, turns the value into the one of the draw's time.
 */
public abstract class ShaderParam<T> {
    protected final String name;
    protected T value;
    /** The uniform's or attribute's location in the program, -1 while unknown or absent. */
    protected int location = -1;
    protected ParamBinder<T> binder;

    public ShaderParam(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public void setBinder(ParamBinder<T> binder) {
        this.binder = binder;
    }

    /** The value at the time: the binder's transform of the base value, the base value without a binder. */
    protected T valueAt(long now) {
        return binder != null ? binder.transform(value, now) : value;
    }

    /**
     * Looks the input up in the program and makes what it needs for frames of the given sizes.
     *
     * @param shared whether textures come from outside ({@link #setTextureId}) instead of being made here
     * @return the texture made, 0 when it made none
     */
    public abstract int prepare(int program, int frameWidth, int frameHeight, int outputWidth, int outputHeight,
                                int orientation, boolean shared);

    /** Sets the input for the draw at the time. */
    public abstract void apply(SurfaceTexture frame, long now);

    /** Undoes what {@link #apply} bound; nothing for plain uniforms. */
    public void unbind() {
    }

    /** The texture to read when textures are shared; inputs without one ignore it. */
    public void setTextureId(int textureId) {
    }

    /** Frees what {@link #prepare} made; nothing for plain uniforms. */
    public void release() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + name;
    }
}
