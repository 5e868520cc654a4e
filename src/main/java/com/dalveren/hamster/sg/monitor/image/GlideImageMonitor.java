/*
 * Tracks one Glide image load per URL through download and decode, filling an ImageMonitorModel
 * kept in ImageMonitorPool and passing it to ImageTask.report. onDownloadStart creates and stores
 * the model if sampling allows; onDownloadEnd, onDecodeStart and onDecodeEnd look it up by the
 * same URL and add timings, sizes and errors. The model is reported and removed when the download
 * ends with status 1, or else when decoding ends. If no model exists for the URL, the later
 * callbacks do nothing, and any Throwable is logged and drops the URL's model.
 */
package com.dalveren.hamster.sg.monitor.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.hamster.base.log.HamsterLogger;
import com.dalveren.hamster.sg.ApmSG;
import com.dalveren.hamster.sg.monitor.uistack.UIStackMonitor;
import com.dalveren.hamster.sg.report.ReportSampler;

import okhttp3.Response;

public class GlideImageMonitor {

    public static void onDecodeEnd(String url, Bitmap bitmap, com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable, int status, String msg) {
        try {
            ImageMonitorModel imageMonitorModel = getMonitor(url);
            if (imageMonitorModel != null) {
                HamsterLogger.debug("APM_GLIDE", "glide decode end:" + url);
                imageMonitorModel.setDecodeEndTime(System.currentTimeMillis());
                // Decode time relies on onDecodeStart having stamped the start time on this same
                // model.
                imageMonitorModel.setDecodeTime(imageMonitorModel.getDecodeEndTime() - imageMonitorModel.getDecodeStartTime());
                imageMonitorModel.setDecodeFinished(true);
                if (bitmap != null) {
                    // bytesPerPixel derives bytes per pixel from the bitmap config and
                    // getByteCount gives total bitmap bytes; for a GIF only its size is recorded.
                    imageMonitorModel.setImageScale(bytesPerPixel(bitmap));
                    imageMonitorModel.setMemoryUsage(bitmap.getByteCount());
                } else if (gifDrawable != null) {
                    imageMonitorModel.setMemoryUsage(gifDrawable.getSize());
                }
                imageMonitorModel.setDecodeFail(status);
                if (!TextUtils.isEmpty(msg)) {
                    imageMonitorModel.setDecodeError(msg);
                }
                // The page id is filled only if still empty, preferring ApmSG's current page and
                // otherwise the UI stack's page id.
                if (TextUtils.isEmpty(imageMonitorModel.getPageId())) {
                    imageMonitorModel.setPageId(TextUtils.isEmpty(ApmSG.getCurrentPage()) ? UIStackMonitor.INSTANCE.getPageId() : ApmSG.getCurrentPage());
                }
                try {
                    // Zero widths are sent to the catch block, which records 0 for both metrics.
                    if (imageMonitorModel.getImageWidth() == 0 || imageMonitorModel.getViewWidth() == 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                    // ratioMatch is image height/width minus view height/width, and sizeMatch is
                    // image diagonal minus view diagonal. Example: image 400x800 and view 200x400
                    // give ratioMatch 2 - 2 = 0 and sizeMatch about 894.4 - 447.2 = 447.2.
                    double ratioMatch = (imageMonitorModel.getImageHeight() / imageMonitorModel.getImageWidth()) - (imageMonitorModel.getViewHeight() / imageMonitorModel.getViewWidth());
                    double sizeMatch = Math.sqrt(imageMonitorModel.getImageHeight() * imageMonitorModel.getImageHeight() + imageMonitorModel.getImageWidth() * imageMonitorModel.getImageWidth())
                            - Math.sqrt(imageMonitorModel.getViewHeight() * imageMonitorModel.getViewHeight() + imageMonitorModel.getViewWidth() * imageMonitorModel.getViewWidth());
                    imageMonitorModel.setRatioMatch(ratioMatch);
                    imageMonitorModel.setSizeMatch(sizeMatch);
                } catch (Exception e) {
                    HamsterLogger.debug("APM_GLIDE", "calcuate the ratioMatch and sizeMatch error " + e.getMessage());
                    imageMonitorModel.setRatioMatch(0);
                    imageMonitorModel.setSizeMatch(0);
                }
                // Removing after the report means a repeated onDecodeEnd for this URL finds no
                // model.
                ImageTask.report(imageMonitorModel);
                removeMonitor(url);
            }
        } catch (Throwable e) {
            HamsterLogger.error("APM_GLIDE", "decodeEnd failed, " + e.getMessage());
            removeMonitor(url);
        }
    }

    /**
     * Records the decode start time and the view and image sizes that onDecodeEnd uses; an empty
     * imageType leaves the stored type unchanged.
     */
    public static void onDecodeStart(String url, String imageType, int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        try {
            ImageMonitorModel imageMonitorModel = getMonitor(url);
            if (imageMonitorModel != null) {
                HamsterLogger.debug("APM_GLIDE", "glide decode start:" + url);
                imageMonitorModel.setDecodeStartTime(System.currentTimeMillis());
                if (!TextUtils.isEmpty(imageType)) {
                    imageMonitorModel.setImageType(imageType);
                }
                imageMonitorModel.setViewWidth(viewWidth);
                imageMonitorModel.setViewHeight(viewHeight);
                imageMonitorModel.setImageWidth(imageWidth);
                imageMonitorModel.setImageHeight(imageHeight);
            }
        } catch (Throwable e) {
            HamsterLogger.error("APM_GLIDE", "decodeStart failed, " + e.getMessage());
            removeMonitor(url);
        }
    }

    public static void onDownloadEnd(String url, int status, String msg, Response rsp) {
        try {
            ImageMonitorModel imageMonitorModel = getMonitor(url);
            if (imageMonitorModel != null) {
                HamsterLogger.debug("APM_GLIDE", "glide download end:" + url);
                imageMonitorModel.setDownloadFinished(true);
                imageMonitorModel.setDownloadFail(status);
                if (!TextUtils.isEmpty(msg)) {
                    imageMonitorModel.setDownloadError(msg);
                }
                imageMonitorModel.setDownloadEndTime(System.currentTimeMillis());
                // Download time is measured from the timestamp set in onDownloadStart.
                imageMonitorModel.setDownloadTime(imageMonitorModel.getDownloadEndTime() - imageMonitorModel.getDownloadStartTime());
                if (rsp != null) {
                    // All response headers go into extra as one string; contentLength is cast to
                    // int, so an unknown length of -1 is stored as -1.
                    imageMonitorModel.setExtra(rsp.headers().toString());
                    if (rsp.body() != null) {
                        imageMonitorModel.setImageDataSize((int) rsp.body().contentLength());
                    }
                }
                // Status 1 finishes tracking here and reports it; any other status keeps the model
                // for the decode callbacks.
                if (status == 1) {
                    if (TextUtils.isEmpty(imageMonitorModel.getPageId())) {
                        imageMonitorModel.setPageId(TextUtils.isEmpty(ApmSG.getCurrentPage()) ? UIStackMonitor.INSTANCE.getPageId() : ApmSG.getCurrentPage());
                    }
                    ImageTask.report(imageMonitorModel);
                    removeMonitor(url);
                }
            }
        } catch (Throwable e) {
            HamsterLogger.error("APM_GLIDE", "downloadEnd failed, " + e.getMessage());
            removeMonitor(url);
        }
    }

    public static void onDownloadStart(String url) {
        try {
            // Sampling decides per download whether tracking starts; an unsampled URL gets no
            // model, so its later callbacks are skipped.
            if (!ReportSampler.INSTANCE.shouldSample(ApmSG.INSTANCE.getConfig().getImageMonitor().getSampleRate())) {
                return;
            }
            ImageMonitorModel imageMonitorModel = new ImageMonitorModel();
            imageMonitorModel.setBackgroundDecode(1);
            imageMonitorModel.setPageId(TextUtils.isEmpty(ApmSG.getCurrentPage()) ? UIStackMonitor.INSTANCE.getPageId() : ApmSG.getCurrentPage());
            imageMonitorModel.setBusinessType("Native");
            imageMonitorModel.setDownloadStartTime(System.currentTimeMillis());
            // The model is built before this check, so an empty URL just discards it without
            // storing anything.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            HamsterLogger.debug("APM_GLIDE", "glide download start:" + url);
            imageMonitorModel.setImageURL(url == null ? "" : url);
            // If the URL is already tracked, the cache keeps the existing model and this new one
            // is dropped.
            ImageMonitorPool.putMonitorValue(url, imageMonitorModel);
        } catch (Throwable e) {
            HamsterLogger.error("APM_GLIDE", "downloadStart failed, " + e.getMessage());
            removeMonitor(url);

        }

    }

    public static ImageMonitorModel getMonitor(String url) {
        return ImageMonitorPool.getMonitorValue(url);
    }

    /**
     * Maps the bitmap config to bytes per pixel (1, 2, 4 or 8); a config not listed yields -1.
     */
    private static double bytesPerPixel(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }

        double result = -1;
        Bitmap.Config config = bitmap.getConfig();
        switch (config) {
            case ALPHA_8:
                result = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                result = 2;
                break;
            case ARGB_8888:
                return 4;
            case RGBA_F16:
                result = 8;
                break;
        }

        return result;
    }

    public static void removeMonitor(String url) {
        ImageMonitorPool.removeMonitor(url);
    }


}
