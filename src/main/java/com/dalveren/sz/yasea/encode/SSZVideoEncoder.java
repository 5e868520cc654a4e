/*
 * Encodes video frames to H.264 (AVC) through either an Android MediaCodec hardware encoder or a
 * native software encoder reached via SSZEncoderUtils and a native context handle. start() runs
 * setUpEncoderByConfig, which picks hardware-first or software-first from the config's
 * encoderType, the scene blacklist and the SDK level, falls back to the other path on failure, and
 * writes the resolved path back into mConfig.encoderType. encode() then routes each frame by that
 * field: value 1 goes to MediaCodec, any other value to the native encoder, and every encoded unit
 * reaches the callback through onEncodedAnnexbFrame. init() sets the timestamp base used by
 * encode(), and stop() frees the codec and native context, which rebot() rebuilds by calling
 * start() again.
 */
package com.dalveren.sz.yasea.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.sz.videoutils.YuvPlaneCopier;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZEncoder;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.SSZVideoStream;
import com.dalveren.sz.yasea.contract.monitor.SSZEncodeMonitor;
import com.dalveren.szconfigurationcenter.ConfigManager;
import com.dalveren.szconfigurationcenter.SceneType;

import java.nio.ByteBuffer;

public class SSZVideoEncoder implements SSZEncoder {

  private static final String TAG = "SSZVideoEncoder";
  private final int mSoftEncodeColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
  private MediaCodec encoder;
  private MediaFormat videoFormat;
  private MediaCodecInfo vmci;
  private ByteBuffer mSoftEncodedBuffer;
  /**
   * Starts as semi-planar; setHardEncoderParam replaces it with the format chosen from the codec's
   * capabilities, which may be 0 or -1 when nothing matched.
   */
  private int mVideoColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
  private SSZEncoder.SSZEncodeCallback mCallback;
  private SSZVideoConfig mConfig;
  /**
   * Base time in microseconds set by init(); encode() subtracts it so timestamps start near zero,
   * and if init() never ran the base stays 0 and timestamps are absolute monotonic time.
   */
  private long mPresentTimeUs;
  private boolean canSoftEncode = false;
  /**
   * Native encoder handle from initJniVideoContext; 0 means no context, and both stop() and a
   * failed start() reset it to 0 after closing it.
   */
  private long jniContext;
  private final SSZEncodeMonitor sszEncodeMonitor;

  public SSZVideoEncoder(SSZVideoConfig mConfig, SSZEncodeCallback mCallback, SSZEncodeMonitor monitor) {
    this.mConfig = mConfig;
    this.mCallback = mCallback;
    this.sszEncodeMonitor = monitor;
  }

  /**
   * Scans every codec in the system list and returns the first encoder whose supported MIME type
   * matches getCodeCName; with a null targetCodec the first match wins, otherwise a matching codec
   * is skipped unless its name contains targetCodec, and null is returned when none qualifies.
   */
  private MediaCodecInfo chooseVideoEncoder(String targetCodec) {
    int nbCodecs = MediaCodecList.getCodecCount();
    for (int i = 0; i < nbCodecs; i++) {
      MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);
      if (!mci.isEncoder()) {
        continue;
      }

      String[] types = mci.getSupportedTypes();
      for (int j = 0; j < types.length; j++) {
        if (types[j].equalsIgnoreCase(getCodeCName(mConfig.codec))) {
          ShopeeLog.info(TAG, String.format("vencoder %s types: %s", mci.getName(), types[j]));
          if (targetCodec == null) {
            return mci;
          }
          if (mci.getName().contains(targetCodec))
            return mci;
        }
      }
    }

