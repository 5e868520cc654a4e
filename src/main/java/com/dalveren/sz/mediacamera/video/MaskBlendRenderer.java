/*
 * Draws a full-screen quad that samples three 2D textures through a fragment shader set with
 * setFragmentSource. The first draw compiles the program, caches its inputs and uploads the quad
 * to a vertex buffer object. Later draws reuse these until release, and a failed setup is retried
 * on each draw.
 */
package com.dalveren.sz.mediacamera.video;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MaskBlendRenderer {

  private static final String TAG = "c";

  private GraphicsHelper program;
  private final int vertexCount;

  /**
   * While this is empty, setupProgram refuses to build, so draw renders nothing.
   */
  private String fragmentSource = "";

  private int positionHandle = -1;
  private int texCoordHandle = -1;
  private int textureHandle = -1;
  private int maskHandle = -1;
  private int bgHandle = -1;

  /**
   * Clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right)
   * fill the viewport. The texture coordinates below follow the same order, so v = 0 is the bottom
   * edge.
   */
  private final float[] vertexCoordsData = new float[]{
      // x, y, z
      -1.0f, -1.0f, 0.0f,
      1.0f, -1.0f, 0.0f,
      -1.0f, 1.0f, 0.0f,
      1.0f, 1.0f, 0.0f
  };

  private final float[] textureCoordsData = new float[]{
      // u, v
      0f, 0f,
      1f, 0f,
      0f, 1f,
      1f, 1f,
  };

  private final int[] vboIds = new int[1];
  private boolean initialized;


  public MaskBlendRenderer() {
    initialized = false;
    vertexCount = vertexCoordsData.length / 3;
  }

  /**
   * Returns false at the first missing input, leaving initialized false. The shader must actually
   * use inputImageTexture, inputImageTexture2 and inputImageTexture3, because GL drops unused
   * uniforms and their lookup then returns -1.
   */
  private boolean setupProgram() {
    if (TextUtils.isEmpty(fragmentSource)) {
      return false;
    }

    String vertexSource = "attribute vec4 position;\n" +
        "attribute vec4 inputTextureCoordinate;\n" +
        "varying vec2 textureCoordinate;\n" +
        "void main() {\n" +
        "    gl_Position = position;\n" +
        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
        "}\n";

    program = GraphicsHelper.create(vertexSource, fragmentSource);
    if (program == null) {
      MediaLog.e(TAG, "mProgram is null");
      return false;
    }

    positionHandle = program.getAttribLocation("position");
    EglHelper.checkGlError("glGetAttribLocation aPosition");
    if (positionHandle == -1) {
      MediaLog.e(TAG, "maPositionHandle invalid");
      return false;
    }

    texCoordHandle = program.getAttribLocation("inputTextureCoordinate");
    EglHelper.checkGlError("glGetAttribLocation aTextureCoord");
    if (texCoordHandle == -1) {
      MediaLog.e(TAG, "maTexCoordsHandle invalid");
      return false;
    }

    textureHandle = program.getUniformLocation("inputImageTexture");
    EglHelper.checkGlError("glGetUniformLocation inputImageTexture");
    if (textureHandle == -1) {
      MediaLog.e(TAG, "muTextureSampleHandle invalid");
      return false;
    }

    bgHandle = program.getUniformLocation("inputImageTexture2");
    EglHelper.checkGlError("glGetUniformLocation inputImageTexture2");
    if (bgHandle == -1) {
      MediaLog.e(TAG, "muBgSampleHandle invalid");
      return false;
    }

    maskHandle = program.getUniformLocation("inputImageTexture3");
    EglHelper.checkGlError("glGetUniformLocation inputImageTexture3");
    if (maskHandle == -1) {
      MediaLog.e(TAG, "muMaskSampleHandle invalid");
      return false;
    }

    // glGenBuffers
    GLES20.glGenBuffers(vboIds.length, vboIds, 0);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboIds[0]);

    // Calculate the size of the vertex and texture coordinate buffers.
    int vertexSize = vertexCoordsData.length * 4;
    // The data goes into direct, native-order buffers rewound to 0, since GL copies from native
    // memory starting at the buffer position.
    FloatBuffer vertexCoords = ByteBuffer.allocateDirect(vertexSize)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    vertexCoords.put(vertexCoordsData).position(0);
    int textureCoordSize = textureCoordsData.length * 4;
    FloatBuffer textureCoords = ByteBuffer.allocateDirect(textureCoordSize)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    textureCoords.put(textureCoordsData).position(0);

    // Reserving all 80 bytes with null data first lets the two halves be filled separately.
    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexSize + textureCoordSize, null, GLES20.GL_STATIC_DRAW);
    EglHelper.checkGlError("vbo glBufferData");
    GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER,
        0, vertexSize, vertexCoords);
    GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER,
        vertexSize, textureCoordSize, textureCoords);
    EglHelper.checkGlError("vbo glBufferSubData");

    // Unbinding stops later client-side vertex arrays, such as TextureRenderer's, from being read
    // as offsets into this buffer.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    EglHelper.checkGlError("vbo glBindBuffer");

    initialized = true;
    return true;
  }

  /**
   * Has no effect once initialized; call release so that the next draw compiles the new source.
   */
  public void setFragmentSource(String fragmentSource) {
    this.fragmentSource = fragmentSource;
  }

  /**
   * The three ids go to texture units 0, 1 and 2 as inputImageTexture, inputImageTexture2 and
   * inputImageTexture3; a GL context must be current.
   */
  public void draw(int textureId, int bgTextureId, int maskTextureId) {
    // A program left over from a failed setup is released so that the next attempt starts clean.
    if (!initialized && !setupProgram() && program != null) {
      program.release();
      program = null;
    }

    if (initialized) {
      program.useProgram();

      // Bind texture
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
      GLES20.glUniform1i(textureHandle, 0);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bgTextureId);
      GLES20.glUniform1i(bgHandle, 1);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
      GLES20.glUniform1i(maskHandle, 2);

      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboIds[0]);

      GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
      GLES20.glEnableVertexAttribArray(positionHandle);
      // Texture coordinates start after 4 vertices x 3 floats x 4 bytes = 48 bytes; a stride of 0
      // means tightly packed.
      GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, vertexCount * 3 * 4);
      GLES20.glEnableVertexAttribArray(texCoordHandle);

      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);

      GLES20.glDisableVertexAttribArray(positionHandle);
      GLES20.glDisableVertexAttribArray(texCoordHandle);

      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

      // Units 0 to 2 are cleared, which leaves unit 2 active.
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

      program.unbindProgram();
    }
  }

  /**
   * Frees the program and buffer only after a successful setup; the next draw rebuilds both from
   * the current source.
   */
  public void release() {
    if (initialized) {
      if(program != null) {
        program.release();
        program = null;
      }
      GLES20.glDeleteBuffers(vboIds.length, vboIds, 0);
      initialized = false;
    }
  }
}
