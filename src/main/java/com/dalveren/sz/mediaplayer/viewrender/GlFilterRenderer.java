/*
 * Draws a video frame held in an external OES texture in two passes with OpenGL ES 2.0.
 * processFrame first runs the second program, which copies the frame into an offscreen RGBA
 * texture of frame size and can read its pixels back into pixelBuffer. It then runs the first
 * program, which draws that texture onto framebuffer 0 at the output size. The required order is:
 * init on a thread with a current GL context, then setFrameSize, setOutputSize and all four matrix
 * setters, and only then processFrame. Tasks queued with runOnDraw run at the start of the next
 * output pass, and subclasses hook in through onPreDraw, onPostDraw and onFrameRendered.
 */
package com.dalveren.sz.mediaplayer.viewrender;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.mediaplayer.PlayerStringIds;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;

public class GlFilterRenderer {
    /**
     * 4x4 matrices uploaded without transposing on every draw. The first pair goes to the output
     * pass and the second pair to the offscreen pass. Only the array references are stored, so
     * later changes to the arrays show up on the next frame.
     */
    private float[] textureTransform;
    private float[] mvpMatrix;
    private float[] secondTextureTransform;
    private float[] secondMvpMatrix;
    /**
     * Size of the offscreen texture and of pixelBuffer. outputWidth and outputHeight size the
     * viewport of the final pass instead.
     */
    private int frameWidth;
    private int frameHeight;
    protected int outputWidth;
    protected int outputHeight;
    /**
     * Set only by markInitialized once init has run; until then processFrame returns -1 without
     * making any GL call.
     */
    private boolean initialized;
    private int[] textureIds;
    private int[] framebufferIds;
    private IntBuffer pixelBuffer;
    private Context context;
    private final int vertexShaderId;
    private final int fragmentShaderId;
    private final int secondVertexShaderId;
    private final int secondFragmentShaderId;
    private int programId;
    private int positionAttr;
    private int texCoordAttr;
    private int inputTextureUniform;
    private int textureTransformUniform;
    private int mvpUniform;
    private int secondProgramId;
    private int secondPositionAttr;
    private int secondTexCoordAttr;
    private int secondInputTextureUniform;
    private int secondTextureTransformUniform;
    private int secondMvpUniform;
    protected FloatBuffer vertexBuffer;
    protected FloatBuffer texCoordBuffer;
    private int[] vertexBufferIds;
    private int[] texCoordBufferIds;
    /**
     * Guarded by its own lock, so runOnDraw can be called from any thread while the GL thread
     * drains the queue.
     */
    private final LinkedList<Runnable> runnableQueue = new LinkedList<>();

  public GlFilterRenderer() {
    this(PlayerStringIds.VERTEX_SHADER, PlayerStringIds.FRAGMENT_SHADER);
  }

  public GlFilterRenderer(int vertexShaderId, int fragmentShaderId) {
    this.vertexShaderId = vertexShaderId;
    this.fragmentShaderId = fragmentShaderId;
    this.secondVertexShaderId = PlayerStringIds.OES_VERTEX_SHADER;
    this.secondFragmentShaderId = PlayerStringIds.OES_FRAGMENT_SHADER;
  }

    protected Context getContext() {
        return this.context;
    }

    public IntBuffer getPixelBuffer() {
        return this.pixelBuffer;
    }

    public void init(Context context) {
        this.context = context;
        this.initGl();
        this.markInitialized();
    }

    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    protected void onPreDraw() {
    }

    // Must be overridden by subclasses
    protected void onFrameRendered(long frameTimestampUs) {
        throw null;
    }

    protected void onPostDraw() {
    }

    /**
     * Returns the offscreen texture id, which still holds this frame afterwards and can be sampled
     * by other GL code; -1 means init has not run yet.
     */
    public int processFrame(int frameTextureId, long frameTimestampUs, boolean generatePixels) {
        if (!this.initialized) {
            return -1;
        } else {
            int textureId = this.renderToTexture(frameTextureId, generatePixels);
            this.drawFrame(textureId, frameTimestampUs);
            return this.textureIds[0];
        }
    }

    protected void initGl() {
        this.initBuffers();
        this.initPrograms();
    }

    protected void markInitialized() {
        this.initialized = true;
    }

