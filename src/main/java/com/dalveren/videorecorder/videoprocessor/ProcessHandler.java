/*
 * Runs one transcode job on a looper. Worker code calls the send methods, which post numbered
 * messages, and handleMessage turns them into listener callbacks and controller calls. Completion
 * needs both the encode side (message 105) and the upload side (message 106) before the controller
 * is closed and the listener told. Errors, cancels and close failures go through handleError,
 * which may first upload the output file, and then notifyFailure, which informs the listener,
 * sends the report and releases the controller. Result and timing data build up in the report map
 * under integer keys until reportAndRelease sends and drops it.
 */
package com.dalveren.videorecorder.videoprocessor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.sztrackingkit.util.TrackingDeviceUtil;
import com.dalveren.szconfigurationcenter.ConfigManager;
import com.dalveren.video.feedvideolibrary.VideoUploadManager;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;

import java.io.File;

public class ProcessHandler extends Handler {
	private ProcessController controller;
	/**
	 * Keeps the controller while a failed-video upload runs, because the message cases set
	 * controller to null right after handleError returns; notifyFailure later releases it through
	 * this field.
	 */
	private ProcessController pendingRelease;
	private ProcessListener listener;
	private SSZVideoRecorderReport report;
	private long startTime;
	private SSZTranscodeParams transcodeParams;
	/**
	 * Each flag is set when its finish message arrives; finishIfReady acts only once both are
	 * true.
	 */
	private boolean encodeFinished;
	private boolean uploadFinished;
	/**
	 * Last percentages of the two sides; the listener is given their integer average.
	 */
	private int encodeProgress;
	private int uploadProgress;
	private SSZAVProcessType uploadType;
	private SSZAVProcessType encodeType;
	private SSZAVProcessType coverType;
	private SSZAVProcessType transcodeType;
	private Context context;
	private String outputPath;
	private int bizType;

	public ProcessHandler(Looper looper, ProcessController controller, ProcessListener listener) {
		super(looper);
		uploadType = SSZAVProcessType.TYPE_NONE;
		encodeType = SSZAVProcessType.TYPE_NONE;
		coverType = SSZAVProcessType.TYPE_NONE;
		transcodeType = SSZAVProcessType.TYPE_NONE;

		this.controller = controller;
		this.listener = listener;
		transcodeParams = new SSZTranscodeParams();
	}

	/**
	 * Requests a signature, then publishes the file with it. Both FailedUploadCallback outcomes
	 * post notifyFailure back to this handler, so the listener hears of the failure only after the
	 * upload attempt ends, on this looper, whichever way it ends.
	 */
	private void uploadFailedVideo(String videopath, final int errorCode, final Throwable throwable, final int resultCode) {
		VideoUploadManager videoUploadManager = new VideoUploadManager(context);
		videoUploadManager.requestSignature(bizType, null);
		videoUploadManager.publishVideoWithCachedSignature(bizType, videopath, null, null, null, new FailedUploadCallback(this, errorCode, throwable, resultCode));
	}

	/**
	 * Carries the original failure arguments across the asynchronous upload so they can be
	 * replayed unchanged to notifyFailure.
	 */
	class FailedUploadCallback implements VideoUploadManager.PublishCallback {

		final ProcessHandler processHandler;
		final int errorCode;
		final Throwable throwable;
		final int resultCode;

		FailedUploadCallback(ProcessHandler processHandler, int errorCode, Throwable throwable, int resultCode) {
			this.processHandler = processHandler;
			this.errorCode = errorCode;
			this.throwable = throwable;
			this.resultCode = resultCode;
		}

		@Override
		public void onPublishSuccess(PublishResult publishResult) {
			String failureStr = " videovid: " + publishResult.vid + " url: " + publishResult.videoURL;
			// On success the uploaded video id and URL are stored under report key 13 before the
			// failure is reported.
			processHandler.putReportString(13, failureStr);
			processHandler.post(new PublishSuccessTask(this));
		}

		class PublishSuccessTask implements Runnable {

			final FailedUploadCallback publishCallback;

