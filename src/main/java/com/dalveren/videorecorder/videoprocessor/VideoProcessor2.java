/*
 * Transcodes one input file into an output file. startProcess reads the input's duration, track
 * flags and rotated size into the audio and video configs. It then builds a Muxer and starts an
 * AudioComposer and a VideoComposer that write into it, while a ProcessHandler on its own
 * HandlerThread carries events and report entries. Metadata comes from the platform retriever, or
 * from the ffmpeg retriever on listed devices or when the platform read fails. restart re-runs the
 * whole sequence with flipVertical set, cancel and close finish the muxer, and release quits the
 * thread, which the next startProcess recreates.
 */
package com.dalveren.videorecorder.videoprocessor;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.videoprocessor.composer.AudioComposer;
import com.dalveren.videorecorder.videoprocessor.composer.Composer;
import com.dalveren.videorecorder.videoprocessor.composer.VideoComposer;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import java.util.ArrayList;
import java.util.List;

public class VideoProcessor2 implements ProcessController {

  //handler
  private ProcessHandler messageHandler;
  /**
   * Null until initMessageHandler starts it and again after release, so a startProcess after
   * release gets a fresh thread.
   */
  private HandlerThread handlerThread;

  //data source
  private AudioConfig recordConfig;
  /**
   * Video-side config; its outputPath holds the path given to Builder.setInputPath and is the file
   * the retrievers open, while the muxer writes to this class's outputPath.
   */
  private VideoConfig2 sourceConfig;
  /**
   * startProcess fills this with at most one audio and one video composer, in that order;
   * stopComposers stops them in that order and empties it.
   */
  private List<Composer> composers = new ArrayList<>();

  //storage
  private String outputPath;
  /**
   * Created anew by each startProcess whose metadata read succeeds, and shared by every composer
   * of that run; while it is null, cancel does nothing and close returns false.
   */
  private Muxer muxer;

  //context
  private Context context;
  private ProcessListener listener;
  private int mode;

  /**
   * The thread is created when missing, so a rerun from restartWithFfmpeg reuses it. The
   * ProcessHandler is rebuilt on every call.
   */
  private void initMessageHandler() {
    if (handlerThread == null) {
      handlerThread = new HandlerThread("VideoProcessMsgHandler");
      handlerThread.start();
    }
    messageHandler = new ProcessHandler(handlerThread.getLooper(), this, listener);

    SSZVideoRecorderReport report = SSZVideoRecorderReport.getInstance(context);
    messageHandler.setReport(report);
    // The handler gets the report singleton before init, and init takes the input path
    // (sourceConfig.outputPath) and mode; the device and mode entries that follow are rewritten on
    // every run.
    messageHandler.init(context, sourceConfig.outputPath, mode);
    messageHandler.putReportString(9, Build.CPU_ABI);
    messageHandler.putReportString(10, Build.DEVICE);
    messageHandler.putReportInt(35, 0);
    messageHandler.putReportInt(34, mode);
    messageHandler.putReportInt(14, 2014);
  }

  /**
   * Listed devices skip the platform retriever and go straight to ffmpeg; other devices use ffmpeg
   * only when the platform read returns false. A failed platform pass may already have written
   * report entries or cleared recordConfig.enabled, and the ffmpeg pass starts from that state, so
   * it then takes its 'nocopy' branch.
   */
  private boolean prepareMetadata() {
    boolean deviceFilter = DeviceFilter.isDeviceListed();
    if (!deviceFilter && readMetadata()) {
      return true;
    } else {
      return readFfmpegMetadata();
    }
  }