    /**
     * frameWidth and frameHeight still hold the previous size here, because setFrameSize updates
     * them only after this call. Example: calling with 720x1280 twice creates the objects once and
     * then returns; a later 1080x1920 call deletes the texture and framebuffer and creates new
     * ones, with a new pixelBuffer.
     */
    private void initFramebuffer(int width, int height) {
        if (this.framebufferIds != null && (this.frameWidth != width || this.frameHeight != height)) {
            this.releaseFramebuffer();
        } else if (this.framebufferIds != null) {
            return;
        }

        this.framebufferIds = new int[1];
        this.textureIds = new int[1];
        // One int per pixel: glReadPixels with RGBA and unsigned bytes writes 4 bytes per pixel,
        // so width*height ints fit exactly.
        this.pixelBuffer = IntBuffer.allocate(width * height);
        GLES20.glGenFramebuffers(1, this.framebufferIds, 0);
        GLES20.glGenTextures(1, this.textureIds, 0);
        GLES20.glBindTexture(3553, this.textureIds[0]);
        // Null data allocates storage without uploading anything; the offscreen pass fills the
        // texture.
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, (Buffer)null);
        // Linear filtering and clamp-to-edge wrapping, applied to the 2D texture bound just above.
        GLES20.glTexParameterf(3553, 10240, 9729.0F);
        GLES20.glTexParameterf(3553, 10241, 9729.0F);
        GLES20.glTexParameterf(3553, 10242, 33071.0F);
        GLES20.glTexParameterf(3553, 10243, 33071.0F);
        GLES20.glBindFramebuffer(36160, this.framebufferIds[0]);
        // Attaches the texture as the colour attachment, so drawing into this framebuffer writes
        // into the texture. Both are unbound afterwards so that later code does not draw into them
        // by accident.
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureIds[0], 0);
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindFramebuffer(36160, 0);
    }

    public void setFrameSize(int width, int height) {
        this.initFramebuffer(width, height);
        this.frameWidth = width;
        this.frameHeight = height;
    }

    /**
     * Deleting the objects and nulling the ids lets initFramebuffer treat the state as nothing
     * allocated.
     */
    private void releaseFramebuffer() {
        if (this.textureIds != null) {
            GLES20.glDeleteTextures(1, this.textureIds, 0);
            this.textureIds = null;
        }

        if (this.framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, this.framebufferIds, 0);
            this.framebufferIds = null;
        }

    }

    private void initBuffers() {
        // Four vertices in triangle-strip order that cover the whole clip space from -1 to 1.
        // texCoords maps them to the full 0..1 texture range in the same order.
        float[] vertices = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
        float[] texCoords = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
        // Direct buffers in native byte order are needed because GL reads them outside the Java
        // heap; 8 floats take 32 bytes.
        this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(vertices).position(0);
        this.texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer.put(texCoords).position(0);
        this.vertexBufferIds = new int[1];
        this.texCoordBufferIds = new int[1];
        GLES20.glGenBuffers(1, this.vertexBufferIds, 0);
        GLES20.glBindBuffer(34962, this.vertexBufferIds[0]);
        // Static usage: the quad is uploaded once and only read afterwards. Both passes point
        // their attributes at offset 0 of these buffers.
        GLES20.glBufferData(34962, this.vertexBuffer.capacity() * 4, this.vertexBuffer, 35044);
        GLES20.glGenBuffers(1, this.texCoordBufferIds, 0);
        GLES20.glBindBuffer(34962, this.texCoordBufferIds[0]);
        GLES20.glBufferData(34962, this.texCoordBuffer.capacity() * 4, this.texCoordBuffer, 35044);
    }

    /**
     * Both programs are queried for the same attribute and uniform names, so both shader pairs
     * must declare them. A name that a shader lacks yields location -1.
     */
    private void initPrograms() {
        this.programId = EglHelper.createProgram(
                        EglHelper.loadShader(this.getContext(), this.vertexShaderId),
                        EglHelper.loadShader(this.getContext(), this.fragmentShaderId));
        this.positionAttr = GLES20.glGetAttribLocation(this.programId, "position");
        this.texCoordAttr = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate");
        this.textureTransformUniform = GLES20.glGetUniformLocation(this.programId, "textureTransform");
        this.inputTextureUniform = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
        this.mvpUniform = GLES20.glGetUniformLocation(this.programId, "mvpTransform");
        this.secondProgramId = EglHelper.createProgram(
                        EglHelper.loadShader(this.getContext(), this.secondVertexShaderId),
                        EglHelper.loadShader(this.getContext(), this.secondFragmentShaderId));
        this.secondPositionAttr = GLES20.glGetAttribLocation(this.secondProgramId, "position");
        this.secondTexCoordAttr = GLES20.glGetAttribLocation(this.secondProgramId, "inputTextureCoordinate");
        this.secondTextureTransformUniform = GLES20.glGetUniformLocation(this.secondProgramId, "textureTransform");
        this.secondInputTextureUniform = GLES20.glGetUniformLocation(this.secondProgramId, "inputImageTexture");
        this.secondMvpUniform = GLES20.glGetUniformLocation(this.secondProgramId, "mvpTransform");
    }

    /**
     * Pending tasks run right after glUseProgram, so a task that sets uniforms affects this
     * program and this frame.
     */
    private int drawFrame(int frameTextureId, long frameTimestampUs) {
        GLES20.glUseProgram(this.programId);
        this.runPendingTasks();
        // Framebuffer 0 is the current window surface, so this pass produces the visible output at
        // outputWidth x outputHeight.
        GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glBindBuffer(34962, this.vertexBufferIds[0]);
        GLES20.glEnableVertexAttribArray(this.positionAttr);
        // Two floats per vertex with an 8-byte stride, read from the buffer bound on the line
        // before.
        GLES20.glVertexAttribPointer(this.positionAttr, 2, 5126, false, 8, 0);
        GLES20.glBindBuffer(34962, this.texCoordBufferIds[0]);
        GLES20.glEnableVertexAttribArray(this.texCoordAttr);
        GLES20.glVertexAttribPointer(this.texCoordAttr, 2, 5126, false, 8, 0);
        GLES20.glUniformMatrix4fv(this.textureTransformUniform, 1, false, this.textureTransform, 0);
        GLES20.glUniformMatrix4fv(this.mvpUniform, 1, false, this.mvpMatrix, 0);
        EglHelper.bindTexture(this.inputTextureUniform, frameTextureId, 1, 3553);
        // The texture is bound to unit 1 and the sampler is set to 1, matching the unit that is
        // cleared by the unbindTexture call below.
        GLES20.glActiveTexture(33985);
        GLES20.glBindTexture(3553, frameTextureId);
        GLES20.glUniform1i(this.inputTextureUniform, 1);
        // onPreDraw sees the program, buffers and texture already bound, so a subclass can set its
        // own uniforms there. onPostDraw runs while they are still bound.
        this.onPreDraw();
        GLES20.glDrawArrays(5, 0, 4);
        this.onPostDraw();
        EglHelper.unbindTexture(1, 3553);
        GLES20.glDisableVertexAttribArray(this.positionAttr);
        GLES20.glDisableVertexAttribArray(this.texCoordAttr);
        GLES20.glBindBuffer(34962, 0);
        // Runs only after all attributes and buffers are reset. The value returned below is
        // ignored by processFrame.
        this.onFrameRendered(frameTimestampUs);
        return 0;
    }

    /**
     * Samples the frame as an external OES texture on unit 0 and draws it into the offscreen
     * framebuffer at frame size.
     */
    private int renderToTexture(int frameTextureId, boolean generatePixels) {
        GLES20.glUseProgram(this.secondProgramId);
        GLES20.glBindBuffer(34962, this.vertexBufferIds[0]);
        GLES20.glEnableVertexAttribArray(this.secondPositionAttr);
        GLES20.glVertexAttribPointer(this.secondPositionAttr, 2, 5126, false, 8, 0);
        GLES20.glBindBuffer(34962, this.texCoordBufferIds[0]);
        GLES20.glEnableVertexAttribArray(this.secondTexCoordAttr);
        GLES20.glVertexAttribPointer(this.secondTexCoordAttr, 2, 5126, false, 8, 0);
        GLES20.glUniformMatrix4fv(this.secondTextureTransformUniform, 1, false, this.secondTextureTransform, 0);
        GLES20.glUniformMatrix4fv(this.secondMvpUniform, 1, false, this.secondMvpMatrix, 0);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, frameTextureId);
        GLES20.glUniform1i(this.secondInputTextureUniform, 0);
        GLES20.glViewport(0, 0, this.frameWidth, this.frameHeight);
        GLES20.glBindFramebuffer(36160, this.framebufferIds[0]);
        GLES20.glDrawArrays(5, 0, 4);
        // Reads from the offscreen framebuffer, which is still bound at this point, starting from
        // the bottom row as glReadPixels does.
        if (generatePixels) {
            GLES20.glReadPixels(0, 0, this.frameWidth, this.frameHeight, 6408, 5121, this.pixelBuffer);
        }

        // The offscreen framebuffer stays bound after this method returns; drawFrame binds
        // framebuffer 0 again before it draws.
        GLES20.glBindTexture(36197, 0);
        GLES20.glDisableVertexAttribArray(this.secondPositionAttr);
        GLES20.glDisableVertexAttribArray(this.secondTexCoordAttr);
        GLES20.glBindBuffer(34962, 0);
        return this.textureIds[0];
    }

    protected void runOnDraw(Runnable r) {
        synchronized(this.runnableQueue) {
            this.runnableQueue.addLast(r);
        }
    }

    /**
     * The lock is held only while one task is taken, so a task may itself call runOnDraw. That new
     * task runs in the same drain, because the loop continues until the queue is empty; tasks run
     * in the order they were queued.
     */
    private void runPendingTasks() {
        while(true) {
            Runnable task;
            synchronized(this.runnableQueue) {
                if (this.runnableQueue.isEmpty()) {
                    break;
                }
                task = this.runnableQueue.removeFirst();
            }
            task.run();
        }

    }

    public void setSecondMvpMatrix(float[] matrix) {
        this.secondMvpMatrix = matrix;
    }

    public void setSecondTextureTransform(float[] matrix) {
        this.secondTextureTransform = matrix;
    }

    public void setMvpMatrix(float[] mvpMatrix) {
        this.mvpMatrix = mvpMatrix;
    }

    public void setTextureTransform(float[] textureTransform) {
        this.textureTransform = textureTransform;
    }
}
