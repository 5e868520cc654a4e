package com.dalveren.sz.graphics;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A linked vertex + fragment shader program; must be built and used on the thread that owns the
 * EGL context.
 */
public class GraphicsHelper {
    private int program;

    public GraphicsHelper(String vertexSource, String fragmentSource) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader;
        try {
            fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        } catch (RuntimeException e) {
            GLES20.glDeleteShader(vertexShader);
            throw e;
        }
        program = GLES20.glCreateProgram();
        if (program == 0) {
            throw new RuntimeException("glCreateProgram() failed. GLES20 error: " + GLES20.glGetError());
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            release();
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            throw new RuntimeException("Could not link program: " + log);
        }
        // the linked program keeps what it needs
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        EglHelper.checkGlError("Creating GraphicsHelper");
    }

    /** The program, or null when a shader does not compile or the program does not link. */
    public static GraphicsHelper create(String vertexSource, String fragmentSource) {
        try {
            return new GraphicsHelper(vertexSource, fragmentSource);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** As {@link #create}. */
    public static GraphicsHelper createProgram(String vertexSource, String fragmentSource) {
        return create(vertexSource, fragmentSource);
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            throw new RuntimeException("glCreateShader() failed. GLES20 error: " + GLES20.glGetError());
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Compile error " + log + " in shader:\n" + source);
        }
        return shader;
    }

    public int getProgramId() {
        return program;
    }

    /** The attribute's location, -1 when the program has none of that name. */
    public int getAttribLocation(String label) {
        return GLES20.glGetAttribLocation(program, label);
    }

    public int getUniformLocation(String label) {
        return GLES20.glGetUniformLocation(program, label);
    }

    /** Feeds the buffer to the named attribute, dimension values per vertex. */
    public void setVertexAttribArray(String label, int dimension, FloatBuffer buffer) {
        int location = getAttribLocation(label);
        if (location < 0) {
            throw new RuntimeException("Could not locate '" + label + "' in program");
        }
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, dimension, GLES20.GL_FLOAT, false, 0, buffer);
        EglHelper.checkGlError("setVertexAttribArray");
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
        EglHelper.checkGlError("glUseProgram");
    }

    public void bind() {
        useProgram();
    }

    public void unbindProgram() {
        GLES20.glUseProgram(0);
    }

    public void unbind() {
        unbindProgram();
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /**
     * Leaves the current context's shared state clean before the context goes: no program or frame
     * buffer in use, no texture left on the units the renderers took, and the shared texture-unit
     * counter back at the first extra unit (a draw that failed halfway leaves it raised).
     */
    public static void releaseResources() {
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        for (int unit = Math.max(TextureUnits.nextUnit, 1); unit >= 0; unit--) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        TextureUnits.nextUnit = 1;
    }

    /**
     * Lets go of the calling thread's EGL state: no context current, the thread's EGL data freed
     * (a later makeCurrent on this thread starts afresh).
     */
    public static void releaseEgl() {
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        }
        EGL14.eglReleaseThread();
    }
}