  /**
   * Reads duration, track presence and size with the platform MediaMetadataRetriever and writes
   * them into both configs. It returns false, without updating durations or dimensions, when the
   * video track or size is missing or any step throws. The finally block releases the retriever on
   * every exit, early returns included.
   */
  private boolean readMetadata() {
    MediaMetadataRetriever meta = null;
    try {
      meta = new MediaMetadataRetriever();
      meta.setDataSource(sourceConfig.outputPath);

      long duration = 0;
      try {
        String durationStr = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The retriever gives milliseconds and the configs take microseconds, so "12345" becomes
        // 12,345,000. A missing or unparsable value is only printed, leaving duration at 0 for the
        // updates below.
        duration = Long.parseLong(durationStr) * 1000;
        messageHandler.putReportLong(7, duration);
      } catch (Throwable e) {
        e.printStackTrace();
      }

      // The source config's audioEnabled flag gates this video-track check; startProcess uses the
      // same flag to decide whether it adds a VideoComposer.
      if (sourceConfig.audioEnabled) {
        String hasVideo = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
        if (TextUtils.isEmpty(hasVideo) || !hasVideo.equals("yes")) {
          messageHandler.putReportInt(14, 2011);
          messageHandler.putReportString(13, "no video");
          return false;
        }
      }

      // A missing audio track is not an error: it turns the audio config off, so startProcess adds
      // no AudioComposer. Both branches write the same zeroed entries and differ only in the
      // reason string.
      if (recordConfig.enabled) {
        String hasAudio = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        if (TextUtils.isEmpty(hasAudio) || !hasAudio.equals("yes")) {
          messageHandler.putReportInt(12, 0);
          messageHandler.putReportInt(13, 0);
          messageHandler.putReportString(12, "noaudio");
          recordConfig.enabled = false;
        }
      } else {
        messageHandler.putReportInt(12, 0);
        messageHandler.putReportInt(13, 0);
        messageHandler.putReportString(12, "nocopy");
      }

      String rawWidth = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
      String rawHeight = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
      String rawRotation = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
      // Rotation may be absent, but width and height must both be present. A non-numeric value
      // makes Integer.valueOf throw, and the outer catch turns that into a false return.
      if (rawWidth == null || rawHeight == null) {
        messageHandler.putReportInt(14, 2011);
        messageHandler.putReportString(13,
            "rawwidth = null || rawheight = null");
        return false;
      }

      int rawInputWidth = Integer.valueOf(rawWidth);
      int rawInputHeight = Integer.valueOf(rawHeight);
      if (rawRotation != null) {
        int rotation = Integer.valueOf(rawRotation);
        // Quarter turns swap width and height so the configs get the upright size: a 1920x1080
        // stream with rotation 90 is stored as 1080x1920. Other values, 180 included, keep the
        // order.
        if (rotation == 90 || rotation == 270) {
          int tmp = rawInputHeight;
          rawInputHeight = rawInputWidth;
          rawInputWidth = tmp;
        }
      }
      messageHandler.putReportInt(10, rawInputWidth);
      messageHandler.putReportInt(11, rawInputHeight);

      recordConfig.updateOutputDuration(duration);
      sourceConfig.updateDuration(duration);
      sourceConfig.setDimensions(rawInputWidth, rawInputHeight);
    } catch (Exception e) {
      String logMsg = Log.getStackTraceString(e);
      messageHandler.putReportInt(14, 2011);
      messageHandler.putReportString(13,
          Log.getStackTraceString(e));
      MediaLog.d("VideoProcessor", "setupMetaData withexception:" + logMsg);
      return false;
    } finally {
      if (meta != null) {
        try {
          meta.release();
        } catch (Exception ignored) {
        }
      }
    }
    messageHandler.putReportLong(15, sourceConfig.offsetMicros);
    messageHandler.putReportInt(16, sourceConfig.encodeWidth);
    messageHandler.putReportInt(17, sourceConfig.encodeHeight);
    messageHandler.putReportInt(18, sourceConfig.frameRate);
    messageHandler.putReportInt(19, sourceConfig.bitrate);
    messageHandler.putReportInt(20, recordConfig.bitrate);
    // Any channel mask other than stereo is reported as one channel.
    messageHandler.putReportInt(21,
        recordConfig.channelMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
    messageHandler.putReportString(14, sourceConfig.mimeType);
    messageHandler.putReportString(15, recordConfig.mimeType);
    return true;
  }

  /**
   * Same steps and report entries as readMetadata, but through the ffmpeg retriever and its string
   * keys. There is no finally block, so release is called by hand on each exit: both early
   * returns, the success path and the catch. The catch takes Throwable, so Errors as well as
   * Exceptions end in a false return.
   */
  private boolean readFfmpegMetadata() {
    FfmpegMediaMetadataRetriever meta = null;
    try {
      meta = new FfmpegMediaMetadataRetriever();
      meta.setDataSource(sourceConfig.outputPath);

      long duration = 0;
      try {
        String durationStr = meta.extractMetadata("duration");
        duration = Long.parseLong(durationStr) * 1000;
        messageHandler.putReportLong(7, duration);
      } catch (Throwable e) {
        e.printStackTrace();
      }

      if (sourceConfig.audioEnabled) {
        String hasVideo = meta.extractMetadata("has_video");
        if (TextUtils.isEmpty(hasVideo) || !hasVideo.equals("yes")) {
          messageHandler.putReportInt(14, 2011);
          messageHandler.putReportString(13, "no video");
          meta.release();
          return false;
        }
      }

      if (recordConfig.enabled) {
        String hasAudio = meta.extractMetadata("has_audio");
        if (TextUtils.isEmpty(hasAudio) || !hasAudio.equals("yes")) {
          messageHandler.putReportInt(12, 0);
          messageHandler.putReportInt(13, 0);
          messageHandler.putReportString(12, "noaudio");
          recordConfig.enabled = false;
        }
      } else {
        messageHandler.putReportInt(12, 0);
        messageHandler.putReportInt(13, 0);
        messageHandler.putReportString(12, "nocopy");
      }

      String rawWidth = meta.extractMetadata("video_width");
      String rawHeight = meta.extractMetadata("video_height");
      String rawRotation = meta.extractMetadata("rotate");
      if (rawWidth == null || rawHeight == null) {
        messageHandler.putReportInt(14, 2011);
        messageHandler.putReportString(13,
            "rawwidth = null || rawheight = null");
        meta.release();
        return false;
      }

      int rawInputWidth = Integer.valueOf(rawWidth);
      int rawInputHeight = Integer.valueOf(rawHeight);
      if (rawRotation != null) {
        int rotation = Integer.valueOf(rawRotation);
        if (rotation == 90 || rotation == 270) {
          int tmp = rawInputHeight;
          rawInputHeight = rawInputWidth;
          rawInputWidth = tmp;
        }
      }
      messageHandler.putReportInt(10, rawInputWidth);
      messageHandler.putReportInt(11, rawInputHeight);

      recordConfig.updateOutputDuration(duration);
      sourceConfig.updateDuration(duration);
      sourceConfig.setDimensions(rawInputWidth, rawInputHeight);
      meta.release();
    } catch (Throwable e) {
      String logMsg = Log.getStackTraceString(e);
      if (meta != null) {
        meta.release();
      }
      messageHandler.putReportInt(14, 2011);
      messageHandler.putReportString(13,
          Log.getStackTraceString(e));
      MediaLog.d("VideoProcessor", "setupMetaData withexception:" + logMsg);
      return false;
    }
    messageHandler.putReportLong(15, sourceConfig.offsetMicros);
    messageHandler.putReportInt(16, sourceConfig.encodeWidth);
    messageHandler.putReportInt(17, sourceConfig.encodeHeight);
    messageHandler.putReportInt(18, sourceConfig.frameRate);
    messageHandler.putReportInt(19, sourceConfig.bitrate);
    messageHandler.putReportInt(20, recordConfig.bitrate);
    messageHandler.putReportInt(21,
        recordConfig.channelMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
    messageHandler.putReportString(14, sourceConfig.mimeType);
    messageHandler.putReportString(15, recordConfig.mimeType);
    return true;
  }

  /**
   * Re-runs the whole pipeline on this processor with flipVertical set. VideoComposer and
   * HybridComposer both skip their MediaCodec path when that flag is true, so the rerun takes the
   * ffmpeg/buffer path. It does nothing while sourceConfig is null.
   */
  @Override
  public void restart() {
    VideoConfig2 sourceConfig = this.sourceConfig;
    if (sourceConfig != null) {
      sourceConfig.flipVertical = true;
      startProcess();
    }
  }

  @Override
  public void stopComposers() {
    // AudioComposer and VideoComposer join their worker threads in stop, so this blocks until each
    // ends. The list is then emptied so a later run starts with none.
    for (int i = 0; i < composers.size(); i++) {
      composers.get(i).stop();
    }
    composers.clear();
  }

  @Override
  public void cancel() {
    // Exceptions from the muxer are swallowed, so the failure path of startProcess can call this
    // without throwing.
    if (muxer != null) {
      try {
        muxer.cancel();
      } catch (Exception e) {
      }
    }
  }

  @Override
  public boolean close() {
    boolean success = false;
    if (muxer != null) {
      try {
        muxer.stop();
        success = muxer.makeFaststart();
        if (!success) {
          return success;
        }
      } catch (Exception e) {
        String logMsg = "makeFaststart with exception:" + Log.getStackTraceString(e);
        SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2013);
        SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13, logMsg);
        MediaLog.d("makeFaststart", logMsg);
      }
    }
    return success;
  }

