/*
 * Render surface settings whose output size and filter type come from the constructor's configs.
 * Render mode 0, 10 buffers and input rotation 0 are fixed. The rotation given to setWidth and the
 * mirror flag choose the flag passed to MatrixUtils.applyAspectRatio. Each matrix method fills and
 * returns one reused array.
 */
package com.dalveren.sz.media;

import android.util.Log;

import com.dalveren.sz.szrenderkit.contracts.RenderSurface;
import com.dalveren.sz.szrenderkit.matrix.MatrixUtils;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;

public class RenderStrategy implements RenderSurface {
   /**
    * Set through setWidth; values 1 and 3, like mirroring, turn on the flag given to
    * applyAspectRatio.
    */
   private int displayRotation = -1;
   private int filterType = 1;
   private float[] identityMatrix = new float[16];
   private boolean mirrored = false;
   private int outputHeight = 960;
   private float[] orientationMatrix = new float[16];
   /**
    * Set through setHeight and returned by getPixelFormat; starts at 1.
    */
   private int outputRotation = 1;
   private float[] tempMatrix = new float[16];
   private float[] transformMatrix = new float[16];
   private int outputWidth = 544;

   public RenderStrategy(SSZLivePushConfig liveConfig, SSZVideoConfig videoConfig) {
      // A null config keeps the 544x960 size or filter type 1.
      if (videoConfig != null) {
         this.outputWidth = videoConfig.realWidth;
         this.outputHeight = videoConfig.realHeight;
      }

      if (liveConfig != null) {
         this.filterType = liveConfig.getFilterType();
      }

   }

   @Override
   public int getRenderMode() {
      return 0;
   }

   @Override
   public int getPixelFormat() {
      return this.outputRotation;
   }

   @Override
   public int getOutputWidth() {
      return this.outputWidth;
   }

   @Override
   public void setWidth(int rotation) {
      this.displayRotation = rotation;
   }

   @Override
   public void setHeight(int rotation) {
      this.outputRotation = rotation;
   }

   @Override
   public int getBufferCount() {
      return 10;
   }

   @Override
   public int getInputRotation() {
      return 0;
   }

   @Override
   public int getFilterType() {
      return this.filterType;
   }

   @Override
   public float[] getTransformMatrix(float[] transformMatrix, int inputWidth, int inputHeight, int outputWidth, int outputHeight) {
      // Example: a 1280x720 input gives 1.778 and a 544x960 output gives 0.567; both go to
      // MatrixUtils.applyAspectRatio, which writes tempMatrix.
      float inputRatio = (float)inputWidth / (float)inputHeight;
      float outputRatio = (float)outputWidth / (float)outputHeight;
      boolean isRotation = this.mirrored || this.displayRotation == 1 || this.displayRotation == 3;
      MatrixUtils.applyAspectRatio(this.tempMatrix, isRotation, inputRatio, outputRatio);
      // The caller's matrix times tempMatrix goes into the transformMatrix field, which the
      // parameter of the same name hides. The returned array is overwritten by the next call.
      android.opengl.Matrix.multiplyMM(this.transformMatrix, 0, transformMatrix, 0, this.tempMatrix, 0);
      return this.transformMatrix;
   }

   @Override
   public int getOutputHeight() {
      return this.outputHeight;
   }

   @Override
   public float[] getVertexMatrix(int x, int y) {
      // Both arguments are ignored, and the same identity array is returned each time.
      android.opengl.Matrix.setIdentityM(this.identityMatrix, 0);
      return this.identityMatrix;
   }

   @Override
   public float[] getOrientationMatrix(int width, int height) {
      android.opengl.Matrix.setIdentityM(this.orientationMatrix, 0);
      boolean isFlip = this.mirrored || this.displayRotation == 1 || this.displayRotation == 3;
      if (isFlip) {
         MatrixUtils.applyAspectRatio(this.orientationMatrix, true, 1.0F, 1.0F);
      }

      // The 180-degree rotation applies whether or not the flip step ran.
      MatrixUtils.rotate(this.orientationMatrix, 180.0F);
      return this.orientationMatrix;
   }

   public void updateVideoConfig(SSZVideoConfig videoConfig) {
      // Unlike the constructor, a null config here throws NullPointerException.
      this.outputWidth = videoConfig.realWidth;
      this.outputHeight = videoConfig.realHeight;
      Log.d("RenderStrategy", "mOutputWidth:" + this.outputWidth + " ,mOutputHeight:" + this.outputHeight);
   }

   public void setFilterType(int filterType) {
      this.filterType = filterType;
   }

   public void setMirrored(boolean enable) {
      this.mirrored = enable;
   }
}
