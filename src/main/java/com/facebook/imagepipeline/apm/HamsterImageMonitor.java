/*
 * Tracks one image's timing and size metrics from download through decode, keeping a model in
 * ImageMonitorPool under the image key so that each stage can look it up. downloadStart alone
 * creates and stores the model, and only when monitoring is on and the call is sampled.
 * downloadEnd, decodeStart and decodeEnd fill in fields only if a model exists. A failed download,
 * or the final reportImageMonitorData call, passes the model to ImageTask.report and drops it from
 * the pool. Most stages catch any Throwable, log it and remove the entry.
 */
package com.facebook.imagepipeline.apm;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.OriginalEncodedImageInfo;
import com.dalveren.hamster.base.log.HamsterLogger;
import com.dalveren.hamster.sg.ApmSG;
import com.dalveren.hamster.sg.monitor.image.ImageMonitorModel;
import com.dalveren.hamster.sg.monitor.image.ImageMonitorPool;
import com.dalveren.hamster.sg.monitor.image.ImageTask;
import com.dalveren.hamster.sg.monitor.uistack.UIStackMonitor;
import com.dalveren.hamster.sg.report.ReportSampler;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class HamsterImageMonitor {

  /**
   * Tag used for all debug and error log lines written here.
   */
  public static final String APM_FRESCO_TAG = "APM_FRESCO";
  /**
   * Code values for downloadEnd; only UPLOAD_FAILED makes downloadEnd report and remove the entry
   * at once.
   */
  public static final int UPLOAD_SUCCESS = 0;
  public static final int UPLOAD_FAILED = 1;

  /**
   * Private constructor, since every member is static.
   */
  private HamsterImageMonitor() {
  }

  /**
   * fresco download start unin64Id是imageurl,用于作为图片唯一标识
   */
  public static void downloadStart(String imageKey) {
    try {
      // Leaving here stores no model, so every later stage finds none for this key and returns
      // early.
      if (!ImageTask.Companion.isMonitorEnabled()) {
        return;
      }
      if (!ReportSampler.INSTANCE.shouldSample(ImageTask.Companion.getSampleRate())) {
        return;
      }
      // The model is built before the key check, so an empty key means it is dropped without being
      // stored.
      ImageMonitorModel imageMonitorModel = new ImageMonitorModel();
      imageMonitorModel.setSourceType(1);
      imageMonitorModel
          .setPageId(TextUtils.isEmpty(ApmSG.getCurrentPage()) ? UIStackMonitor.INSTANCE.getPageId()
              : ApmSG.getCurrentPage());
      imageMonitorModel.setBusinessType("React-Native");
      imageMonitorModel.setDownloadStartTime(System.currentTimeMillis());

      if (TextUtils.isEmpty(imageKey)) {
        return;
      }
      HamsterLogger.debug(APM_FRESCO_TAG, "fresco download start:" + imageKey);
      imageMonitorModel.setImageURL(imageKey);

      // The pool entry is keyed by imageKey, and every later stage must pass the same key to find
      // it.
      ImageMonitorPool.putMonitorValue(imageKey, imageMonitorModel);
    } catch (Throwable t) {
      HamsterLogger.error(APM_FRESCO_TAG, "downloadStart failed, " + t.getMessage());
      // Removing on failure keeps a half-filled model from being reported later.
      removeImageMonitor(imageKey);
    }
  }
  /**
   * 下载失败或者成功
   */

  public static void downloadEnd(String imageKey, int code, String message, Response response) {
    try {
      ImageMonitorModel imageMonitor = getImageMonitor(imageKey);
      if (imageMonitor == null) {
        // 未出现downloadStart的场景也不会走到这里，1.当前监控开关是关闭状态，2.未达到采样率，3.imageKey为空
        return;
      }
      HamsterLogger.debug(APM_FRESCO_TAG, "fresco download end:" + imageKey);
      imageMonitor.setDownloadFinished(true);
      // The result code is stored unchanged, so success is UPLOAD_SUCCESS and failure is
      // UPLOAD_FAILED.
      imageMonitor.setDownloadFail(code);

      if (!TextUtils.isEmpty(message)) {
        imageMonitor.setDownloadError(message);
      }
      imageMonitor.setDownloadEndTime(System.currentTimeMillis());
      // Elapsed download time; for example, a start of 1000 and an end of 1350 give 350 ms.
      imageMonitor.setDownloadTime(
          imageMonitor.getDownloadEndTime() - imageMonitor.getDownloadStartTime());

      if (response != null) {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
          // OkHttp returns -1 when the body length is unknown, and that value is stored as is.
          imageMonitor.setImageDataSize((int) responseBody.contentLength());
        }
        imageMonitor.setResponseHeaders(response.headers().toString());
      }
      // Only a failed download is reported here; a successful one stays in the pool so the decode
      // stages can extend it.
      if (code == UPLOAD_FAILED) {
        // The page id is filled again in case it was empty when the download started.
        if (TextUtils.isEmpty(imageMonitor.getPageId())) {
          imageMonitor
              .setPageId(TextUtils.isEmpty(ApmSG.getCurrentPage()) ? UIStackMonitor.INSTANCE.getPageId()
                  : ApmSG.getCurrentPage());
        }
        ImageTask.report(imageMonitor);
        removeImageMonitor(imageKey);
      }
    } catch (Throwable t) {
      HamsterLogger.error(APM_FRESCO_TAG, "downloadEnd failed, " + t.getMessage());
      removeImageMonitor(imageKey);
    }
  }

  /**
   * 解码前进行打点，记录开始时间和图片格式
   */
  public static void decodeStart(String imageKey, EncodedImage encodedImage) {
    try {
      ImageMonitorModel imageMonitor = getImageMonitor(imageKey);
      if (imageMonitor == null) {
        return;
      }

      HamsterLogger.debug(APM_FRESCO_TAG, "fresco decode start:" + imageKey);
      // Only the start is stored here; decode time is computed later in reportImageMonitorData.
      imageMonitor.setDecodeStartTime(System.currentTimeMillis());
      // A null encodedImage throws inside the try, so the entry is removed.
      imageMonitor.setImageType(encodedImage.getImageFormat().getName());
    } catch (Throwable t) {
      HamsterLogger.error(APM_FRESCO_TAG, "decodeStart failed, " + t.getMessage());
      removeImageMonitor(imageKey);
    }
  }

  /**
   * 最终的bitmap生成后进行打点
   */
  public static void decodeEnd(String imageKey, ImageDecodeOptions options,
      CloseableImage closeableImage,
      int code, String message) {
    try {
      ImageMonitorModel imageMonitor = getImageMonitor(imageKey);
      if (imageMonitor == null) {
        return;
      }
      HamsterLogger.debug(APM_FRESCO_TAG, "fresco decode end:" + imageKey);
      imageMonitor.setDecodeFinished(true);

      if (options != null) {
        double scale;
        // Maps the bitmap config to bytes per pixel, giving -1 for any config not listed.
        switch (options.bitmapConfig) {
          case ALPHA_8:
            scale = 1;
            break;
          case RGB_565:
          case ARGB_4444:
            scale = 2;
            break;
          case ARGB_8888:
            scale = 4;
            break;
          case RGBA_F16:
            scale = 8;
            break;
          default:
            scale = -1;
            break;
        }
        imageMonitor.setImageScale(scale);
      }

      if (closeableImage != null) {
        imageMonitor.setImageWidth(closeableImage.getWidth());
        imageMonitor.setImageHeight(closeableImage.getHeight());
        // Memory estimate is width times height times bytes per pixel; for example, 100x200 at
        // ARGB_8888 gives 20000*4 = 80000. With null options, the scale is whatever the model
        // already held.
        double image_size = closeableImage.getWidth() * closeableImage.getHeight();
        double size = image_size * imageMonitor.getImageScale();
        imageMonitor.setMemoryUsage((int) size);
      }
      // The decode result code is stored unchanged, and the message only when it is non-empty.
      imageMonitor.setDecodeFail(code);
      if (!TextUtils.isEmpty(message)) {
        imageMonitor.setDecodeError(message);
      }
    } catch (Throwable t) {
      HamsterLogger.error(APM_FRESCO_TAG, "decodeEnd failed, " + t.getMessage());
      removeImageMonitor(imageKey);
    }
  }

  /**
   * Finishes an image's record when its drawable is ready. It takes the key from imageKey, or from
   * the original encoded image's Uri when imageKey is empty. It then sets the decode end time and
   * the view size, works out the match values, reports the model and removes it.
   */
  public static void reportImageMonitorData(Drawable drawable,
      String imageKey,
      CloseableReference<CloseableImage> inputRef) {
    try {
      String imageURL = null;
      if (TextUtils.isEmpty(imageKey)) {
        // Fallback to the Uri string is needed when no key was passed, so that the lookup can
        // still match the stored URL.
        if (inputRef != null) {
          OriginalEncodedImageInfo originalEncodedImageInfo = inputRef.get().getOriginalEncodedImageInfo();
          if (originalEncodedImageInfo != null) {
            Uri uri = originalEncodedImageInfo.getUri();
            if (uri != null) {
              imageURL = uri.toString();
            }
          }
        }
      } else {
        imageURL = imageKey;
      }
      ImageMonitorModel imageMonitor = getImageMonitor(imageURL);
      if (imageMonitor == null) {
        return;
      }
      if (drawable != null) {
        // The view size here is the drawable's intrinsic size, not a measured view size.
        imageMonitor.setViewWidth(drawable.getIntrinsicWidth());
        imageMonitor.setViewHeight(drawable.getIntrinsicHeight());
      }
      // The decode end is stamped here rather than in decodeEnd, so decode time runs from
      // decodeStart until this call.
      imageMonitor.setDecodeEndTime(System.currentTimeMillis());
      imageMonitor.setDecodeTime(
          imageMonitor.getDecodeEndTime() - imageMonitor.getDecodeStartTime());

      // Skips the match values when any dimension is zero, which keeps both divisions from
      // dividing by zero.
      if (!(imageMonitor.getViewHeight() == 0 || imageMonitor.getViewWidth() == 0
          || imageMonitor.getImageWidth() == 0 || imageMonitor.getImageHeight() == 0)) {
        try {
          // The aspect ratio difference; for example, an image of height 400 and width 200 in a
          // view of height 300 and width 150 gives 2 - 2 = 0.
          double ratioMatch = imageMonitor.getImageHeight() / imageMonitor.getImageWidth()
              - imageMonitor.getViewHeight()
                / imageMonitor.getViewWidth();
          // The diagonal difference; for example, an image of 300x400 (diagonal 500) in a view of
          // 60x80 (diagonal 100) gives 400.
          double sizeMatch =
              Math.sqrt(imageMonitor.getImageHeight() * imageMonitor.getImageHeight() +
                  imageMonitor.getImageWidth() * imageMonitor.getImageWidth())
                  - Math.sqrt(imageMonitor.getViewHeight() * imageMonitor.getViewHeight() +
                  imageMonitor.getViewWidth() * imageMonitor.getViewWidth());
          imageMonitor.setRatioMatch(ratioMatch);
          imageMonitor.setSizeMatch(sizeMatch);
        } catch (Exception e) {
          // On any calculation error both values are set to 0 rather than left unset.
          imageMonitor.setRatioMatch(0);
          imageMonitor.setSizeMatch(0);
          HamsterLogger.debug(APM_FRESCO_TAG,
              "calcuate the ratioMatch and sizeMatch error " + e.getMessage());
        }
      }

      // 统一各个对象的pageId字段
      if (TextUtils.isEmpty(imageMonitor.getPageId())) {
        imageMonitor.setPageId(TextUtils.isEmpty(ApmSG.getCurrentPage()) ? UIStackMonitor.INSTANCE.getPageId() : ApmSG.getCurrentPage());
      }
      // 缓存中存在时直接上报并移除
      if (getImageMonitor(imageURL) != null) {
        ImageTask.report(imageMonitor);
        removeImageMonitor(imageURL);
      }
    } catch (Throwable e) {
      try {
        // The entry is removed only when writing this error log itself throws.
        HamsterLogger.error(APM_FRESCO_TAG, "reportImageMonitorData failed, " + e.getMessage());
      } catch (Throwable t) {
        HamsterLogger.error(APM_FRESCO_TAG, "reportImageMonitorData failed, " + t.getMessage());
        removeImageMonitor(imageKey);
      }
    }
  }

  /**
   * Returns the pooled model for the key, or null when none was stored.
   */
  public static ImageMonitorModel getImageMonitor(String imageURL) {
    return ImageMonitorPool.getMonitorValue(imageURL);
  }

  public static void removeImageMonitor(String imageKey) {
    ImageMonitorPool.removeMonitor(imageKey);
  }
}
