/*
 * Draws an animated sticker, shipped as a zip of PNG frames plus a JSON description, as an
 * alpha-blended quad over the video during a fixed time window. The constructor builds the shader
 * pair and loads the frame sequence once. It hands that sequence to a vertex attribute param,
 * which sizes the quad from the sticker and preview aspect ratios, and to a texture param, which
 * picks and uploads the frame for each timestamp. draw sets up lazily on the first in-range
 * timestamp and releases once timestamps pass the end.
 */
package com.dalveren.sz.mediasdk.achievers;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sdk.util.JsonUtil;
import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.TextureUnits;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.achievers.st.STData;
import com.dalveren.sz.mediasdk.achievers.st.STPart;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ZipUtils;
import com.dalveren.videorecorder.utils.FrameSequence;
import com.dalveren.videorecorder.videoengine.ParamBinder;
import com.dalveren.videorecorder.videoengine.TimeRange;
import com.dalveren.videorecorder.videoengine.render.ProgramRenderer;
import com.dalveren.videorecorder.videoengine.render.shader.ShaderParam;
import com.dalveren.videorecorder.videoengine.render.shader.CameraMatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.MatrixUniform;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.Map;

public class STAnimationRender extends ProgramRenderer {
    protected final TimeRange timeRange;

    /**
     * Same as the full constructor with isVideo false, so frames are unpacked under a folder
     * prefixed "stpng".
     */
    public STAnimationRender(long startMs, long endMs, String animation, int scale, ParamBinder<SSZMatrix4> transform) {
        this(startMs, endMs, animation, scale, transform, false);
    }
    /**
     * Unzips the archive into a fresh cache folder, reads <folder>/<folder>.json from the first
     * name that folder lists, and builds a FrameSequence from one part's size, fps and frame
     * count. Any failure in unzipping, reading or parsing is printed and becomes a null return.
     * isVideo only changes the folder prefix, and both params below accept a null source.
     */
    private FrameSequence loadStickerFrames(String animation, boolean isVideo) {
        try {
            File cacheFile = MediaSDKSupportLibrary.get().getApplicationContext().getCacheDir();
            File file = new File(cacheFile, (isVideo ? "stvideo" : "stpng") + "_" + java.util.UUID.randomUUID());
            // Each load unzips into its own folder, so renderers of the same kind do not share it.
            if (!file.exists()) {
                file.mkdir();
            } else {
                FileUtils.cleanDir(file);
            }
            String outputFile = file.getPath();
            ZipUtils.unZip(new File(animation), outputFile);

            String[] filelist = new File(outputFile).list();
            // File.list gives names in no fixed order, so the archive must unpack into a single
            // top-level folder; the JSON file and the part folders sit inside it under that
            // folder's name.
            String lastFolder = filelist[0];
            String filePngPath = outputFile + "/" + lastFolder + "/" + lastFolder + ".json";
            String text = SSZMediaCacheUtil.readTxt(filePngPath);
            String partId = null;
            STData stData = JsonUtil.INSTANCE.fromJson(text, STData.class);
            Map<String, STPart> parts = stData.parts;
            // only the first part of the sticker is rendered
            if (parts != null && parts.size() > 0) {
                Iterator<String> iterator = parts.keySet().iterator();
                while (iterator.hasNext()) {
                    partId = iterator.next();
                    break;
                }
            }
            STPart part = parts.get(partId);
            int width = part.width;
            int height = part.height;
            int fps = part.targetFPS;
            int frameCount = part.frameCount;
            // Frames live in a subfolder named after the part, and the file name is a printf-style
            // pattern: the part id followed by a three-digit zero-padded index.
            String location = outputFile + "/" + lastFolder + "/" + partId + "/" + partId + "_%03d.png";
            return new FrameSequence(location, fps, frameCount, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills one interleaved buffer with positions and texture coordinates for a four-vertex quad,
     * and points both a_position and a_texCoord into it.
     */
    public class AttributeUVPos extends ShaderParam<FloatBuffer> {

        private final int MODE_FIT = 0;     // fit
        private final int MODE_CROP = 2;    // crop
        private int positionLocation;
        private int scaleMode;
        private String positionName;
        /**
         * When null, prepare sizes the quad from the video size instead of the sticker size.
         */
        private FrameSequence frameInfo;


        public AttributeUVPos(String name, String position, int scale, FrameSequence info) {
            super(name, null);
            positionName = position;
            scaleMode = scale;
            frameInfo = info;
        }

        // x, y, z, u, v per vertex
        private float[] vertices = new float[] {
                -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
                 1.0f, -1.0f, 0.0f, 1.0f, 1.0f,
                -1.0f,  1.0f, 0.0f, 0.0f, 0.0f,
                 1.0f,  1.0f, 0.0f, 1.0f, 0.0f
        };
        /**
         * Sizes the quad in preview pixels from the aspect ratios. Take a 400x200 sticker (ratio
         * 2) on a 1080x1920 preview (ratio 0.5625). Fit keeps the width and sets the height to
         * 1080/2 = 540, so the quad sits inside the preview. Crop keeps the height and sets the
         * width to 2*1920 = 3840, so the quad covers the preview. Any other scale value leaves the
         * preview size unchanged, stretching the sticker. Always returns 0.
         */
        @Override
        public int prepare(int programId, int videoWidth, int videoHeight, int previewWidth, int previewHeight, int orientation, boolean flip) {
            location = GLES20.glGetAttribLocation(programId, name);
            positionLocation = GLES20.glGetAttribLocation(programId, positionName);
            int pw = frameInfo != null ? frameInfo.getWidth() : videoWidth;
            int ph = frameInfo != null ? frameInfo.getHeight() : videoHeight;
            if (scaleMode == MODE_FIT) {
                float stickerRatio = pw * 1.0f / ph;
                float previewRatio = previewWidth * 1.0f / previewHeight;
                if (previewRatio > stickerRatio) {
                    previewWidth = (int) (stickerRatio * previewHeight);
                } else {
                    previewHeight = (int) (previewWidth / stickerRatio);
                }
            } else if (scaleMode == MODE_CROP) {
                float stickerRatio = pw * 1.0f / ph;
                float previewRatio = previewWidth * 1.0f / previewHeight;
                if (previewRatio > stickerRatio) {
                    previewHeight = (int) (previewWidth / stickerRatio);
                } else {
                    previewWidth = (int) (stickerRatio * previewHeight);
                }
            }

            // Positions are rewritten in pixels centered on the origin, replacing the -1..1
            // values, so the matrices in the vertex shader must map them to clip space. Each
            // vertex starts every fifth float, and the UVs at offsets 3 and 4 stay as they are.
            vertices[0] = -previewWidth / 2;
            vertices[1] = -previewHeight / 2;
            vertices[5] = previewWidth / 2;
            vertices[6] = -previewHeight / 2;
            vertices[10] = -previewWidth / 2;
            vertices[11] = previewHeight / 2;
            vertices[15] = previewWidth / 2;
            vertices[16] = previewHeight / 2;

            // glVertexAttribPointer reads client memory starting at the buffer's current position,
            // so a direct buffer in native byte order is required; a new one is allocated on every
            // prepare.
            value = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            value
                    .put(vertices)
                    .position(0);
            return 0;
        }

        @Override
        public void apply(SurfaceTexture frame, long timestamp) {
            // Both pointers read the same buffer with a 20-byte stride (five floats). The position
            // is set to 0 before the position pointer and to 3 before the UV pointer, because each
            // call starts reading at the current position.
            value.position(0);
            int stride = 5 * 4;
            GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, stride, value);
            GLES20.glEnableVertexAttribArray(positionLocation);
            value.position(3);

            // Only two components are supplied for the vec4 a_texCoord; GL fills z with 0 and w
            // with 1, and that full vector is what u_stMatrix multiplies.
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, stride, value);
            GLES20.glEnableVertexAttribArray(location);
        }

        @Override
        public void unbind() {
            GLES20.glDisableVertexAttribArray(location);
            GLES20.glDisableVertexAttribArray(positionLocation);
        }

        @Override
        public String toString() {
            return "SSZAttributeUVPos " + name;
        }
    }

    /**
     * Owns a GL texture and, on each apply, uploads the sticker frame matching the elapsed time,
     * looping over the sequence's duration.
     */
    public class UniformGifTexture extends ShaderParam<Integer> {
        private final FrameSequence frameSource;

        private int frameCount;
        /**
         * -1 means no frame has been uploaded yet, so the first apply after prepare always
         * uploads.
         */
        private int lastFrame = -1;
        private long startTime;
        private long durationMicros;

        private int textureId;
        private int textureUnit;
        /**
         * When true, the texture id comes from setTextureId, prepare neither creates a texture nor
         * resets frame state, and release leaves the texture undeleted.
         */
        private boolean keepTexture;

        public UniformGifTexture(String name, FrameSequence source, long startMicros) {
            super(name, 0);
            frameSource = source;
            startTime = startMicros;
        }

        /**
         * The id is taken only in keep mode; otherwise the texture created in prepare stays in
         * use.
         */
        @Override
        public void setTextureId(int id) {
            if (keepTexture) {
                this.textureId = id;
            }
        }

        /**
         * Unbinds the unit chosen in the preceding apply and hands it back by decrementing the
         * shared counter, so each apply must be paired with exactly one unbind.
         */
        @Override
        public void unbind() {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            TextureUnits.nextUnit--;
        }

        /**
         * In non-keep mode, re-reads the frame count, converts the duration from milliseconds to
         * microseconds and creates a new texture; in both modes it returns the current texture id.
         * With a null source, durationMicros stays 0, so apply never uploads.
         */
        @Override
        public int prepare(int programId, int frameWidth, int frameHeight, int previewWidth, int previewHeight, int orientation, boolean keep) {
            location = GLES20.glGetUniformLocation(programId, name);
            keepTexture = keep;
            if (!keepTexture) {
                if (frameSource != null) {
                    frameCount = frameSource.getFrameCount();
                    durationMicros = TimeUnit.MILLISECONDS.toMicros(frameSource.getDurationMs());
                } else {
                    frameCount = 0;
                }
                lastFrame = -1;
                this.textureId = EglHelper.createTexture();
            }
            return this.textureId;
        }

        @Override
        public void release() {
            // The texture is deleted only when this param created it; in either case the id
            // becomes -1 and the frame source is released.
            if (textureId != -1 && !keepTexture) {
                GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
                this.textureId = -1;
            } else {
                this.textureId = -1;
            }
            lastFrame = -1;
            startTime = -1;
            if (frameSource != null) frameSource.release();
        }

        @Override
        public void apply(SurfaceTexture frame, long timestamp) {
            // Takes the next free unit from the shared counter and increments the counter at the
            // end, so params applied after this one get different units.
            textureUnit = TextureUnits.nextUnit;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            if (frameSource != null && durationMicros != 0) {
                // startTime comes from the time range, which is built in microseconds. Example:
                // start 1,000,000, timestamp 3,500,000, duration 2,000,000 and 50 frames give
                // delta 2,500,000, remainder 500,000, progress 0.25 and frame 12 (12.5 truncated).
                // The modulo makes the animation loop, and a frame is seeked and uploaded only
                // when its index changes.
                long delta = timestamp - startTime;
                float progress = (delta % durationMicros) * 1.0f / durationMicros;
                int renderFrame = (int) (frameCount * progress);
                if (renderFrame != lastFrame) {
                    frameSource.seekFrame(renderFrame);
                    // Uploads into level 0 of whatever is bound to GL_TEXTURE_2D, so the bind
                    // above must come first.
                    frameSource.uploadFrame(GLES20.GL_TEXTURE_2D, 0);
                    lastFrame = renderFrame;
                }
            }
            GLES20.glUniform1i(location, textureUnit);
            TextureUnits.nextUnit++;
        }

        @Override
        public String toString() {
            return "SSZUniformGifTexture:" + name + ", ,the textureId:" + textureId;
        }
    }

    /**
     * Timestamps before the start draw nothing. Because setUp runs whenever initialized is false,
     * an in-range timestamp arriving after a release sets the renderer up again.
     */
    @Override
    public void draw(SurfaceTexture frame, long timestamp) {
        if (timeRange.contains(timestamp)) {
            if (!initialized) {
                setUp();
            }
            super.draw(frame, timestamp);
        } else {
            if (timestamp > timeRange.getEnd()) {
                if (initialized) {
                    release();
                }
            }
        }
    }

    /** Blending is on for this layer's draw only. */
    @Override
    public void beforeDraw() {
        super.beforeDraw();
        enableBlend();
    }

    /**
     * Turns blending off again so the state does not carry over into whatever draws next.
     */
    @Override
    public void afterDraw() {
        super.afterDraw();
        disableBlend();
    }

    public void disableBlend() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * GL_ONE adds the source color unscaled, which suits premultiplied-alpha frames; the
     * destination is scaled by one minus the source alpha.
     */
    public void enableBlend() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Start and end are converted from milliseconds to microseconds, so draw compares timestamps
     * in microseconds. u_modelMatrix follows the caller's transform binder, while u_stMatrix gets
     * no binder here. The frame sequence is loaded once and shared by the attribute and texture
     * params, and it may be null.
     */
    public STAnimationRender(long startMs, long endMs, String animation, int scale, ParamBinder<SSZMatrix4> transform, boolean isVideo) {
        super(null,
                "" +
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
                "" +
                        "precision mediump float;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                        "}\n",
                false);
        timeRange = new TimeRange(TimeUnit.MILLISECONDS.toMicros(startMs), TimeUnit.MILLISECONDS.toMicros(endMs));

        final CameraMatrixUniform MVP = new CameraMatrixUniform("u_cameraMatrix", false);
        addParam(MVP);

        final ShaderParam<SSZMatrix4> TRANSFORM = new MatrixUniform("u_modelMatrix");
        TRANSFORM.setBinder(transform);
        addParam(TRANSFORM);

        final MatrixUniform STTansform = new MatrixUniform("u_stMatrix", false);
        addParam(STTansform);

        final FrameSequence source = loadStickerFrames(animation, isVideo);

        final AttributeUVPos uv = new AttributeUVPos("a_texCoord", "a_position", scale, source);
        addParam(uv);
        final UniformGifTexture u_texture = new UniformGifTexture("u_texture", source, timeRange.getStart());
        addParam(u_texture);
    }
}
