/*
 * Builds and drives one transcode run. The Builder collects audio and video settings, offline
 * segments and an optional video engine. startProgress turns them into a Muxer and up to two
 * composers feeding it. A ProcessHandler on a dedicated HandlerThread receives the progress and
 * finish messages and calls back close, cancel, stopComposers, restart and release on this object.
 * Each startProgress makes a new handler, so restart begins a fresh run on the same thread, while
 * release quits that thread.
 */
package com.dalveren.videorecorder.videoprocessor;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.loguploader.LiveLogManager;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.render.RenderEffect;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoengine.VideoAction;
import com.dalveren.videorecorder.videoprocessor.composer.Composer;
import com.dalveren.videorecorder.videoprocessor.composer.EngineComposer;
import com.dalveren.videorecorder.videoprocessor.composer.HybridComposer;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import java.util.ArrayList;
import java.util.List;

public class VideoProcessor implements ProcessController {
	private AudioConfig audioConfig;
	private VideoConfig2 videoConfig;
	private VideoAction videoEngine;
	/**
	 * Segments whose durations are summed into the video duration; null makes setupMetaData fail.
	 */
	private List<OfflineRenderer> offlineSegments;

	private String outputPath;
	private Context context;
	private ProcessListener listener;
	/**
	 * Replaced on every startProgress; the video config's handler field is pointed at the current
	 * one.
	 */
	private ProcessHandler handler;

	/**
	 * Created once per run; cancel aborts and clears it, and close stops it and makes it
	 * faststart.
	 */
	private Muxer muxer;
	private HandlerThread processThread;
	private int bizType;

	/**
	 * Filled in startProgress, started in list order and cleared by stopComposers.
	 */
	private List<Composer> composers = new ArrayList<>();

