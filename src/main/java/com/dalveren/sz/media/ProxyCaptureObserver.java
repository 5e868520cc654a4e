/*
 * Sits between a camera capturer and a frame listener. Capture start, capture stop and raw byte
 * frames pass straight to the listener. Texture frames from onRenderFrame are wrapped in a
 * VideoFrame2 and rendered through an OfflineEglRenderer that holds this object as its submitter,
 * and the results come back through submitBuffer or submitTexture to the listener. Effect setters
 * do nothing until initRenderer has built the renderer, and filter and pixel-format changes are
 * queued on the render thread.
 */
package com.dalveren.sz.media;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.szcapturerkit.contracts.FrameCaptureObserver;
import com.dalveren.sz.szrenderkit.contracts.EffectFilter;
import com.dalveren.sz.szrenderkit.contracts.FrameSubmitter;
import com.dalveren.sz.szrenderkit.contracts.RenderTarget;
import com.dalveren.sz.szrenderkit.contracts.VideoFrame2;
import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper2;
import com.dalveren.sz.szrenderkit.render.BasicFilter;
import com.dalveren.sz.szrenderkit.render.BeautyFilter;
import com.dalveren.sz.szrenderkit.render.EffectRenderer;
import com.dalveren.sz.szrenderkit.render.OfflineEglRenderer;
import com.dalveren.sz.szrenderkit.render.TextureRenderTarget;
import com.dalveren.sz.szrenderkit.render.YuvRenderTarget;
import com.dalveren.sz.yasea.util.SSZCommonUtils;

import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.Map;

public class ProxyCaptureObserver implements FrameCaptureObserver, FrameSubmitter {
   private byte[] frameBuffer;
   private final SurfaceTextureHelper2 captureThread;
   private final Context context;
   /**
    * Keys are compared by identity; this works because the string literal keys are interned, so
    * each put with the same literal replaces the earlier value.
    */
   private Map<String, Float> effectParams = new IdentityHashMap<>();
   private final FrameCaptureObserver frameListener;
   private final OfflineEglRenderer renderThread;
   private com.dalveren.sz.szrenderkit.contracts.RenderSurface renderStrategy;
   private RenderTarget renderer;

   public ProxyCaptureObserver(Context context, FrameCaptureObserver frameListener, SurfaceTextureHelper2 captureThread, com.dalveren.sz.szrenderkit.contracts.RenderSurface renderStrategy) {
      this.renderThread = new OfflineEglRenderer("SSZProxyCaptureObserver", this, renderStrategy);
      this.frameListener = frameListener;
      this.captureThread = captureThread;
      this.context = context;
      this.renderStrategy = renderStrategy;
   }

   // 6408 is GL_RGBA; the other values are the FourCC codes I420, NV12 and NV21.
   private RenderTarget createRenderStep(int pixelFormat) {
      // Codes 4, 1, 8 and 3 select the RGBA texture, I420, NV12 and NV21 targets; any other code
      // returns null.
      RenderTarget renderStep = null;
      if (pixelFormat == 4) {
         renderStep = new TextureRenderTarget(GLES20.GL_RGBA, false);
      } else if (pixelFormat == 1) {
         renderStep = new YuvRenderTarget(YuvRenderTarget.FOURCC_I420);
      } else if (pixelFormat == 8) {
         renderStep = new YuvRenderTarget(YuvRenderTarget.FOURCC_NV12);
      } else if (pixelFormat == 3) {
         renderStep = new YuvRenderTarget(YuvRenderTarget.FOURCC_NV21);
      }

      return renderStep;
   }

   private EffectFilter createFilter(int filterType) {
      // Type 0 gives BasicFilter and every other value gives BeautyFilter.
      return filterType == 0 ? new BasicFilter() : new BeautyFilter(this.context);
   }

   public void initRenderer(EglBase2.EglContext eglContext) {
      int pixelFormat = this.renderStrategy.getPixelFormat();
      int filterType = this.renderStrategy.getFilterType();
      // Format and filter are read from the render surface only here; later changes go through
      // setPixelFormat and setFilterType.
      this.renderer = new EffectRenderer(this.context, this.createRenderStep(pixelFormat), this.createFilter(filterType));
      this.initialize(eglContext, EglBase2.DEFAULT_CONFIG, this.renderer);
   }

   public void initialize(EglBase2.EglContext eglContext, int[] configAttributes, RenderTarget renderer) {
      this.renderThread.init(eglContext, configAttributes, renderer);
   }

   @Override
   public void onCapturerStarted(boolean success, int width) {
      if (this.frameListener != null) {
         // The width value reaches the render surface only when a listener is present.
         this.renderStrategy.setWidth(width);
         this.frameListener.onCapturerStarted(success, width);
      }
   }

