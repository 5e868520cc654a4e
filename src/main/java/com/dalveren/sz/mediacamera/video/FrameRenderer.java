/*
 * Draws a camera texture centre-cropped to the view's aspect ratio. renderFrame builds a
 * texture-coordinate matrix and passes it to one of two TextureRenderers, picked by texture type.
 */
package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.math.SSZMatrix4;

public class FrameRenderer {
  private TextureRenderer oesRenderer;
  private TextureRenderer texRenderer;
  private SSZMatrix4 modelMatrix;
  private SSZMatrix4 cameraMatrix;
  private SSZMatrix4 transformMatrix;

  public FrameRenderer() {
    oesRenderer = new TextureRenderer(true);
    texRenderer = new TextureRenderer(false);
    modelMatrix = new SSZMatrix4();
    cameraMatrix = new SSZMatrix4();
    transformMatrix = new SSZMatrix4();
  }

  public int renderFrame(int cameraTexture, int cameraWidth, int cameraHeight, SSZMatrix4 stMatrix, int cameraTextureType, int viewWidth, int viewHeight) {
    float cameraRatio = cameraWidth * 1.f / cameraHeight;
    float viewRatio = viewWidth * 1.f / viewHeight;
    // A caller-supplied matrix is reset and overwritten in place.
    if (stMatrix == null) {
      stMatrix = transformMatrix;
    }

    stMatrix.idt();
    stMatrix.translate(0.5f, 0.5f, 0.f);
    float sx;
    float sy;
    // The axis on which the camera is relatively wider is cropped. A 1920x1080 camera in a
    // 1080x1920 view gives sx = 0.5625 / 1.778 ≈ 0.32, which keeps the middle third horizontally.
    if (viewRatio > cameraRatio) {
      sx = 1;
      sy = cameraRatio / viewRatio;
    } else {
      sx = viewRatio / cameraRatio;
      sy = 1;
    }
    stMatrix.scale(sx, sy, 1F);
    stMatrix.translate(-0.5f, -0.5f, 0.f);

    // Other types draw nothing, and 0 is returned either way.
    if (cameraTextureType == 10) {
      texRenderer.draw(cameraMatrix, modelMatrix, stMatrix, cameraTexture);
    } else if (cameraTextureType == 11) {
      oesRenderer.draw(cameraMatrix, modelMatrix, stMatrix, cameraTexture);
    }

    return 0;
  }

  public void release() {
    texRenderer.release();
    oesRenderer.release();
  }
}
