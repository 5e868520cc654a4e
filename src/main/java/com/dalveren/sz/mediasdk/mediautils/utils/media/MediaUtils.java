/*
 * Reads track formats from media files through MediaExtractor and derives facts from them: audio
 * bitrate, audio metadata, whether the video is HEVC, and a recommended encoding bitrate. Each
 * path-based method opens its own extractor, releases it in finally, and swallows exceptions,
 * returning its default value. The track-selection helpers select the first video track as a side
 * effect, which leaves the extractor ready for reading samples.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.bean.MediaAudioMeta;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;

public class MediaUtils {
  /**
   * MIME type that isH265 compares against, ignoring case.
   */
  public static final String VIDEOCODECNAME_265 = "video/hevc";
  /**
   * Used by getRecommandBitrate whenever the caller passes a negative factor.
   */
  public static final float BirateFactor = 1.5f;

  public static String getMimeTypeFor(MediaFormat format) {
    return format.getString(MediaFormat.KEY_MIME);
  }

  public static boolean isAudioFormat(MediaFormat format) {
    return getMimeTypeFor(format).startsWith("audio/");
  }

  public static boolean isVideoFormat(MediaFormat format) {
    return getMimeTypeFor(format).startsWith("video/");
  }

  /**
   * Checks tracks in order and selects the first one whose MIME starts with "video/". A track that
   * throws, for example one with no MIME key, is skipped. Returns -1 when no track matches.
   */
  public static int getAndSelectVideoTrackIndex(MediaExtractor extractor) {
    for (int index = 0; index < extractor.getTrackCount(); ++index) {
      try {
        if (isVideoFormat(extractor.getTrackFormat(index))) {
          extractor.selectTrack(index);
          return index;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return -1;
  }

  /**
   * As above, on the SDK's sample extractor (platform or ffmpeg, by device).
   */
  public static int getAndSelectVideoTrackIndex(SampleExtractor extractor) {
    for (int index = 0; index < extractor.getTrackCount(); ++index) {
      try {
        if (isVideoFormat(extractor.getTrackFormat(index))) {
          extractor.selectTrack(index);
          return index;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return -1;
  }

  /**
   * Returns the bitrate of the first audio track. It returns 0 for an empty path, a file with no
   * audio track, or any failure, including a missing bitrate key, because that exception is
   * caught.
   */
  public static int getBitRate(String path) {
    int bitRate = 0;
    if (!TextUtils.isEmpty(path)) {
      MediaExtractor mediaExtractor = null;
      try {
        mediaExtractor = new MediaExtractor();
        mediaExtractor.setDataSource(path);
        for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
          MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
          if (isAudioFormat(mediaExtractor.getTrackFormat(i))) {
            bitRate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
            break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (mediaExtractor != null) {
          mediaExtractor.release();
        }
      }
    }
    return bitRate;
  }

  /**
   * Returns true only when the first video track's MIME is "video/hevc". An empty path, no video
   * track, a null format or any exception all give false.
   */
  public static boolean isH265(String path) {
    boolean result = false;
    if (!TextUtils.isEmpty(path)) {
      MediaExtractor mediaExtractor = null;
      try {
        mediaExtractor = new MediaExtractor();
        mediaExtractor.setDataSource(path);
        int index = getAndSelectVideoTrackIndex(mediaExtractor);
        if (index < 0) {
          return false;
        } else {
          MediaFormat format = mediaExtractor.getTrackFormat(index);
          if (format == null) {
            return false;
          }
          String videoCodecName = format.getString(MediaFormat.KEY_MIME);
          result = VIDEOCODECNAME_265.equalsIgnoreCase(videoCodecName);
        }
      } catch (Exception e) {
        result = false;
      } finally {
        if (mediaExtractor != null) {
          mediaExtractor.release();
        }
      }
    }
    return result;
  }

  /**
   * Always returns a new MediaAudioMeta. Only the first audio track is read, and each of bitrate,
   * channel count and sample rate is copied only if the format contains that key. Absent keys, an
   * empty path or a failure leave those fields as the constructor set them.
   */
  public static MediaAudioMeta getAudioMeta(String path) {
    MediaAudioMeta meta = new MediaAudioMeta();
    if (!TextUtils.isEmpty(path)) {
      MediaExtractor mediaExtractor = null;
      try {
        mediaExtractor = new MediaExtractor();
        mediaExtractor.setDataSource(path);
        for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
          MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
          if (isAudioFormat(mediaExtractor.getTrackFormat(i))) {

            if (mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
              final int bitRate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
              meta.setAudioBitrate(bitRate);
            }
            if (mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
              meta.setAudioChannel(mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
            }
            if (mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
              meta.setAudioSampleRate(mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE));
            }
            break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (mediaExtractor != null) {
          mediaExtractor.release();
        }
      }
    }
    return meta;
  }

  /**
   * @param factor <0 将使用默认值 BirateFactor
   */
  public static int getRecommandBitrate(int width, int height, int frameRate, float factor) {
    float newFactor = factor < 0 ? BirateFactor : factor;
    return (int) (width * height * 3 * newFactor * frameRate / 30 / 1000);
  }
}