   @Override
   public void onCapturerStopped() {
      if (this.frameListener != null) {
         this.frameListener.onCapturerStopped();
      }

   }

   @Override
   public void onFrame(byte[] data, int format, int width, int height, float[] transformMatrix, int rotation, long timestampNs) {
      if (this.frameListener != null) {
         this.frameListener.onFrame(data, format, width, height, transformMatrix, rotation, timestampNs);
      }

   }

   @Override
   public void onRenderFrame(int textureId, int fbo, int width, int height, float[] transformMatrix, int rotation, long timestampNs) {
      VideoFrame2 videoFrame = new VideoFrame2(textureId, fbo, width, height, transformMatrix, rotation, timestampNs);
      // The capture thread is notified only after renderFrame returns.
      this.renderThread.renderFrame(videoFrame);
      this.captureThread.onFrameReturned();
   }

   public void postToRenderThread(Runnable runnable) {
      this.renderThread.runOnRenderThread(runnable);
   }

   public void release() {
      if (this.renderThread != null) {
         this.renderThread.release();
      }

   }

   public void setBeautyLevel(float intensity) {
      // Unlike setFilterType, this runs on the calling thread and passes the same map each time.
      // BRIGHT is 1 minus SSZCommonUtils.mix(0, 0.2, intensity), while BEAUTY and WHITE take
      // intensity as given.
      if (this.renderer != null) {
         this.effectParams.put("BEAUTY", intensity);
         this.effectParams.put("BRIGHT", 1.0F - SSZCommonUtils.mix(0.0F, 0.2F, intensity));
         this.effectParams.put("WHITE", intensity);
         this.renderer.setParameters(this.effectParams);
      }

   }

   public void setFilterType(final int filterType) {
      // Queued on the render thread; if no renderer exists yet when it runs, the change is
      // dropped.
      this.renderThread.runOnRenderThread(new Runnable() {
         @Override
         public void run() {
            if (ProxyCaptureObserver.this.renderer != null) {
               ProxyCaptureObserver.this.renderer.addFilter(ProxyCaptureObserver.this.createFilter(filterType));
            }

         }
      });
   }

   public void setPixelFormat(final int pixelFormat) {
      this.renderThread.runOnRenderThread(new Runnable() {
         @Override
         public void run() {
            // The code is stored on the render surface through setHeight before copyFrom gets a
            // fresh step, which is null for an unknown code.
            ProxyCaptureObserver.this.renderStrategy.setHeight(pixelFormat);
            if (ProxyCaptureObserver.this.renderer != null) {
               ProxyCaptureObserver.this.renderer.copyFrom(ProxyCaptureObserver.this.createRenderStep(pixelFormat));
            }

         }
      });
   }

   @Override
   public void submitBuffer(ByteBuffer buffer, int pixelFormat, int width, int height, float[] matrix, int rotation, long ts) {
      if (this.frameListener != null) {
         // frameBuffer is reused and only grows, so the listener gets the same array on every
         // frame, possibly longer than the data, and must copy it to keep it.
         int datalen = buffer.limit();
         if (this.frameBuffer == null) {
            this.frameBuffer = new byte[buffer.limit()];
         }

         if (this.frameBuffer.length < datalen) {
            this.frameBuffer = new byte[datalen];
         }

         if (pixelFormat == 1) {
            // Copy the Y plane, then read chroma rows alternately into the U and V planes.
            int cStride = width / 2;
            // Example with width 4 and height 4: cStride is 2, yLen 16 and uLen 4, so chroma rows
            // land at 16 and 18 in the U plane and 20 and 22 in the V plane, 24 bytes in all. The
            // source therefore holds each U row directly followed by its V row.
            int yLen = width * height;
            int uLen = cStride * height / 2;
            buffer.get(this.frameBuffer, 0, yLen);

            for(int i = 0; i < height / 2; ++i) {
               int currPos = yLen;
               buffer.get(this.frameBuffer, currPos + i * cStride, cStride);
               buffer.get(this.frameBuffer, currPos + uLen + i * cStride, cStride);
            }
         } else {
            // Reads limit() bytes from the current position, so a buffer whose position is not 0
            // throws BufferUnderflowException.
            buffer.get(this.frameBuffer, 0, buffer.limit());
         }

         this.frameListener.onFrame(this.frameBuffer, pixelFormat, width, height, matrix, rotation, ts);
      }

   }

   @Override
   public void submitTexture(int textureId, int fbo, int width, int height, float[] matrix, int rotation, long ts) {
      if (this.frameListener != null) {
         // Rendered textures reach the listener through its onRenderFrame, not onFrame.
         this.frameListener.onRenderFrame(textureId, fbo, width, height, matrix, rotation, ts);
      }

   }
}
