package com.dalveren.videorecorder.videoengine.render.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.TextureUnits;

/**
 * A sampler uniform: the texture of a picture (a bitmap, or a file read when the program is built), or, without
 * one, the texture handed in through {@link #setTextureId} (external, as a SurfaceTexture fills, when asked). At
 * each draw the texture is bound to the next free texture unit, which is given back after the draw.
 */
public class TextureUniform extends ShaderParam<Integer> {
    private final boolean external;
    private final Bitmap bitmap;
    private final String filePath;
    private boolean ownTexture;
    private int unit;

    public TextureUniform(String name, boolean external) {
        this(name, external, null, null);
    }

    public TextureUniform(String name, Bitmap bitmap) {
        this(name, false, bitmap, null);
    }

    public TextureUniform(String name, String filePath) {
        this(name, false, null, filePath);
    }

    private TextureUniform(String name, boolean external, Bitmap bitmap, String filePath) {
        super(name, -1);
        this.external = external;
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    private int target() {
        return external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
    }

    @Override
    public void setTextureId(int textureId) {
        if (!ownTexture) {
            value = textureId;
        }
    }

    @Override
    public int prepare(int program, int frameWidth, int frameHeight, int outputWidth, int outputHeight,
                       int orientation, boolean shared) {
        location = GLES20.glGetUniformLocation(program, name);
        if (shared || (bitmap == null && filePath == null)) {
            return 0;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            value = EglHelper.createTexture(bitmap, false);
        } else if (filePath != null) {
            Bitmap picture = BitmapFactory.decodeFile(filePath);
            if (picture == null) {
                return 0;
            }
            value = EglHelper.createTexture(picture, true);
        } else {
            return 0;
        }
        ownTexture = true;
        return value;
    }

    @Override
    public void apply(SurfaceTexture frame, long now) {
        unit = TextureUnits.nextUnit;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(target(), value);
        GLES20.glUniform1i(location, unit);
        TextureUnits.nextUnit++;
    }

    @Override
    public void unbind() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(target(), 0);
        TextureUnits.nextUnit--;
    }

    @Override
    public void release() {
        if (ownTexture && value > 0) {
            GLES20.glDeleteTextures(1, new int[] {value}, 0);
        }
        ownTexture = false;
        value = -1;
    }
}