  /**
   * The handler and thread must exist first, because prepareMetadata writes report entries through
   * messageHandler; metadata then sets the track flags that the muxer and composer choice read.
   */
  public void startProcess() {
    com.dalveren.sz.loguploader.LiveLogManager.warmUp(context);
    initMessageHandler();

    boolean result = prepareMetadata();
    // sendPostProcess goes out whether or not metadata succeeded, before either branch below.
    messageHandler.sendPostProcess();
    if (result) {
      try {
        // The muxer is told which tracks to expect from the same two flags that decide the
        // composers below.
        muxer = new Muxer(false, sourceConfig.hardwareAccel, outputPath,
            sourceConfig.audioEnabled, recordConfig.enabled);
        composers.clear();
        // With no audio composer, sendStart is sent in its place; likewise sendFinish below stands
        // in for a missing video composer.
        if (recordConfig.enabled) {
          composers.add(new AudioComposer(recordConfig, muxer, messageHandler));
        } else {
          messageHandler.sendStart();
        }
        if (sourceConfig.audioEnabled) {
          composers.add(new VideoComposer(sourceConfig, muxer, messageHandler));
        } else {
          messageHandler.sendFinish();
        }
        // Composers start only after both are in the list, audio first; sendStarted follows once
        // each start has returned.
        for (int i = 0; i < composers.size(); i++) {
          composers.get(i).start();
        }
        messageHandler.sendStarted();
      } catch (Exception e) {
        String logMsg = "startProgress with exception:" + Log.getStackTraceString(e);
        messageHandler.putReportInt(14, 2010);
        messageHandler.putReportString(13, logMsg);
        MediaLog.d("VideoProcessor", Log.getStackTraceString(e));
        messageHandler.reportAndRelease();
        listener.onTranscodeFailed(e, messageHandler.getResultCode());
        stopComposers();
        cancel();
        release();
      }
    } else {
      // A metadata failure goes through the handler's error path with code 1 and creates no muxer
      // or composers; the thread stays alive until release.
      messageHandler.putReportInt(14, 2011);
      messageHandler.handleError(1,
          new VideoProcessException("VideoProcess-setupMetaData-failed,may the video is not corrent"),
          messageHandler.getResultCode());
    }
  }

