/*
 * Draws an animated GIF as a blended, textured quad during a time range. The constructor registers
 * a camera matrix at depth z, a model matrix that an optional ParamBinder can drive, a
 * texture-coordinate matrix, vertex attributes and a GifTexture. draw sets the program up on the
 * first in-range time and releases it once time passes the end. The GifTexture chooses which GIF
 * frame to upload from the time elapsed since the range start, looping over the GIF's own
 * duration.
 */
package com.dalveren.videorecorder.videoengine.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.TextureUnits;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.videorecorder.videoengine.ParamBinder;
import com.dalveren.videorecorder.videoengine.TimeRange;
import com.dalveren.videorecorder.videoengine.render.shader.CameraMatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.MatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.ShaderParam;
import com.dalveren.videorecorder.videoengine.render.shader.VertexAttributes;

import pl.droidsonroids.gif.GifOptions;
import pl.droidsonroids.gif.GifTexImage2D;
import pl.droidsonroids.gif.InputSource;

public class GifRenderer extends ProgramRenderer {

    /**
     * This is held in microseconds so it can be compared directly with the now passed to draw.
     */
    protected final TimeRange timeRange;

    public GifRenderer(long start, long end, String resource, float[] texCoordBuffer, int z) {
        this(start, end, resource, texCoordBuffer, z, null);
    }

    public GifRenderer(long start, long end, String resource, float[] texCoordBuffer, int z,
                       ParamBinder<SSZMatrix4> binder) {
        // The vertex stage multiplies camera, model and position, and maps texture coordinates
        // through u_stMatrix, keeping only xy.
        super(null,
                    "uniform mat4 u_cameraMatrix;\n" +
                        "uniform mat4 u_modelMatrix;\n" +
                        "uniform mat4 u_stMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n" +
                        "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n" +
                        "}\n",
                    "precision mediump float;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                        "}\n",
                    false
            );

        timeRange = new TimeRange(TimeUnit.MILLISECONDS.toMicros(start), TimeUnit.MILLISECONDS.toMicros(end));


        // Depth z is handed to the camera-matrix uniform.
        addParam(new CameraMatrixUniform("u_cameraMatrix", false, z));


        ShaderParam<SSZMatrix4> modelMatrix = new MatrixUniform("u_modelMatrix");
        // The binder is null when the five-argument constructor is used.
        modelMatrix.setBinder(binder);
        addParam(modelMatrix);
        addParam(new MatrixUniform("u_stMatrix", false));
        // The GIF file is opened in prepare, not here, and frame timing is measured from the range
        // start passed in here.
        gifTexture = new GifTexture("u_texture", resource,
            timeRange.getStart(), timeRange.getEnd());
        addParam(gifTexture);
        addParam(new VertexAttributes("a_texCoord", "a_position", false, texCoordBuffer));

    }

    @Override
    public void draw(SurfaceTexture texture, long now) {
        // Times before the range draw nothing and leave resources alone. Release is triggered only
        // after time passes the end while the renderer is initialized.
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
    public void update(long now) {
        // Do nothing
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
        // With ONE and ONE_MINUS_SRC_ALPHA, the source is added as-is and the destination is
        // scaled by one minus source alpha, which is premultiplied-alpha blending, so transparent
        // pixels keep the background.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    private GifTexture gifTexture;

    /**
     * Sampler uniform backed by a GL texture that receives the current GIF frame. When prepared as
     * shared, it opens no GIF and creates no texture, and it binds whatever id setTextureId
     * supplied.
     */
    public class GifTexture extends ShaderParam<Integer> {
        private int textureId;
        private int activeUnit;

        private boolean shared;
        /**
         * This is in microseconds and comes from the range start.
         */
        private final long startTime;
        private final String filePath;

        public GifTexture(String name, String filePath, long startTime, long endTime) {
            super(name, 0);
            this.filePath = filePath;
            this.startTime = startTime;
        }

        @Override
        public void setTextureId(int textureId) {
            // Only a shared instance accepts an outside id, while an owned instance keeps the
            // texture it created.
            if (shared) {
                this.textureId = textureId;
            }
        }

        private GifTexImage2D gifImage;
        @Override
        public void unbind() {
            // This unbinds the unit chosen in apply and returns it by decrementing the shared
            // counter, so every apply must be paired with an unbind.
            GLES20.glActiveTexture(activeUnit + GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            TextureUnits.nextUnit--;
        }

        @Override
        public int prepare(int program, int s, int t, int w, int h, int bls, boolean shared) {

            location = GLES20.glGetUniformLocation(program, name);
            this.shared = shared;
            // In shared mode, loading is skipped and textureId keeps its current value.
            if (!shared) {

                // If opening throws, the exception is dropped, and apply uploads nothing while
                // gifImage is null.
                try {
                    GifOptions opts = new GifOptions();

                    gifImage =
                            new GifTexImage2D(new InputSource.FileSource(filePath), opts);

                } catch (Exception e) {
                }
                if (this.gifImage != null) {
                    gifImage.getNumberOfFrames();
                }

                // Resetting lastFrame makes the first apply upload a frame even when it picks
                // frame 0.
                lastFrame = -1;
                this.textureId = EglHelper.createTexture();
            }
            return textureId;
        }

        @Override
        public void release() {
            // Only an owned texture is deleted, but the id is set to -1 either way.
            if (textureId != -1 && !shared) {
                GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
                textureId = -1;
            } else {
                textureId = -1;
            }
            if (gifImage != null) {
                gifImage.recycle();
            }
        }

        private int lastFrame = -1;
        @Override
        public void apply(SurfaceTexture surfaceTexture, long now) {
            // This takes the next free texture unit from the shared counter, which is incremented
            // at the end of apply.
            activeUnit = TextureUnits.nextUnit;
            GLES20.glActiveTexture(activeUnit + GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            if (gifImage != null) {
                // The GIF duration comes in milliseconds and is converted to microseconds to match
                // now.
                long displayedGifDuration = TimeUnit.MILLISECONDS.toMicros(gifImage.getDuration());
                int frameIndex = 0;
                // For example, a 1000 ms GIF with 10 frames, at 2350000 µs after startTime, gives
                // 350000 / 1000000 = 0.35. Multiplied by 10 that is 3.5, which truncates to frame
                // 3. A duration of zero keeps frame 0.
                if (displayedGifDuration > 0) {
                    // Loop the GIF over the time elapsed since the start of the range
                    frameIndex = (int)
                            (((now - startTime) % displayedGifDuration * 1f / displayedGifDuration) * gifImage.getNumberOfFrames());
                }
                // The frame is seeked and uploaded only when the index changes, which avoids an
                // upload on every draw.
                if (frameIndex != lastFrame) {
                    gifImage.seekToFrame(frameIndex);
                    gifImage.glTexImage2D(GLES20.GL_TEXTURE_2D, 0);
                    lastFrame = frameIndex;
                }
            }
            // The sampler is set to the unit index itself, not to GL_TEXTURE0 plus the index.
            GLES20.glUniform1i(location, activeUnit);
            TextureUnits.nextUnit++;
        }

        @Override
        public String toString() {
            return "SSZUniformGifTexture:" + name + ", " + ",the textureId:" + textureId;
        }
    }
}