    return null;
  }

  /**
   * Stores the chosen codec in vmci and returns -1 when there is none, so vmci must be non-null
   * before setUpHardEncoder uses its name.
   */
  private int chooseVideoEncoder() {
    vmci = chooseVideoEncoder(null);

    if (vmci == null) {
      return -1;
    }

    int matchedColorFormat = 0;
    MediaCodecInfo.CodecCapabilities cc = vmci.getCapabilitiesForType(getCodeCName(mConfig.codec));
    for (int i = 0; i < cc.colorFormats.length; i++) {
      int cf = cc.colorFormats[i];
      ShopeeLog.info(TAG, String.format("vencoder %s supports color fomart 0x%x(%d)", vmci.getName(), cf, cf));
      // Keeps the highest format between YUV420Planar (19) and YUV420SemiPlanar (21); for example
      // a list of 19, 2135033992 and 21 yields 21, and a list with nothing in 19..21 leaves the
      // result at 0.
      if (cf >= cc.COLOR_FormatYUV420Planar && cf <= cc.COLOR_FormatYUV420SemiPlanar) {
        if (cf > matchedColorFormat) {
          matchedColorFormat = cf;
        }
      }
    }

    // Profile and level entries are only logged; they do not affect the choice.
    for (int i = 0; i < cc.profileLevels.length; i++) {
      MediaCodecInfo.CodecProfileLevel pl = cc.profileLevels[i];
      ShopeeLog.info(TAG, String.format("vencoder %s support profile %d, level %d", vmci.getName(), pl.profile, pl.level));
    }

    ShopeeLog.info(TAG, String.format("vencoder %s choose color format 0x%x(%d)", vmci.getName(), matchedColorFormat, matchedColorFormat));
    return matchedColorFormat;
  }

  @Override
  public void init() {
    mPresentTimeUs = System.nanoTime() / 1000;
  }

  private void initYuvConfig() {
    if (mConfig.encoderType != 1) {
      // Output buffer for native encoding, sized width times height bytes, e.g. 720x1280 gives
      // 921600; it is only allocated when the resolved path is software, because start() calls
      // this after setup has rewritten encoderType.
      mSoftEncodedBuffer = ByteBuffer.allocateDirect(mConfig.realWidth * mConfig.realHeight);
    }
  }

  public SSZSize getOutputSize() {
    return new SSZSize(mConfig.realWidth, mConfig.realHeight);
  }

  // reused buffer for frames converted before encoding
  private byte[] yuv420datanew = null;

  private void onEncodedAnnexbFrame(ByteBuffer es, MediaCodec.BufferInfo bi) {
    SSZVideoStream vs = new SSZVideoStream(es, bi);
    mCallback.onEncodeSuccess(this, vs);
  }

  /**
   * Same feed-then-drain sequence as onProcessedYuvFrame, but takes a ByteBuffer with an explicit
   * size and does not cache or resend SPS/PPS.
   */
  private boolean onProcessYuvFrameFromByteBuffer(ByteBuffer yuv420, int size, long presentationTimeUs) {
    try {

      // try to feed it.
      ByteBuffer[] inBuffers = encoder.getInputBuffers(), outBuffers = encoder.getOutputBuffers();
      // A timeout of -1 blocks until an input buffer frees up, whereas the output dequeues use 0
      // and only drain what is already ready, so one call can emit zero or several encoded units.
      int inBufferIndex = encoder.dequeueInputBuffer(-1);
      if (inBufferIndex >= 0) {
        ByteBuffer bb = inBuffers[inBufferIndex];
        bb.clear();
        bb.put(yuv420);
        // the buffer should be sent to encoder.
        encoder.queueInputBuffer(inBufferIndex, 0, size, presentationTimeUs, 0);
      }

      // feed the encoder with yuv frame, got the encoded 264 es stream.
      int outBufferIndex = encoder.dequeueOutputBuffer(mBuffInfo, 0);
      while (outBufferIndex >= 0) {
        ByteBuffer bb = outBuffers[outBufferIndex];
        onEncodedAnnexbFrame(bb, mBuffInfo);
        encoder.releaseOutputBuffer(outBufferIndex, false);
        outBufferIndex = encoder.dequeueOutputBuffer(mBuffInfo, 0);
      }

      mCallback.onEncodeFail(this, null);

    } catch (Exception e) {
      e.printStackTrace();
      return  false;
    }

    return true;
  }

  // encodes a yuv frame with the hardware encoder.
  private boolean onProcessedYuvFrame(byte[] yuv420, long pts) {
    // Exceptions from MediaCodec end this frame with false, which encode() passes back to its
    // caller.
    try {
      // feed the vencoder with yuv frame, got the encoded 264 es stream.
      ByteBuffer[] inBuffers = encoder.getInputBuffers(), ouBuffers = encoder.getOutputBuffers();
      int inBufferIndex = encoder.dequeueInputBuffer(-1);
      if (inBufferIndex >= 0) {
        ByteBuffer bb = inBuffers[inBufferIndex];
        bb.clear();
        bb.put(yuv420, 0, yuv420.length);
        encoder.queueInputBuffer(inBufferIndex, 0, yuv420.length, pts, 0);
      }
      int ouBufferIndex = encoder.dequeueOutputBuffer(mBuffInfo, 0);
      while (ouBufferIndex >= 0) {
        ByteBuffer bb = ouBuffers[ouBufferIndex];
        try {
          // Flags are compared with ==, so only a buffer carrying exactly one flag matches; the
          // cached SPS/PPS is resent in front of each key frame with that frame's timestamp, and
          // rewind() lets the same cached bytes be read from the start on every resend.
          if (mBuffInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
            //sps and pps
            mSpsppsNal = SPSPPSUtil.getSpsPpsInfo(bb, mBuffInfo);
          } else if (mBuffInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
            if (mSpsppsNal != null) {
              mSpsppsNal.bi.presentationTimeUs = mBuffInfo.presentationTimeUs;
              mSpsppsNal.es.rewind();
              onEncodedAnnexbFrame(mSpsppsNal.es, mSpsppsNal.bi);
            }
          }
        } catch (Throwable e) {
          ShopeeLog.error(TAG, Log.getStackTraceString(e));
        }
        //media send
        onEncodedAnnexbFrame(bb, mBuffInfo);
        encoder.releaseOutputBuffer(ouBufferIndex, false);
        ouBufferIndex = encoder.dequeueOutputBuffer(mBuffInfo, 0);
      }

    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  private boolean swYuvFrame(byte[] yuv420, int offset, int width, int height, long pts) {
    // The native call writes into mSoftEncodedBuffer and returns the byte count; 0 or less means
    // no output for this frame, and encode() ignores this result so the software path always
    // reports true.
    int swSize = SSZEncoderUtils.softEncode(jniContext, mBuffInfo, mSoftEncodedBuffer, yuv420, offset, pts, 808596553, 808596553, width, height, false, 0);
    if (swSize > 0) {
      // Position 0 and limit swSize make slice() expose exactly the new bytes; the slice shares
      // storage with the reused buffer, so its content changes with the next software frame.
      mSoftEncodedBuffer.position(0);
      mSoftEncodedBuffer.limit(swSize);
      onEncodedAnnexbFrame(mSoftEncodedBuffer.slice(), mBuffInfo);
      return true;
    }
    return false;
  }

  /**
   * Shared by both encode paths and handed to the native encoder, so the callback sees whatever
   * this object holds for the latest output.
   */
  private MediaCodec.BufferInfo mBuffInfo = new MediaCodec.BufferInfo();
  /**
   * Set to 1 after hardware setup and 2 after software setup, and passed to the monitor calls.
   */
  private int mVideoEncoderType = 3;

  private void setHardEncoderParam() {
    mVideoColorFormat = chooseVideoEncoder();
    // Overrides the color format that setSoftEncoderParam wrote just before in setUpHardEncoder.
    videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mVideoColorFormat);
  }

  private void setSoftEncoderParam() {
    int nSoftProfile = convertProfileToX264(mConfig.profile);
    int nSoftLevel = mConfig.level;
    // 19 is COLOR_FormatYUV420Planar, the same value getFormat() reports for the software path.
    videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, 19);
    SSZEncoderUtils.setEncoderConfig(jniContext, nSoftProfile, nSoftLevel, mConfig.realWidth, mConfig.realHeight, mConfig.frameRate, mConfig.gop, mConfig.bitrate, mConfig.x264present);
  }

  /**
   * Maps the MediaCodec AVC profile constants Baseline (1), Main (2) and High (8) to native values
   * 1, 2 and 3; any other profile falls back to 1.
   */
  private int convertProfileToX264(int profile) {
    switch (profile) {
      case 1:
        return 1;
      case 2:
        return 2;
      case 8:
        return 3;
      default:
        return 1;
    }
  }

  /**
   * When encoderType is 1 or 3, the device is not blacklisted and the SDK is at least Lollipop,
   * hardware is tried first with software as fallback; otherwise software is tried first with
   * hardware as fallback. On success encoderType becomes 1 for hardware, or 2 when the scene value
   * is positive and 0 otherwise for software.
   */
  private boolean setUpEncoderByConfig() {

    if (mCallback == null || mConfig == null) {
      return false;
    }
    boolean mHardwareVideoFallback;

    // Being blacklisted only rules out the hardware-first branch; the software-first branch can
    // still fall back to hardware.
    boolean isMobileInBlackList = ConfigManager.getInstance().isSceneBlackListed(SceneType.SCENE_PUSH);
    if (isMobileInBlackList) {
      ShopeeLog.error(TAG, "The mobile is in blackList");
    }
    setUpMediaFormat();
    int videoLiveEncodeType = ConfigManager.getInstance().getSceneValue(SceneType.SCENE_PUSH);
    ShopeeLog.info(TAG, "use encode type " + videoLiveEncodeType);
    // A configured type of 2 forces native context type 2 unless the scene value is exactly 1;
    // e.g. encoderType 2 with scene value 0 opens the context with type 2.
    if (mConfig.encoderType == 2 && videoLiveEncodeType != 1) {
      videoLiveEncodeType = 2;
    }
    jniContext = SSZEncoderUtils.initJniVideoContext(videoLiveEncodeType);

    if ((mConfig.encoderType == 1 || mConfig.encoderType == 3) && !isMobileInBlackList && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Reads the field as it stands before setUpHardEncoder reassigns it, so on the first start
      // it still holds its initial semi-planar value.
      if (mVideoColorFormat >= 0 && setUpHardEncoder()) {
        mVideoEncoderType = 1;
        sszEncodeMonitor.onEncoderSetupSucc(1, 1);
        mConfig.encoderType = 1;
        return true;
      }
      sszEncodeMonitor.onEncoderSetupFail(1, 1);
      mHardwareVideoFallback = setUpSoftEncoder();
      if (mHardwareVideoFallback) {
        mConfig.encoderType = videoLiveEncodeType > 0 ? 2 : 0;
        mVideoEncoderType = 2;
        sszEncodeMonitor.onVideoSoftEncoderSetupSucc(videoLiveEncodeType);
        sszEncodeMonitor.onEncoderSetupSucc(1, mVideoEncoderType);
        sszEncodeMonitor.onVideoHWEncoderFailed(mVideoEncoderType);
        return true;
      }
      return false;
    }

    mHardwareVideoFallback = setUpSoftEncoder();
    if (mHardwareVideoFallback) {
      mVideoEncoderType = 2;
      sszEncodeMonitor.onVideoSoftEncoderSetupSucc(videoLiveEncodeType);
      sszEncodeMonitor.onEncoderSetupSucc(1, mVideoEncoderType);
      mConfig.encoderType = videoLiveEncodeType > 0 ? 2 : 0;
      return true;
    }
    sszEncodeMonitor.onEncoderSetupFail(1, 2);
    mHardwareVideoFallback = setUpHardEncoder();
    if (mHardwareVideoFallback) {
      mConfig.encoderType = 1;
      mVideoEncoderType = 1;
      sszEncodeMonitor.onEncoderSetupSucc(1, 1);
      sszEncodeMonitor.onVideoSW2HWEncoder();
      return true;
    }
    return false;
  }

  private void setUpMediaFormat() {
    videoFormat = MediaFormat.createVideoFormat(getCodeCName(mConfig.codec), mConfig.realWidth, mConfig.realHeight);
    videoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
    videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, mConfig.bitrate);
    videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mConfig.frameRate);
    // Integer division in seconds: gop 60 at 30 fps gives 2, while gop 20 at 30 fps gives 0, and a
    // frameRate of 0 throws ArithmeticException.
    videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mConfig.gop / mConfig.frameRate);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        videoFormat.setInteger(MediaFormat.KEY_LEVEL, mConfig.level);
      }
      videoFormat.setInteger(MediaFormat.KEY_PROFILE, mConfig.profile);
    }
  }

  private boolean setUpSoftEncoder() {
    setSoftEncoderParam();

    // Needs jniContext from setUpEncoderByConfig and the parameters pushed by setSoftEncoderParam
    // beforehand.
    canSoftEncode = SSZEncoderUtils.openSoftEncoder(jniContext);
    if (!canSoftEncode) {
      return false;
    }

    return true;
  }

  private SPSPPSUtil.SPSPPSNal mSpsppsNal = null;

  /**
   * Returns AVC whatever codec value is passed.
   */
  public String getCodeCName(int codec) {
    return MediaFormat.MIMETYPE_VIDEO_AVC;
  }

  private boolean setUpHardEncoder() {
    // Soft parameters are also pushed to the native context on the hardware path;
    // setHardEncoderParam then replaces the color format in videoFormat.
    setSoftEncoderParam();
    setHardEncoderParam();
    try {
      encoder = MediaCodec.createByCodecName(vmci.getName());
      encoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
      encoder.start();
      // A fresh codec emits its own SPS/PPS, so any cached copy from an earlier session is
      // dropped.
      mSpsppsNal = null;
      ShopeeLog.debug(TAG, "create MediaCodec win.");
    } catch (Exception e) {
      ShopeeLog.error(TAG, "create vencoder failed.");
      e.printStackTrace();
      // Releasing here means canHardEncode() reports false after a failed setup.
      if (encoder != null) {
        encoder.release();
        encoder = null;
      }
      return false;
    }
    return true;
  }

  public boolean canHardEncode() {
    if (encoder == null) {
      return false;
    }
    return true;
  }

  public boolean isEnableBlackList() {
    return mConfig.enableBlackList;
  }

  @Override
  public int getFormat() {
    // Keyed to the resolved encoderType, so call it after start() to get the format the frames
    // must use.
    if (mConfig.encoderType != 1) {
      return 19;
    } else {
      return mVideoColorFormat;
    }
  }

  public int getGop() {
    return mConfig.gop;
  }

  public boolean changeBitrate(int bitrate) {
    Bundle param = new Bundle();
    // Software path accepts any non-zero rate and rejects 0; the hardware path treats 0 as a
    // return to the configured bitrate and needs SDK above 19 and a live codec.
    if (mConfig.encoderType != 1) {
      if (bitrate != 0) {
        SSZEncoderUtils.setEncoderResetBitrate(jniContext, bitrate);
        return true;
      }
      return false;
    }
    if (bitrate == 0) {
      param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, mConfig.bitrate);
    } else {
      param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
    }
    if (Build.VERSION.SDK_INT > 19) {
      if (encoder != null) {
        encoder.setParameters(param);
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean encode(SSZAVFrame videoFrame, boolean isOpenBeautyFilter) {
    // Timestamp is wall time since init(), not the frame's own time; e.g. a base of 1000000 and a
    // current 1033333 give pts 33333.
    long pts = System.nanoTime() / 1000 - mPresentTimeUs;
    SSZAVFrame.SSZVideoFrame videoSourceFrame = (SSZAVFrame.SSZVideoFrame) videoFrame;
    byte[] i420data = videoSourceFrame.avData;
    // Frames of color type 119 are copied into the reused yuv420datanew array, which is passed
    // back in so the copier can reuse it on the next frame.
    if (videoSourceFrame.colorType == 119) {
      yuv420datanew = YuvPlaneCopier.copyYuvPlanes(i420data, yuv420datanew, videoSourceFrame.width, videoSourceFrame.height);
      i420data = yuv420datanew;
    }
    boolean result = true;
    if (mConfig.encoderType != 1) {
      swYuvFrame(i420data, 0, videoSourceFrame.width, videoSourceFrame.height, pts);
    } else {
      result = onProcessedYuvFrame(i420data, pts);
    }

    return result;
  }

  public boolean isSoftEncoder() {
    return mConfig.encoderType != 1;
  }

  @Override
  public void enableHardwareAccelerate(boolean enable) {

  }

  @Override
  public String getEncoderInfo() {
    StringBuilder sb = new StringBuilder();
    // Bitrate is divided by 1024, so 2048000 is shown as 2000.
    sb.append(mConfig.realWidth).append(" | ").append(mConfig.realHeight).append(" | ").append(mConfig.bitrate / 1024);
    return sb.toString();
  }

  public void setVideoConfig(SSZVideoConfig config) {
    this.mConfig = config;
  }

  @Override
  public boolean start() {
    boolean isReboot;

    long jniavcontext;

    // Allocation and ready notifications run only after setup has settled encoderType, so they
    // match the path actually chosen.
    isReboot = setUpEncoderByConfig();

    if (isReboot) {
      initYuvConfig();
      if (mCallback != null) {
        mCallback.onVideoEncodeReady(videoFormat);
      }
      if (sszEncodeMonitor != null) {
        sszEncodeMonitor.onEncoderStart(1);
      }
      return true;
    } else {
      // On failure the native context is closed if one exists and zeroed, and failure is reported
      // only when both callback and config are set.
      jniavcontext = jniContext;
      if (jniavcontext > 0) {
        SSZEncoderUtils.closeJniVideoContext(jniavcontext);
        jniContext = 0;
      }
      if (mCallback != null && mConfig != null) {
        if (sszEncodeMonitor != null) {
          sszEncodeMonitor.onEncodeFail(1);
        }
      }
    }
    return false;
  }

  @Override
  public void stop() {
    long jniavcontext;
    // The software encoder is only closed when the resolved path is not hardware.
    if (mConfig.encoderType != 1) {
      SSZEncoderUtils.closeSoftEncoder(jniContext);
      canSoftEncode = false;
    }

    if (encoder != null) {
      try {
        // A failing stop() is logged and release() still runs, so the codec reference is always
        // cleared.
        encoder.stop();
      } catch (Exception e) {
        ShopeeLog.error(TAG, "VideoEncoder stop failed.");
      }
      encoder.release();
      encoder = null;
    }

    jniavcontext = jniContext;
    SSZEncoderUtils.closeJniVideoContext(jniavcontext);
    jniContext = 0;
  }

  @Override
  public boolean rebot(boolean resetEncoderType) {
    // Without the reset, encoderType keeps the resolved value, so a hardware session (1) reruns
    // hardware-first; setting it to 0 sends setup down the software-first branch.
    stop();
    if (resetEncoderType) {
      if (mConfig != null) {
        mConfig.encoderType = 0;
      }
    }
    return start();
  }

}
