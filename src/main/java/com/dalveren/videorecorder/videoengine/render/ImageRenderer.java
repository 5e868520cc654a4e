/*
 * Draws a still image as a blended, textured quad during a time range, using a shader pair that
 * other package classes can reuse. The constructor registers a camera matrix at depth z, a model
 * matrix that an optional ParamBinder can drive, a texture-coordinate matrix, vertex attributes
 * and a texture uniform whose source depends on the arguments. draw sets up on the first in-range
 * time and releases once time passes the end.
 */
package com.dalveren.videorecorder.videoengine.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.videorecorder.videoengine.ParamBinder;
import com.dalveren.videorecorder.videoengine.TimeRange;
import com.dalveren.videorecorder.videoengine.render.shader.CameraMatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.MatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.ShaderParam;
import com.dalveren.videorecorder.videoengine.render.shader.TextureUniform;
import com.dalveren.videorecorder.videoengine.render.shader.VertexAttributes;

public class ImageRenderer extends ProgramRenderer {

    protected final TimeRange timeRange;

    /** The plain textured quad's shaders (also drawn by {@link SequenceRenderer}). */
    static final String VERTEX_SHADER =
            "uniform mat4 u_cameraMatrix;\n" +
                "uniform mat4 u_modelMatrix;\n" +
                "uniform mat4 u_stMatrix;\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n" +
                "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n" +
                "}\n";
    static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform sampler2D u_texture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                "}\n";

    public ImageRenderer(long start, long end, String resource, float[] texCoordBuffer, int z) {
        // The path-only form passes a null bitmap and a null binder.
        this(start, end, null, resource, texCoordBuffer, z, null);
    }

    public ImageRenderer(long start, long end, Bitmap resource,
                         String filePath, float[] texCoordBuffer, int z, ParamBinder<SSZMatrix4> binder) {
        super(null,
            VERTEX_SHADER,
            FRAGMENT_SHADER,
            false
            );

        // The milliseconds are converted to microseconds so they can be compared with the now
        // passed to draw.
        timeRange = new TimeRange(TimeUnit.MILLISECONDS.toMicros(start), TimeUnit.MILLISECONDS.toMicros(end));

        // Depth z is handed to the camera-matrix uniform.
        addParam(new CameraMatrixUniform("u_cameraMatrix", false, z));


        ShaderParam<SSZMatrix4> modelMatrix = new MatrixUniform("u_modelMatrix");
        // The binder may be null, as it is in the path-only constructor.
        modelMatrix.setBinder(binder);
        addParam(modelMatrix);
        addParam(new MatrixUniform("u_stMatrix", false));

        // Texture coordinates and positions both come from texCoordBuffer.
        addParam(new VertexAttributes("a_texCoord", "a_position", false, texCoordBuffer));

        // The source is chosen in this order: a non-null bitmap, then a non-empty path, otherwise
        // a uniform built with no image at all. For example, if both a bitmap and a path are
        // given, the bitmap is used and the path is ignored, and a null bitmap with an empty
        // string falls to the last case.
        if (resource == null && TextUtils.isEmpty(filePath)) {
            addParam(new TextureUniform("u_texture", false));
        } else if (resource != null) {
            addParam(new TextureUniform("u_texture", resource));
        } else {
            addParam(new TextureUniform("u_texture", filePath));

        }
    }

    @Override
    public void draw(SurfaceTexture texture, long now) {
        // Times before the range draw nothing. Resources are released only after time passes the
        // end while the renderer is initialized.
        if (timeRange.contains(now)) {
            if (!initialized) {
                setUp();
            }

            super.draw(texture, now);
        } else if (now > timeRange.getEnd() && initialized) {
            release();
        }
    }

    @Override
    public void afterDraw() {
        super.afterDraw();
        // Blending is switched off after the quad so that later drawing starts with it disabled.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void beforeDraw() {
        super.beforeDraw();
        // The source is added as-is and the destination is scaled by one minus source alpha, which
        // is premultiplied-alpha blending that lets transparent pixels show what is beneath.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

}
