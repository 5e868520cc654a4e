/*
 * Draws a textured full-screen quad using three caller-supplied matrices. The external flag,
 * chosen at construction, selects an external OES sampler and bind target instead of a plain 2D
 * texture. The program is built lazily on the first draw and rebuilt after release. Vertices come
 * from a client-side interleaved array, not a buffer object.
 */
package com.dalveren.sz.mediacamera.video;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.sz.math.SSZMatrix4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureRenderer {
  private GraphicsHelper glProgram;
  private boolean initialized;
  /**
   * Fixed for each instance, it picks both the fragment shader's sampler type and the bind target
   * in draw, which must match the texture passed there.
   */
  private final boolean external;

  private int aPositionHandle;
  private int aTexCoordHandle;
  private int uTextureHandle;
  private int uModelMatrixHandle;
  private int uCameraMatrixHandle;
  private int uStMatrixHandle;

  private FloatBuffer vertexBuffer;
  /**
   * Interleaved records of 5 floats (20 bytes) hold position x, y, z and then texture u, v, in
   * triangle-strip order covering clip space.
   */
  private float vertexData[] = {
      // X, Y, Z, U, V
      -1.0f, -1.0f, 0, 0.f, 0.f,
      1.0f, -1.0f, 0, 1.f, 0.f,
      -1.0f, 1.0f, 0, 0.f, 1.f,
      1.0f, 1.0f, 0, 1.f, 1.f,
  };

  public TextureRenderer(boolean external) {
    this.external = external;
  }

  public boolean setupProgram() {
    // Position is transformed by the camera matrix and then the model matrix; texture coordinates
    // go through u_stMatrix, which is where FrameRenderer's crop applies.
    String vertexShader = "uniform mat4 u_cameraMatrix;\n"
        + "uniform mat4 u_modelMatrix;\n"
        + "uniform mat4 u_stMatrix;\n"
        + "attribute vec4 a_position;\n"
        + "attribute vec4 a_texCoord;\n"
        + "varying vec2 v_texCoord;\n"
        + "void main() {\n"
        + "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n"
        + "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n"
        + "}\n";
    String fragmentShader;
    if(external) {
      // The extension directive must come before any other shader tokens for samplerExternalOES to
      // compile.
      fragmentShader = "#extension GL_OES_EGL_image_external : require\n"
          + "precision mediump float;\n"
          + "varying vec2 v_texCoord;\n"
          + "uniform samplerExternalOES u_texture;\n"
          + "void main() {\n"
          + "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
          + "}\n";
    } else {
      fragmentShader = "precision mediump float;\n"
          + "varying vec2 v_texCoord;\n"
          + "uniform sampler2D u_texture;\n"
          + "void main() {\n"
          + "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
          + "}\n";
    }
    // Any failure below returns false with initialized still false, so draw retries the whole
    // setup next time.
    glProgram = GraphicsHelper.create(vertexShader, fragmentShader);
    if (glProgram == null) {
      return false;
    }

    aPositionHandle = glProgram.getAttribLocation("a_position");
    EglHelper.checkGlError("glGetAttribLocation aPosition");
    if (aPositionHandle == -1) {
      return false;
    }

    aTexCoordHandle = glProgram.getAttribLocation("a_texCoord");
    EglHelper.checkGlError("glGetAttribLocation aTextureCoord");
    if (aTexCoordHandle == -1) {
      return false;
    }

    uCameraMatrixHandle = glProgram.getUniformLocation("u_cameraMatrix");
    EglHelper.checkGlError("glGetUniformLocation CameraMatrix");
    if (uCameraMatrixHandle == -1) {
      return false;
    }

    uModelMatrixHandle = glProgram.getUniformLocation("u_modelMatrix");
    EglHelper.checkGlError("glGetUniformLocation ModelMatrix");
    if (uModelMatrixHandle == -1) {
      return false;
    }

    uStMatrixHandle = glProgram.getUniformLocation("u_stMatrix");
    EglHelper.checkGlError("glGetUniformLocation uSTMatrix");
    if (uStMatrixHandle == -1) {
      return false;
    }

    uTextureHandle = glProgram.getUniformLocation("u_texture");
    EglHelper.checkGlError("glGetUniformLocation utexture");
    if (uTextureHandle == -1) {
      return false;
    }

    // Direct, native-order memory is needed because glVertexAttribPointer reads this client array
    // outside the Java heap.
    vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4).order(
        ByteOrder.nativeOrder()).asFloatBuffer();
    vertexBuffer.put(vertexData).position(0);

    initialized = true;
    return true;
  }

  /**
   * Needs a current GL context and draws nothing if setup fails. The matrices are uploaded
   * untransposed from their val arrays.
   */
  public void draw(SSZMatrix4 cameraMatrix, SSZMatrix4 modelMatrix, SSZMatrix4 stMatrix, int texture) {
    if (!initialized) {
      setupProgram();
    }

    if (initialized) {
      glProgram.useProgram();

      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, texture);
      GLES20.glUniform1i(uTextureHandle, 0);

      vertexBuffer.position(0);
      GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT, false,
          5 * 4, vertexBuffer);
      GLES20.glEnableVertexAttribArray(aPositionHandle);
      // Moving to float 3 makes the same buffer start at the first u; with the 20-byte stride,
      // each vertex then yields its u, v pair.
      vertexBuffer.position(3);
      // a_texCoord is a vec4 fed with two components, so GL fills in z = 0 and w = 1, which lets
      // translations in u_stMatrix take effect.
      GLES20.glVertexAttribPointer(aTexCoordHandle, 2, GLES20.GL_FLOAT, false,
          5 * 4, vertexBuffer);
      GLES20.glEnableVertexAttribArray(aTexCoordHandle);

      GLES20.glUniformMatrix4fv(uCameraMatrixHandle, 1, false, cameraMatrix.val, 0);
      GLES20.glUniformMatrix4fv(uModelMatrixHandle, 1, false, modelMatrix.val, 0);
      GLES20.glUniformMatrix4fv(uStMatrixHandle, 1, false, stMatrix.val, 0);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

      GLES20.glDisableVertexAttribArray(aPositionHandle);
      GLES20.glDisableVertexAttribArray(aTexCoordHandle);

      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, 0);
      glProgram.unbindProgram();
    }
  }

  /**
   * Frees only the program; the next draw rebuilds it along with a fresh vertex buffer.
   */
  public void release() {
    if (initialized) {
      if(glProgram != null) {
        glProgram.release();
        glProgram = null;
      }
      initialized = false;
    }
  }
}
