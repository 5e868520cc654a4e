/*
 * Builds SimpleExoPlayer instances that all share one static renderers factory, and moves later
 * builds to software decoding after a decoder failure. build() creates the bandwidth meter on
 * first use. Under the class lock, it creates the shared PlayerRenderersFactory from the two
 * static flags if none exists, then constructs the player. Each player gets an analytics listener
 * that sends renderer and unexpected errors to the two handlers. When a handler judges the error a
 * decoder or codec failure, it sets both flags and clears the factory, so the next build() creates
 * a factory with those flags set. The flags only ever go from false to true here.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.video_player.contract.DecoderListener;
import com.dalveren.video_player.player.renders.PlayerRenderersFactory;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExoPlayerBuilder {

  /**
   * Shared by every builder in the process; it is assigned and read inside synchronized blocks on
   * ExoPlayerBuilder.class, so the null check in build() and the reset in the error handlers never
   * interleave.
   */
  private static volatile PlayerRenderersFactory rendererFactory;

  /**
   * Set together with softDecodeFallback by the error handlers, and passed to the factory
   * constructor the next time the factory is created; compareAndSet(false, true) makes each flag
   * one-way.
   */
  private static final AtomicBoolean useSoftDecoder = new AtomicBoolean(false);
  private static final AtomicBoolean softDecodeFallback = new AtomicBoolean(false);

  private final Context appContext;
  /**
   * These defaults are replaced by the fluent setters below, which must run before build() to
   * affect the player.
   */
  private TrackSelector trackSelector = new DefaultTrackSelector();
  private LoadControl loadControl = new DefaultLoadControl();
  /**
   * Stays null until the first build(), which creates a default meter and keeps it for later
   * builds from this builder.
   */
  private BandwidthMeter bandwidthMeter;
  /**
   * Default no-op listener handed to the renderers factory when this builder creates it.
   */
  private DecoderListener listener = new NoOpListener();

  public ExoPlayerBuilder(Context context) {
    // Keeps the application context rather than the caller's, because it is passed to the static
    // factory, which outlives any single builder.
    this.appContext = context.getApplicationContext();
  }

  /**
   * Called only from build() while the class lock is held, so rendererFactory is the non-null
   * instance that was just checked or created.
   */
  private SimpleExoPlayer buildPlayer() {
    return new SimpleExoPlayer.Builder(appContext, rendererFactory)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .setBandwidthMeter(bandwidthMeter)
        .setAnalyticsCollector(new AnalyticsCollector(Clock.DEFAULT))
        .setLooper(Looper.getMainLooper())
        .build();
  }

  /**
   * Used only from isCodecError after the SDK_INT >= 21 check, because MediaCodec.CodecException
   * exists from API 21 on.
   */
  private boolean isCodecException(Exception error) {
    return error instanceof MediaCodec.CodecException;
  }

  /**
   * True for a MediaCodec.CodecException (checked only when Util.SDK_INT >= 21) or when the top stack
   * frame is in android.media.MediaCodec. An empty stack trace gives false.
   */
  private boolean isCodecError(Exception error) {
    boolean externalException = false;
    if (Util.SDK_INT >= 21) {
      externalException = isCodecException(error);
    }
    if (!externalException) {
      StackTraceElement[] stackTraces = error.getStackTrace();
      if (stackTraces.length > 0) {
        // Only the innermost frame counts, so a codec failure rethrown or wrapped elsewhere has a
        // different top frame and falls through to false.
        StackTraceElement stackTrace = stackTraces[0];
        if (stackTrace.getClassName().equals("android.media.MediaCodec")) {
          externalException = true;
        }
      }
    }
    return externalException;
  }

  private void onRendererError(ExoPlaybackException error) {
    Exception cause = error.getRendererException();
    if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
      // Other renderer failures, and initialization failures with a null mimeType, leave the
      // decoder choice unchanged.
      if (((MediaCodecRenderer.DecoderInitializationException) cause).mimeType != null) {
        useSoftDecoder.compareAndSet(false, true);
        softDecodeFallback.compareAndSet(false, true);
        MmsPlayerLogger.logDebugTagged("", "softBuild:" + error);
        // Clearing the factory affects only later build() calls; players already built keep their
        // current renderers.
        synchronized (ExoPlayerBuilder.class) {
          rendererFactory = null;
        }
      }
    }
  }

  private void onUnexpectedError(ExoPlaybackException error) {
    // Any throwable raised while classifying the cause is reported instead of escaping into the
    // player's listener callback.
    try {
      Exception cause = error.getUnexpectedException();
      if (isCodecError(cause)) {
        useSoftDecoder.compareAndSet(false, true);
        softDecodeFallback.compareAndSet(false, true);
        MmsPlayerLogger.logDebugTagged("", "softBuild:" + error);
        synchronized (ExoPlayerBuilder.class) {
          rendererFactory = null;
        }
      }
    } catch (Throwable e) {
      MmsPlayerLogger.reportException(e, "unexpectedErrorSwitchToSoftDecode");
    }
  }

  public SimpleExoPlayer build() {
    SimpleExoPlayer res;
    if (bandwidthMeter == null) {
      bandwidthMeter = new DefaultBandwidthMeter.Builder(appContext).build();
    }
    // Creating the factory and building the player under one lock stops an error handler from
    // clearing the factory between the check and its use.
    synchronized (ExoPlayerBuilder.class) {
      if (rendererFactory == null) {
        rendererFactory =
            new PlayerRenderersFactory(
                appContext, listener, softDecodeFallback.get(), useSoftDecoder.get());
      }
      res = buildPlayer();
    }
    res.addAnalyticsListener(
        new AnalyticsListener() {
          @Override
          public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
            // Error types other than renderer and unexpected, such as source errors, never trigger
            // the soft decoder fallback.
            if (error.type == ExoPlaybackException.TYPE_RENDERER) {
              onRendererError(error);
            } else if (error.type == ExoPlaybackException.TYPE_UNEXPECTED) {
              onUnexpectedError(error);
            }
          }
        });
    return res;
  }

  /**
   * Fluent setter; the value is read only by buildPlayer(), so it must be set before build().
   */
  public ExoPlayerBuilder setTrackSelector(TrackSelector trackSelector) {
    this.trackSelector = trackSelector;
    return this;
  }

  public ExoPlayerBuilder setLoadControl(LoadControl loadControl) {
    this.loadControl = loadControl;
    return this;
  }

  /**
   * Default DecoderListener that ignores every decoder and playback event.
   */
  private static class NoOpListener implements DecoderListener {
    @Override
    public void onReleased() {

    }

    @Override
    public void onRenderTime(long durationNs) {

    }

    @Override
    public void onOutputFormatChanged(Format output) {

    }

    @Override
    public void onDecodeTime(long durationNs) {

    }

    @Override
    public void onDecoderCreated() {

    }

    @Override
    public void onInputFormatChanged(Format format) {

    }

    public void onEnded() {
    }

    @Override
    public void onDecoderReleased() {

    }

    @Override
    public void onInputSample(ByteBuffer buffer, long presentationTimeUs, boolean key) {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onFlushed() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onOutputSample(ByteBuffer buffer, long pos) {

    }

    @Override
    public void onFrameDropped() {

    }
  }
}