			PublishSuccessTask(FailedUploadCallback publishCallback) {
				this.publishCallback = publishCallback;
			}

			@Override
			public void run() {
				processHandler.notifyFailure(errorCode, throwable, resultCode);
			}
		}

		@Override
		public void onPublishFailure(int error) {
			// A failed upload reports the same original failure as a successful one.
			processHandler.post(new PublishFailureTask(this));
		}

		@Override
		public void onPublicProgress(long current, long all) {

		}

		class PublishFailureTask implements Runnable {

			final FailedUploadCallback publishCallback;

			PublishFailureTask(FailedUploadCallback publishCallback) {
				this.publishCallback = publishCallback;
			}

			@Override
			public void run() {
				processHandler.notifyFailure(errorCode, throwable, resultCode);
			}
		}
	}

	/**
	 * Maps the error code to a listener call: 1, 2 and 4 give onTranscodeFailed, 3 gives
	 * onTranscodeCanceled. In each of these the report is sent and both the current and the
	 * pending controller are released. Any other code only stores the result code.
	 */
	final void notifyFailure(int errorCode, Throwable throwable, int resultCode) {
		boolean release = false;
		transcodeParams.setResultCode(resultCode);
		if (errorCode == 1) {
			listener.onTranscodeFailed(throwable, resultCode);
			reportAndRelease();
			release = true;
		} else if (errorCode == 2) {
			listener.onTranscodeFailed(throwable, resultCode);
			reportAndRelease();
			release = true;
		} else if (errorCode == 3) { // cancel
			listener.onTranscodeCanceled(resultCode);
			reportAndRelease();
			release = true;
		} else if (errorCode == 4) { // close error
			listener.onTranscodeFailed(throwable, resultCode);
			reportAndRelease();
			release = true;
		}

		if (release && controller != null) {
			controller.release();
		}
		if (release && pendingRelease != null) {
			pendingRelease.release();
			pendingRelease = null;
		}
	}

	/**
	 * Allows an upload only for bizType 101 and an existing output file. The configuration then
	 * decides, given the code, the file length cast to int, and whether the network type is 1,
	 * which is treated as Wi-Fi.
	 */
	private boolean shouldUploadFailed(String outputPath, int bizType,
							   int errorCode) {
		if (bizType != 101) {
			MediaLog.w("FailedVideoUpload", "biz not fedds ");
			return false;
		}

		File file = new File(outputPath);
		if (!file.exists()) {
			return false;
		}

		long fileLength = file.length();
		boolean isWifi = TrackingDeviceUtil.getNetworkType(context) == 1;
		boolean isNeedUpload = ConfigManager.getInstance().isVideoUploadNeeded(
				errorCode, (int) fileLength, isWifi);
		MediaLog.w("FailedVideoUpload", "isVideoUploadNead 是否需要上传:  " + isNeedUpload);
		return isNeedUpload;
	}

	/**
	 * Returns the configured size used by copyAndUpload as its copy limit; zero or below means no
	 * copy and an immediate failure report.
	 */
	private int getRetryLimit() {
		return ConfigManager.getInstance().getConvertFailFileSize();
	}

	/**
	 * Runs after each finish message. With both sides done it closes the controller. A false close
	 * becomes error 4 and the controller is dropped. Otherwise the listener gets the completion
	 * with the four process types, then the controller is released and the report sent.
	 */
	private void finishIfReady() {
		if (encodeFinished && uploadFinished) {
			if (listener != null) {
				transcodeParams.setResultCode(0);
			}
			if (controller != null) {
				if (!controller.close()) {
					handleError(4, new Exception("result mp4  is fail"), getResultCode());
					controller = null;
					return;
				}
				// Key 14 is set to 0 before onTranscodeComplete, so getResultCode returns 0 to the listener.
				putReportInt(14,
						0);
				listener.onTranscodeComplete(encodeType, uploadType, coverType, transcodeType, getResultCode());
				controller.release();
				controller = null;
				reportAndRelease();
			}
		}
	}

