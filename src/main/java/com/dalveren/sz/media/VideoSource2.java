/*
 * Builds and drives a camera capture pipeline made of a capturer, an EglBase2, a capture thread
 * and a ProxyCaptureObserver. One EGL context is shared by the capture thread, the preview view
 * and the observer's renderer. Capture control goes to the capturer, and effect and format
 * settings go to the observer. startCapture or resume start capture, pause and stopCapture stop
 * it, and a stopped flag keeps a paused source from being stopped twice.
 */
package com.dalveren.sz.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.dalveren.sz.szcapturerkit.camera.CameraCapturerFactory;
import com.dalveren.sz.szcapturerkit.contracts.CameraCaptureSource;
import com.dalveren.sz.szcapturerkit.contracts.FrameCaptureObserver;
import com.dalveren.sz.szcapturerkit.contracts.SnapshotCallback;
import com.dalveren.sz.szcapturerkit.data.CaptureConfig;
import com.dalveren.sz.szrenderkit.contracts.RenderSurface;
import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper2;
import com.dalveren.sz.szrenderkit.view.RenderView;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;

public class VideoSource2 {
   private final Context appContext;
   private final CaptureConfig captureConfig;
   private final EglBase2 eglHelper;
   private final ProxyCaptureObserver observer;
   private CameraCaptureSource capturer;
   private SurfaceTextureHelper2 captureThread;
   /**
    * Set by pause and cleared only by resume; while it is true, pause and stopCapture skip the
    * capturer call, and startCapture leaves it unchanged.
    */
   private boolean stopped;

   public VideoSource2(Context appContext, CaptureConfig config, RenderView previewView, FrameCaptureObserver frameListener, RenderSurface renderSurface) {
      // Assigned first because createCameraCapturer reads this field for the back camera.
      this.appContext = appContext.getApplicationContext();
      this.captureConfig = config;
      this.capturer = this.createCameraCapturer(config.frontCamera, config.flip);
      this.eglHelper = EglBase2.create();
      EglBase2.EglContext eglContext = this.eglHelper.getEglContext();
      // The capture thread, the preview and the observer's renderer all use the context of this
      // one EglBase2.
      this.captureThread = SurfaceTextureHelper2.create("VideoCapturerThread", eglContext, false);
      previewView.init(eglContext, null);
      this.observer = new ProxyCaptureObserver(appContext, frameListener, this.captureThread, renderSurface);
      this.observer.initRenderer(eglContext);
      // Runs last, once the capture thread and the observer it receives both exist.
      this.capturer.initialize(this.captureThread, appContext, this.observer);
   }

   private CameraCaptureSource createCameraCapturer(boolean frontCamera, boolean flip) {
      // The front camera uses create with true and the back camera uses createWithContext; both
      // pass flip and a null second argument.
      return frontCamera ? CameraCapturerFactory.create(true, null, flip) : CameraCapturerFactory.createWithContext(this.appContext, null, flip);
   }

   public void pause() {
      if (this.capturer != null && !this.stopped) {
         Log.d("SSZMediaVideoSource", "Stop video source.");

         try {
            this.capturer.stopCapture();
         } catch (InterruptedException e) {
            Log.e("SSZMediaVideoSource", "stop", e);
         }
      }

      // Set even when there is no capturer or it was already stopped.
      this.stopped = true;
   }

   public void release() {
      // Disposes the capturer, capture thread, EGL helper and observer in that order, with no null
      // checks.
      this.capturer.dispose();
      this.captureThread.dispose();
      this.eglHelper.release();
      this.observer.release();
   }

   public void resume() {
      this.stopped = false;
      // Clears the flag first so that later pause or stopCapture calls stop the capturer again.
      this.capturer.startCapture(this.captureConfig.width, this.captureConfig.height, this.captureConfig.fps);
   }

   public void runOnRenderThread(Runnable task) {
      if (this.observer != null) {
         this.observer.postToRenderThread(task);
      }

   }

   public void setBeautyLevel(float value) {
      this.observer.setBeautyLevel(value);
   }

   public void setFilterType(int filterType) {
      if (this.observer != null) {
         this.observer.setFilterType(filterType);
      }

   }

   public boolean setFlashEnabled(boolean enabled) {
      // Returns false when there is no capturer.
      return this.capturer != null ? this.capturer.turnOnFlashLight(enabled) : false;
   }

   public void setPixelFormat(int format) {
      if (this.observer != null) {
         this.observer.setPixelFormat(format);
      }

   }

   public void startCapture() {
      if (this.capturer != null) {
         this.capturer.startCapture(this.captureConfig.width, this.captureConfig.height, this.captureConfig.fps);
      }

   }

   public void stopCapture() {
      if (this.capturer != null && !this.stopped) {
         Log.d("SSZMediaVideoSource", "Stop video source.");

         try {
            this.capturer.stopCapture();
         } catch (InterruptedException e) {
            Log.e("SSZMediaVideoSource", "stop", e);
         }
      }

   }

   public void switchCamera() {
      // capturer is declared as CameraCaptureSource, so this check only rules out null.
      if (this.capturer instanceof CameraCaptureSource) {
         this.capturer.switchCamera(null);
      }

   }

   public void takeSnapshot(SSZRecordCommon.SSZSnapshotListener snapshotListener, boolean includeRender, boolean mirrored) {
      this.capturer.takeSnapshot(new SnapshotCallback() {
         @Override
         public void onSnapshot(Bitmap bitmap) {
            if (snapshotListener != null) {
               snapshotListener.onSnapshot(bitmap);
            }

         }

         @Override
         public void onSnapshotFailed(String error) {
            if (snapshotListener != null) {
               // A failure is reported as onSnapshot(null), and the error text is not passed on.
               snapshotListener.onSnapshot(null);
            }

         }
      }, includeRender, mirrored);
   }
}