  @Override
  public void release() {
    if (handlerThread != null) {
      handlerThread.quit();
      handlerThread = null;
    }
  }

  /**
   * Collects settings into an AudioConfig builder, a VideoConfig2 builder and the processor's own
   * fields; build checks the output path and creates the processor.
   */
  public static class Builder {

    private AudioConfig.Builder renderConfigBuilder;
    private VideoConfig2.Builder sourceConfigBuilder;
    private Context context;

    private ProcessListener listener;
    private String outputPath;
    private List<RenderEffect> renderers;
    private List<RenderEffect> overlays;
    private int mode;

    public Builder() {
      renderConfigBuilder = new AudioConfig.Builder();
      sourceConfigBuilder = new VideoConfig2.Builder();
    }

    public Builder setAudioEnabled(boolean audioEnabled) {
      renderConfigBuilder.setEnabled(audioEnabled);
      return this;
    }

    public Builder setSoftwareFallback(boolean trimOffset) {
      renderConfigBuilder.setTrimSilence(trimOffset);
      return this;
    }

    /**
     * The context reaches both config builders as well as the processor, which also passes it to
     * the report singleton and LiveLogManager.warmUp.
     */
    public Builder setContext(Context context) {
      this.context = context;
      renderConfigBuilder.setContext(context);
      sourceConfigBuilder.setContext(context);
      return this;
    }