	/**
	 * Copies on a new thread so the looper is not blocked. The copy is limited to fileLimit and
	 * goes to the same path with .mp4 appended, so out.mp4 becomes out.mp4.mp4, and the copy is
	 * then uploaded.
	 */
	private void copyAndUpload(final String videoPath, final int errorCode, final Throwable throwable, final int resultCode, final int fileLimit) {
		new Thread() {
			@Override
			public void run() {
				final String cacheVideoPath = videoPath + ".mp4";
				FileUtils.copyFileInSize(videoPath, cacheVideoPath, fileLimit);
				uploadFailedVideo(cacheVideoPath, errorCode, throwable, resultCode);
			}
		}.start();
	}

	/**
	 * Tries the direct upload when init supplied a context and shouldUploadFailed agrees.
	 * Otherwise, with a positive copy limit, it copies and uploads. Otherwise it reports at once.
	 * Both upload paths park the controller in pendingRelease. The configuration check is given
	 * resultCode, not errorCode.
	 */
	public void handleError(int errorCode, Throwable throwable, int resultCode) {
		if (context != null) {
			if (shouldUploadFailed(outputPath, bizType, resultCode)) {
				pendingRelease = controller;
				uploadFailedVideo(outputPath, errorCode, throwable, resultCode);
				return;
			}
		}

		int fileLimit = getRetryLimit();
		if (fileLimit > 0) {
			pendingRelease = controller;
			copyAndUpload(outputPath, errorCode, throwable, resultCode, fileLimit);
		} else {
			notifyFailure(errorCode, throwable, resultCode);
		}
	}

	/**
	 * Reads report key 14. Returns 0 when no report is set, which includes every call after
	 * reportAndRelease has dropped it.
	 */
	public int getResultCode() {
		int i = 0;
		if (report != null) {
			i = report.getReportMap().getInteger(14);
		}
		return i;
	}

	public SSZTranscodeParams getTranscodeParams() {
		return transcodeParams;
	}

	/**
	 * Every message is ignored while no listener is set. The cases for 101, 104, 109 and 110 clear
	 * the controller after acting, so a repeat of these messages finds no controller and does
	 * nothing.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (listener == null) {
			return;
		}

		switch (msg.what) {
			case 100: { // started
				listener.onTranscodeStart();
				startTime = SystemClock.elapsedRealtime();
				break;
			}
			case 111: { // restart encoding
				if (controller != null) {
					controller.restart();
				}
				break;
			}
			case 107: { // encode progress
				encodeProgress = msg.arg1;
				// Integer average of both sides: encode 61 and upload 40 give 101 / 2 = 50.
				listener.onTranscodeProgress((encodeProgress + uploadProgress) / 2);
				break;
			}
			case 101: { // error
				transcodeParams.setResultCode(getResultCode());
				if (controller != null) {
					controller.cancel();
					controller.stopComposers();
					// handleError runs before controller is cleared so it can copy the controller
					// into pendingRelease for a deferred release.
					handleError(1, (Throwable) msg.obj, getResultCode());
					controller = null;
				}
				break;
			}
			case 105: { // encode finished
				encodeFinished = true;
				encodeProgress = 100;
				finishIfReady();
				break;
			}
			case 104: { // cancel
				if (controller != null) {
					// The cancel code 2012 is written before handleError so getResultCode passes
					// it on.
					putReportInt(14, 2012);
					controller.cancel();
					handleError(3, null, getResultCode());
					controller = null;
				}
				break;
			}
			case 109: { // codec failure
				transcodeParams.setResultCode(getResultCode());
				if (controller != null) {
					controller.cancel();
					handleError(2, (Throwable) msg.obj, getResultCode());
					controller = null;
				}
				break;
			}
			case 110: { // switch encoder
				if (controller != null) {
					transcodeParams.setSwitchEncode(true);
					controller.stopComposers();
					controller.cancel();
					controller.restart();
					// restart has begun a new run. Dropping queued switch messages and clearing
					// controller stops this handler from driving the old run.
					removeMessages(110);
					putReportInt(35, 1);
					controller = null;
				}
				break;
			}
			case 108: { // upload progress
				uploadProgress = msg.arg1;
				listener.onTranscodeProgress((encodeProgress + uploadProgress) / 2);
				break;
			}
			case 106: { // finished
				uploadFinished = true;
				uploadProgress = 100;
				finishIfReady();
				break;
			}
			case 112: { // bitmap
				Bitmap bm = (Bitmap) msg.obj;
				if (listener != null) {
					listener.onFrameAvailable(bm);
				}
				break;
			}
			case 113: { // post process
				if (listener != null) {
					listener.onTranscodeParams(transcodeParams);
				}
				break;
			}
			default:
				break;
		}
	}

	public void init(Context context, String outputPath, int bizType) {
		this.context = context;
		this.bizType = bizType;
		this.outputPath = outputPath;
	}

	/**
	 * Each put method does nothing when no report is set, so writes after reportAndRelease are
	 * lost.
	 */
	public void putReportInt(int key, int value) {
		if (report != null) {
			report.getReportMap().putInteger(key, value);
		}
	}

