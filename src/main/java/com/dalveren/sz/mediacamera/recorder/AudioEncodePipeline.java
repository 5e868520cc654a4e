/*
 * Wraps one AudioEncoder, built by PipelineBuilder.build from the builder's config, sink and
 * listener, and feeds it raw frames only between start and stop. Before each frame, a pending
 * config change is applied by restarting the encoder, and then the frame is encoded. Outcomes are
 * reported to the listener with 0 as the argument.
 */
package com.dalveren.sz.mediacamera.recorder;

import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.encoder.EncoderCallback;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

class AudioEncodePipeline {
  private EncoderCallback listener;
  private AudioEncoder audioEncoder;

  private boolean started = false;

  private volatile boolean configChangePending = false;

  public void configure(VideoConfig2 videoConfig, AudioConfig audioConfig,
      ChannelEncoderListener sink, EncoderCallback listener) {
    audioEncoder = new AudioEncoder(audioConfig, sink, listener);
  }

  /**
   * Frames that arrive while not started are dropped. When an encode fails, the encoder is
   * restarted with true and the frame is not retried.
   */
  public void handleFrame(RawFrame frame) {
    if (started && audioEncoder != null) {
      if (configChangePending) {
        boolean ret = audioEncoder.restart(false);
        if (ret) {
          if (listener != null) {
            listener.onChangeConfigSuccess(0);
          }
        } else {
          if (listener != null) {
            listener.onChangeConfigError(0);
          }
        }
        configChangePending = false;
      }

      if (!audioEncoder.encodeFrame(frame)) {
        audioEncoder.restart(true); // 编码失败则重启
        if (listener != null) {
          listener.onEncodeFrameFail(0);
        }
      }
    }

  }

  /**
   * Calling start while already started returns true without touching the encoder. A failed start
   * leaves started false, so a later call flushes and tries again.
   */
  public boolean start() {
    if (!started) {
      audioEncoder.flush();

      boolean ret = audioEncoder.start();
      MediaLog.d("VIVIEN", "audio start:" + ret);
      if (ret) {
        started = true;
      } else {
        return ret;
      }

    }

    return started;
  }

  /**
   * started is reset even when there is no encoder, so the next start flushes and starts the
   * encoder again.
   */
  public void stop() {
    if (audioEncoder != null) {
      audioEncoder.stop();
    }
    started = false;
  }

  private AudioEncodePipeline() {

  }

  public static class PipelineBuilder {

    private ChannelEncoderListener sink;

    private EncoderCallback listener;

    private AudioConfig config;

    /**
     * build always calls configure, so the encoder exists before start. The video config passed in
     * is null, and configure does not read it.
     */
    public AudioEncodePipeline build() {
      AudioEncodePipeline pipeline = new AudioEncodePipeline();
      pipeline.listener = this.listener;
      pipeline.configure(null, this.config, sink, listener);

      return pipeline;
    }

    public PipelineBuilder setConfig(AudioConfig config) {
      this.config = config;
      return this;
    }

    public PipelineBuilder setSink(ChannelEncoderListener sink) {
      this.sink = sink;
      return this;
    }

    public PipelineBuilder setListener(EncoderCallback listener) {
      this.listener = listener;
      return this;
    }
  }

}