    public Builder setBitRate(int bitRate) {
      sourceConfigBuilder.setEncodeHeight(bitRate);
      return this;
    }

    /**
     * The same path becomes the audio config's source path and the video config's outputPath,
     * which the metadata retrievers open.
     */
    public Builder setInputPath(String path) {
      renderConfigBuilder.setSourcePath(path);
      sourceConfigBuilder.setOutputPath(path);
      return this;
    }

    public Builder setCallback(ProcessListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder addRenderer(RenderEffect renderer) {
      // Kept in the list build() hands the config as its filters.
      if (renderers == null) {
        renderers = new ArrayList<>();
      }
      renderers.add(renderer);
      return this;
    }

    public Builder setOutputPath(String path) {
      outputPath = path;
      return this;
    }

    /**
     * Kbps are scaled by 1024, not 1000: 2000 gives 2,048,000.
     */
    public Builder setBitRateKbps(int bitRateKbps) {
      sourceConfigBuilder.setBitrate(bitRateKbps * 1024);
      return this;
    }

    public Builder setKeepAudio(boolean keep) {
      sourceConfigBuilder.setAudioEnabled(keep);
      return this;
    }

    public Builder setRotation(int rotation) {
      sourceConfigBuilder.setFrameRate(rotation);
      return this;
    }

    public Builder setDisableAudio(boolean disableAudio) {
      sourceConfigBuilder.setStabilize(disableAudio);
      return this;
    }

    public Builder setTargetFps(int targetFps) {
      sourceConfigBuilder.setEncodeWidth(targetFps);
      return this;
    }

    /**
     * Throws when outputPath is null or empty, before anything is built.
     */
    public VideoProcessor2 build() throws VideoProcessException {
      if (TextUtils.isEmpty(outputPath)) {
        throw new VideoProcessException("the output path can not be null");
      }

      boolean isPhoneListed = DeviceFilter.isDeviceListed();
      // On listed devices, setDisableAudio(true) and setSoftwareFallback(true) override whatever
      // the caller set, because they run before the config builders are built.
      if (isPhoneListed) {
        setDisableAudio(true);
        setSoftwareFallback(true);
      }

      // The filters are the renderers gathered by addRenderer, and they stay null when none was
      // added.
      sourceConfigBuilder.setFilters(renderers);
      sourceConfigBuilder.setOverlays(overlays);

      VideoProcessor2 pro = new VideoProcessor2();
      pro.recordConfig = renderConfigBuilder.build();
      pro.sourceConfig = sourceConfigBuilder.build();
      pro.outputPath = outputPath;
      pro.context = context;
      pro.listener = listener;
      pro.mode = mode;
      SSZVideoRecorderReport.getInstance(context).getReportMap()
          .putString(13, "", true);

      return pro;
    }
  }
}