	public void putReportLong(int key, Long value) {
		if (report != null) {
			report.getReportMap().putLong(key, value);
		}
	}

	public void putReportString(int key, String value) {
		if (report != null) {
			report.getReportMap().putString(key, value);
		}
	}

	/**
	 * Stores the milliseconds since message 100 under key 33, sends and destroys the report, then
	 * drops it, so a second call does nothing. If message 100 was never handled, startTime is
	 * still 0 and the stored value is the whole elapsedRealtime.
	 */
	public void reportAndRelease() {
		if (report != null) {
			putReportInt(33,
					(int) (SystemClock.elapsedRealtime() - startTime));
			report.reportInteractVideoRecorederEvent();
			report.onDestory();
			report = null;
		}
	}

	public void sendPostProcess() {
		obtainMessage(113).sendToTarget();
	}

	public void sendBitmap(Bitmap bm) {
		obtainMessage(112, bm).sendToTarget();
	}

	public void sendCancel() {
		obtainMessage(104).sendToTarget();
	}

	public void sendError(Throwable throwable) {
		obtainMessage(101, throwable).sendToTarget();
	}

	public void sendErrorMessage(String errorMessage) {
		obtainMessage(101,
				new VideoProcessException(errorMessage)).sendToTarget();
	}

	public void sendFailure(String errorMessage) {
		obtainMessage(109,
				new VideoProcessException(errorMessage)).sendToTarget();
	}

	/**
	 * Posts 106, which marks the upload side done.
	 */
	public void sendFinish() {
		obtainMessage(106).sendToTarget();
	}

	public void sendProgress(int progress) {
		obtainMessage(107, progress, 0).sendToTarget();
	}

	/**
	 * Posts 105, the same message as encode finished, so the encode side counts as done.
	 */
	public void sendStart() {
		obtainMessage(105).sendToTarget();
	}

	public void sendStarted() {
		obtainMessage(100).sendToTarget();
	}

	public void sendSwitchEncode(String tips) {
		obtainMessage(110,
				new VideoProcessException(tips)).sendToTarget();
	}

	public void sendUploadProgress(int progress) {
		obtainMessage(108, progress, 0).sendToTarget();
	}

	/**
	 * Each type setter also stores the type's ordinal in the report under its own key.
	 */
	public void setCoverType(SSZAVProcessType coverType) {
		this.coverType = coverType;
		putReportInt(22,
				coverType.ordinal());
	}

	public void setEncodeType(SSZAVProcessType encodeType) {
		this.encodeType = encodeType;
		putReportInt(27,
				encodeType.ordinal());
	}

	public void setReport(SSZVideoRecorderReport report) {
		this.report = report;
	}

	public void setTranscodeType(SSZAVProcessType transcodeType) {
		this.transcodeType = transcodeType;
		putReportInt(24,
				transcodeType.ordinal());
	}

	public void setUploadType(SSZAVProcessType uploadType) {
		this.uploadType = uploadType;
		putReportInt(29,
				uploadType.ordinal());
	}
}