	/**
	 * Copies the final config into the handler's params. The duration is offsetMicros converted to
	 * milliseconds, so 2,500,000 microseconds gives 2500. Audio fields are set only when audio is
	 * enabled, with 2 channels for a stereo mask and 1 for any other.
	 */
	private void fillTranscodeParams() {
		SSZTranscodeParams transParams = handler.getTranscodeParams();
		if (transParams != null) {
			transParams.setVideoDuration(TimeUnit.MICROSECONDS.toMillis(videoConfig.offsetMicros));
			transParams.setVideoWidth(videoConfig.encodeWidth);
			transParams.setVideoHeight(videoConfig.encodeHeight);
			transParams.setVideoFps(videoConfig.frameRate);
			transParams.setVideoBitrate(videoConfig.bitrate);

			if (audioConfig.enabled) {
				transParams.setAudioChannel(audioConfig.channelMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
				transParams.setAudioBitrate(audioConfig.bitrate);
				transParams.setAudioSampleRate(audioConfig.sampleRate);
			}
		}
	}

	static public class Builder {
		private AudioConfig.Builder audioConfigBuilder;
		private VideoConfig2.Builder videoConfigBuilder;
		private VideoAction videoEngine;
		private List<OfflineRenderer> offlineSegments;
		private List<RenderEffect> filters;
		private List<RenderEffect> overlays;

		private String outputPath;
		private Context context;
		private ProcessListener listener;

		public Builder() {
			audioConfigBuilder = new AudioConfig.Builder();
			videoConfigBuilder = new VideoConfig2.Builder();
		}

		/**
		 * Throws when outputPath is null or empty. The config objects handed to the processor come
		 * from the second build calls, made after filters and overlays are set.
		 */
		public VideoProcessor build() throws VideoProcessException {
			if (TextUtils.isEmpty(outputPath)) {
				throw new VideoProcessException("the output path can not be null");
			}
			videoConfigBuilder.build();
			audioConfigBuilder.build();
			videoConfigBuilder.setFilters(filters);
			videoConfigBuilder.setOverlays(overlays);

			VideoProcessor processor = new VideoProcessor();
			processor.audioConfig = audioConfigBuilder.build();
			processor.videoConfig = videoConfigBuilder.build();
			processor.outputPath = outputPath;
			processor.context = context;
			processor.listener = listener;

			processor.offlineSegments = offlineSegments;
			processor.videoEngine = videoEngine;
			return processor;
		}

		public Builder setVideoEngine( VideoAction videoEngine) {
			this.videoEngine = videoEngine;
			return this;
		}

		/**
		 * The list is created on the first add, so without any add the processor gets null
		 * segments and setupMetaData fails.
		 */
		public Builder addOfflineSegment(OfflineRenderer segment) {
			if (offlineSegments == null) {
				offlineSegments = new ArrayList<>();
			}
			offlineSegments.add(segment);
			return this;
		}

		public Builder addRenderEffect(RenderEffect rnRenderEffect) {
			if (filters == null) {
				filters = new ArrayList<>();
			}
			filters.add(rnRenderEffect);
			return this;
		}

		public Builder setAudioChannelCount(int audio_channel_count) {
			audioConfigBuilder.setChannelCount(audio_channel_count);
			return this;
		}

		public Builder setAudioEnabled(boolean enabled) {
			audioConfigBuilder.setEnabled(enabled);
			return this;
		}

		public Builder setAudioSource(int audio_sample_rate) {
			audioConfigBuilder.setSampleRate(audio_sample_rate);
			return this;
		}

		public Builder setContext(Context context) {
			this.context = context;
			audioConfigBuilder.setContext(context);
			videoConfigBuilder.setContext(context);
			return this;
		}

		public Builder setVideoEnabled(boolean videoEnabled) {
			videoConfigBuilder.setAudioEnabled(videoEnabled);
			return this;
		}

		public Builder setVideoWidth(int videoWidth) {
			// round down to a multiple of 16
			if (((videoWidth % 16) != 0)) {
				// For example 1000 gives 62 * 16 = 992; a multiple of 16 passes unchanged.
				videoWidth = videoWidth / 16 * 16;
			}
			videoConfigBuilder.setEncodeHeight(videoWidth);
			return this;
		}

		public Builder setListener(ProcessListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setOutputPath(String outputPath) {
			this.outputPath = outputPath;
			return this;
		}

		public Builder setMirror(boolean mirror) {
			videoConfigBuilder.setFlipVertical(mirror);
			return this;
		}

		public Builder setBitrateKbps(int bitrate_kbps) {
			// Uses a factor of 1024, so 2000 becomes 2,048,000.
			videoConfigBuilder.setBitrate(bitrate_kbps * 1024);
			return this;
		}

		public Builder setHardwareEncode(boolean useHardwareEncode) {
			videoConfigBuilder.setAudioEnabled(useHardwareEncode);
			return this;
		}

		public Builder setFrameRate(int fps) {
			videoConfigBuilder.setFrameRate(fps);
			return this;
		}

		public Builder setFaststart(boolean stabilize) {
			videoConfigBuilder.setStabilize(stabilize);
			return this;
		}

		public Builder setVideoHeight(int videoHeight) {
			// round up to a multiple of 16
			if (((videoHeight % 16) != 0)) {
				// For example 1000 gives (62 + 1) * 16 = 1008.
				videoHeight = (videoHeight / 16 + 1) * 16;
			}
			videoConfigBuilder.setEncodeWidth(videoHeight);
			return this;
		}
	}

	/**
	 * The HandlerThread is created when missing and reused on restart, but every call makes a new
	 * ProcessHandler. An older handler therefore stops receiving this processor's calls.
	 */
	private void setupHandler() {
		if (processThread == null) {
			processThread = new HandlerThread("VideoProcessMsgHandler");
			processThread.start();
		}
		handler = new ProcessHandler(processThread.getLooper(), this, listener);
		SSZVideoRecorderReport report = SSZVideoRecorderReport.getInstance(context);
		handler.setReport(report);
		handler.init(context, videoConfig.outputPath, bizType);

		// Seeds the report with device data, flag 35 cleared, the business type and result code
		// 2014. That code stays unless a later step overwrites key 14, as a successful finish does
		// with 0.
		handler.putReportString(9, Build.CPU_ABI);
		handler.putReportString(10, Build.DEVICE);
		handler.putReportInt(35, 0);
		handler.putReportInt(34, bizType);
		// key 14 holds the result code
		handler.putReportInt(14, 2014);
	}

	/**
	 * Returns false only when no segment list exists. Otherwise it sums the segment durations into
	 * the video config and, when an engine is set, sets the audio output duration from the
	 * engine's range.
	 */
	private boolean setupMetaData() {
		if (offlineSegments != null) {
			int offlineSegmentDuration = 0;
			for (int i = 0; i < offlineSegments.size(); i++) {
				offlineSegmentDuration += offlineSegments.get(i).getDuration();
			}
			videoConfig.updateDuration(offlineSegmentDuration);

			if (videoEngine != null) {
				audioConfig.updateOutputDuration(videoEngine.getRangeDuration());
			}
			return true;
		}
		return false;
	}

	/**
	 * Acts only when a config exists: it sets flipVertical and runs startProgress again, which
	 * builds a new handler on the existing thread.
	 */
	@Override
	public void restart() {
		if (videoConfig != null) {
			videoConfig.flipVertical = true;
			startProgress();
		}
	}

	/**
	 * Stops each composer, then clears the list, so a second call does nothing.
	 */
	@Override
	public void stopComposers() {
		for (int i = 0; i < composers.size(); i++) {
			composers.get(i).stop();
		}
		composers.clear();
	}

	/**
	 * Aborts and clears the muxer; an exception from abort is swallowed and leaves the muxer set.
	 */
	@Override
	public void cancel() {
		if (muxer != null) {
			try {
				muxer.abort();
				muxer = null;
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Returns true only when the muxer stops and makeFaststart reports success. With no muxer, or
	 * on an exception, it returns false, and an exception also stores code 2013 and its stack
	 * trace in the report.
	 */
	@Override
	public boolean close() {
		boolean isSuccess = false;

		if (muxer != null) {
			try {
				muxer.stop();
				isSuccess = muxer.makeFaststart();
			} catch (Exception e) {
				String error = "makeFaststart with exception:" + Log.getStackTraceString(e);
				SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2013);
				SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13, error);
				MediaLog.d("makeFaststart", error);
			}
		}
		return isSuccess;
	}

	/**
	 * Order matters: the handler must exist before fillTranscodeParams reads its params. Message
	 * 113 is posted, so the listener receives those params, before any muxer or composer is made.
	 */
	public void startProgress() {
		LiveLogManager.warmUp(context);
		setupHandler();

		boolean setupSuc = setupMetaData();

		fillTranscodeParams();
		handler.sendPostProcess();
		if (setupSuc) {
			try {
				videoConfig.handler = handler;
				muxer = new Muxer(false, videoConfig.hardwareAccel, outputPath, videoConfig.audioEnabled, audioConfig.enabled);
				composers.clear();
				// A side with no composer posts its own finish message (105 or 106), because the
				// handler completes only after both have arrived.
				if (audioConfig.enabled && videoEngine != null) {
					composers.add(new EngineComposer(audioConfig, muxer, handler, videoEngine));
				} else {
					handler.sendStart();
				}
				if (videoConfig.audioEnabled) {
					composers.add(new HybridComposer(videoConfig, muxer, handler, offlineSegments));
				} else {
					handler.sendFinish();
				}
				for (int i = 0; i < composers.size(); i++) {
					composers.get(i).start();
				}
				// Message 100 is posted after the composers start; the handler records the start
				// time when it handles it.
				handler.sendStarted();
			} catch (Exception e) {
				// On a setup exception, code 2010 and the trace are reported and the listener is
				// told. Composers, muxer and thread are then torn down here rather than through
				// the handler.
				String error = "startProgress with exception:" + Log.getStackTraceString(e);
				handler.putReportInt(14, 2010);
				handler.putReportString(13, error);
				MediaLog.d("VideoEngineProcessor", Log.getStackTraceString(e));
				handler.reportAndRelease();
				listener.onTranscodeFailed(e, handler.getResultCode());
				stopComposers();
				cancel();
				release();
			}
		} else {
			// Code 2011 is stored, then the failure goes through handleError, which may upload the
			// output file before notifying the listener.
			handler.putReportInt(14, 2011);
			handler.handleError(1, new VideoProcessException("VideoProcess-setupMetaData-failed,may the video is not corrent"), handler.getResultCode());
		}
	}

	/**
	 * Quits the message thread and clears it, so the next setupHandler starts a new one.
	 */
	@Override
	public void release() {
		if (processThread != null) {
			processThread.quit();
			processThread = null;
		}
	}
}
