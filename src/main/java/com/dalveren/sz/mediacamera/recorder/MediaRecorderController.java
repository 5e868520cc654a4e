/*
 * Records microphone audio to an AAC file by linking an AudioRecordSource, an AudioEncodePipeline
 * and an AacFileWriter. startRecord opens the file, starts the pipeline and then the source. The
 * source's frames reach the pipeline through a WeakSourceListener and leave it as packets the
 * writer stores. stopRecord stops the source, the pipeline and the writer in that order and keeps
 * the file. stop, and a failed start, cancel the writer instead, which deletes the file.
 */
package com.dalveren.sz.mediacamera.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.mediacamera.apis.internal.EncoderEventForwarder;
import com.dalveren.sz.mediacamera.apis.internal.SourceEventForwarder;
import com.dalveren.sz.mediacamera.audio.AudioRecordSource;
import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediacamera.contracts.source.MediaSource;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class MediaRecorderController {

  private final static String TAG = "g";

  private final Context context;
  private final SourceEventForwarder uiEvents;
  private final EncoderEventForwarder encoderEvents;

  private final AacFileWriter writer;

  private AudioConfig recordConfig;

  private AudioRecordSource audioSource;

  private AudioRecordSource.VolumeListener sourceCallback;
  private MediaSource.SourceLifecycleListener sourceListener;

  private AudioEncodePipeline pipeline;
  private boolean recording;

  public MediaRecorderController(Context context) {
    this.context = context.getApplicationContext();
    Looper looper = Looper.myLooper();
    // 如果此时Looper == null（发生在子线程中调用）, 则用主线程的Looper
    if (looper == null) {
      looper = Looper.getMainLooper();
    }

    Handler handler = new Handler(looper);
    uiEvents = new SourceEventForwarder(handler);

    encoderEvents = new EncoderEventForwarder( handler);

    writer = new AacFileWriter();
  }

  /**
   * Pipeline and source listener are built once and reused until release clears them. The pipeline
   * starts before the source so no frame arrives while it is stopped. If it fails to start, the
   * method returns before any source is created or started.
   */
  private boolean startPipeline() {
    if (pipeline == null) {
      AudioEncodePipeline.PipelineBuilder builder = new AudioEncodePipeline.PipelineBuilder();
      builder.setListener(encoderEvents);
      builder.setConfig(recordConfig);
      builder.setSink(new ChannelEncoderListener(writer));
      pipeline = builder.build();
    }

    if (sourceListener == null) {
      sourceListener = new WeakSourceListener(pipeline);
    }

    if (!pipeline.start()) {
      return false;
    }

    if (audioSource == null) {
      audioSource = new AudioRecordSource(context, uiEvents, recordConfig);
    }
    audioSource.setFrameListener(sourceListener);
    audioSource.setVolumeListener(sourceCallback);
    audioSource.start();

    return true;
  }

  private void stopPipeline() {
    if (audioSource != null) {  // 先stop source避免还有帧发进来影响编码管线
      audioSource.stop();
    }

    if (pipeline != null) {
      pipeline.stop();
    }
  }

  /**
   * Cancels the writer, deleting the output file; the source and pipeline are left running.
   */
  public void stop() {
    recording = false;
    if (writer != null) {
      writer.cancel();
    }
  }

  public boolean isRecording() {
    return recording;
  }

  /**
   * pipeline and sourceListener are cleared together because the listener holds the old pipeline
   * only weakly, so the next startPipeline must build both again.
   */
  public void release() {
    if (recording) {
      stop();
      recording = false;
    }

    if (audioSource != null) {
      audioSource.stop();
      audioSource = null;
    }

    if (pipeline != null) {
      pipeline.stop();
      pipeline = null;
      sourceListener = null;
    }
  }

  public void setAudioConfig(AudioConfig config) {
    this.recordConfig = config;
  }

  public void setOnVolumeListener(AudioRecordSource.VolumeListener callback) {
    this.sourceCallback = callback;
  }

  /**
   * Returns 0 on success, -1 for an empty destination, -2 if the file can't be opened, and -3 if
   * the pipeline can't start. On -3 the opened file is cancelled and deleted.
   */
  public int startRecord(String destination) {
    if (TextUtils.isEmpty(destination)) {
      return -1;
    }

    if (writer != null) {
      writer.setOutputPath(destination);
      if (!writer.start9()) {
        return -2;
      }
    }

    if (startPipeline()) {
      recording = true;
      return 0;
    }

    MediaLog.d(TAG, "Build encoder failed! Abort recording!");
    stop();
    return -3;
  }

  public void stopRecord() {
    recording = false;
    stopPipeline();

    if (writer != null) {
      writer.stop();
    }

  }

}
