/*
 * Draws one YUV frame as a full-screen quad through an OpenGL ES 2.0 program. pixels holds a
 * full-size Y plane, followed by an interleaved two-byte chroma plane at half width and half
 * height. draw uploads the Y plane to one texture and the chroma plane to another, and the
 * fragment shader converts them to RGB. init builds the program, attribute and uniform handles,
 * vertex buffer and textures on the first draw. release frees them, so the next draw initializes
 * again. Every method needs the caller's GL context to be current.
 */
package com.dalveren.sz.mediacamera.video.bufferrender;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;
import com.dalveren.videorecorder.mediasdk.PixelCapture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class YuvBufferRenderer {
  // handles to our uniforms
  private int yTextureHandle;
  private int uvTextureHandle;
  private int cameraMatrixHandle;
  private int modelMatrixHandle;
  private int stMatrixHandle;
  // handles to our vertex attributes
  private int positionHandle;
  private int texCoordHandle;

  // textures held by the fragment shader. These will be filled with YUV data
  private int yTexture;
  private int uvTexture;
  /**
   * Null until init succeeds, and again after release.
   */
  private GraphicsHelper shaderProgram;
  // vertices for the shader
  private float[] vertices = {
      //X, Y, Z, U, V
      -1.0f, -1.0f, 0, 0.f, 0.f,
      1.0f, -1.0f, 0, 1.f, 0.f,
      -1.0f, 1.0f, 0, 0.f, 1.f,
      1.0f, 1.0f, 0, 1.f, 1.f,
  };
  /**
   * Direct native-order buffer, because GL reads client-side vertex arrays from native memory.
   * Four vertices of five floats take 80 bytes.
   */
  private FloatBuffer vertexBuffer;
  /**
   * True only once init has finished every step; while it is false, each draw calls init again.
   */
  private boolean initialized;

  public void draw(final SSZMatrix4 camera, final SSZMatrix4 model, final SSZMatrix4 st, final byte[] pixels, final int width, final int height) {
    // When init fails, this draw does nothing and the next draw retries.
    if (!initialized) init();
    if (initialized) {
      shaderProgram.bind();
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
      // The Y plane is width*height bytes from offset 0, one byte per luminance texel.
      SSZMediaNativeUtils.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
          width, height,
          0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, pixels, 0);
      GLES20.glUniform1i(yTextureHandle, 0);

      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uvTexture);
      // Chroma starts at offset width*height with two bytes per texel. For 640x480: Y is 307200
      // bytes, chroma is 320*240*2 = 153600, so pixels needs 460800 bytes. An odd width or height
      // rounds down.
      SSZMediaNativeUtils.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA,
          width >> 1, height >> 1,
          0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, pixels, width * height);
      GLES20.glUniform1i(uvTextureHandle, 1);

      // update vertices
      vertexBuffer.position(0);
      GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
      GLES20.glEnableVertexAttribArray(positionHandle);

      // The stride is 20 bytes, five floats. Position 3 skips X, Y and Z so each vertex's U and V
      // are read.
      vertexBuffer.position(3);
      GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);
      GLES20.glEnableVertexAttribArray(texCoordHandle);

      GLES20.glUniformMatrix4fv(cameraMatrixHandle, 1, false, camera.val, 0);
      GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, model.val, 0);
      GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, st.val, 0);

      // Draw
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

      // The arrays are disabled and both textures unbound after drawing, which leaves texture unit
      // 1 active.
      GLES20.glDisableVertexAttribArray(positionHandle);
      GLES20.glDisableVertexAttribArray(texCoordHandle);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      shaderProgram.unbind();
    }
  }

  public boolean init() {
    // The model matrix is applied to each vertex first, then the camera matrix. Texture
    // coordinates go through the st matrix, and only xy is kept.
    final String vertexShader =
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
    // In a LUMINANCE_ALPHA texel the first byte fills r, g and b and the second fills a, so each
    // interleaved chroma pair is read as V then U. Subtracting 0.5 centres both around zero.
    final String fragmentShader =
        "#ifdef GL_ES\n" +
            "precision highp float;\n" +
            "#endif\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform sampler2D y_texture;\n" +
            "uniform sampler2D uv_texture;\n" +
            "\n" +
            "void main (void) {\n" +
            "    float r, g, b, y, u, v;\n" +
            "    //We had put the Y values of each pixel to the R,G,B components by\n" +
            "    //GL_LUMINANCE, that's why we're pulling it from the R component,\n" +
            "    //we could also use G or B\n" +
            "    y = texture2D(y_texture, v_texCoord).r;\n" +
            "    //We had put the U and V values of each pixel to the A and R,G,B\n" +
            "    //components of the texture respectively using GL_LUMINANCE_ALPHA.\n" +
            "    //Since U,V bytes are interspread in the texture, this is probably\n" +
            "    //the fastest way to use them in the shader\n" +
            "    u = texture2D(uv_texture, v_texCoord).a - 0.5;\n" +
            "    v = texture2D(uv_texture, v_texCoord).r - 0.5;\n" +
            "    //The numbers are just YUV to RGB conversion constants\n" +
            "    r = y + 1.13983*v;\n" +
            "    g = y - 0.39465*u - 0.58060*v;\n" +
            "    b = y + 2.03211*u;\n" +
            "    gl_FragColor = vec4(r, g, b, 1.0);\n" +
            "}";

    // Create our shader program.
    shaderProgram = GraphicsHelper.createProgram(vertexShader, fragmentShader);
    // Returning false leaves initialized false, so the next draw calls init again.
    if (shaderProgram == null) {
      return false;
    }

    // Get handles to attributes and uniforms.
    positionHandle = shaderProgram.getAttribLocation("a_position");
    EglHelper.checkGlError("glGetAttribLocation aPosition");
    // A handle of -1 means the name was not found in the linked program. init then stops before
    // the vertex buffer or textures are made.
    if (positionHandle == -1) return false;

    texCoordHandle = shaderProgram.getAttribLocation("a_texCoord");
    EglHelper.checkGlError("glGetAttribLocation aTextureCoord");
    if (texCoordHandle == -1) return false;

    cameraMatrixHandle = shaderProgram.getUniformLocation("u_cameraMatrix");
    EglHelper.checkGlError("glGetUniformLocation CameraMatrix");
    if (cameraMatrixHandle == -1) return false;

    modelMatrixHandle = shaderProgram.getUniformLocation("u_modelMatrix");
    EglHelper.checkGlError("glGetUniformLocation ModelMatrix");
    if (modelMatrixHandle == -1) return false;

    stMatrixHandle = shaderProgram.getUniformLocation("u_stMatrix");
    EglHelper.checkGlError("glGetUniformLocation uSTMatrix");
    if (stMatrixHandle == -1) return false;

    yTextureHandle = shaderProgram.getUniformLocation("y_texture");
    EglHelper.checkGlError("glGetUniformLocation utexture");
    if (yTextureHandle == -1) return false;

    uvTextureHandle = shaderProgram.getUniformLocation("uv_texture");

    // Copy vertex data into native buffer.
    vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    vertexBuffer.put(vertices).position(0);

    // Only texture ids are made here. glTexImage2D in draw allocates storage on each frame, so the
    // frame size may change between draws.
    yTexture = PixelCapture.createTexture(GLES20.GL_TEXTURE_2D);
    uvTexture = PixelCapture.createTexture(GLES20.GL_TEXTURE_2D);

    initialized = true;
    return true;
  }

  public void release() {
    if (initialized) {
      // Deletes only positive ids and zeroes them, so a second release does nothing.
      if (yTexture > 0) {
        GLES20.glDeleteTextures(1, new int[]{yTexture}, 0);
        yTexture = 0;
      }
      if (uvTexture > 0) {
        GLES20.glDeleteTextures(1, new int[]{uvTexture}, 0);
        uvTexture = 0;
      }
      if (null != shaderProgram) {
        shaderProgram.release();
        shaderProgram = null;
      }
      initialized = false;
    }
  }
}
