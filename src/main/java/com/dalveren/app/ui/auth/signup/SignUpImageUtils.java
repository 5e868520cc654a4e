/*
 * Turns a picked image into stored files and checks usernames. uploadImage decodes the URI into a
 * bitmap bounded by the ImageConfig full-size limits and saves it compressed. It then saves a
 * scaled, compressed thumbnail under the id that save returned. isValidUsername applies length and
 * character rules.
 */
package com.dalveren.app.ui.auth.signup;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalveren.app.data.store.setting.ImageConfig;
import com.dalveren.app.manager.ImageProcessor;
import com.dalveren.app.manager.image.ImageManager;

public class SignUpImageUtils {

    /**
     * Returns the id from saveImage, or null when decoding gives no bitmap, in which case nothing
     * is saved.
     */
    public static String uploadImage(Uri uri, ImageConfig imageConfig) {
        Bitmap processedImage = ImageProcessor.getInstance().decodeBitmap(uri, imageConfig.getFullImageWidth(), imageConfig.getFullImageHeight());
        if (processedImage == null) return null;

        byte[] fullImageBytes = ImageProcessor.getInstance().compress(processedImage, imageConfig.getFullImageQuality());
        String fullImageId = ImageManager.getInstance().saveImage(fullImageBytes);

        // The thumbnail is scaled from the decoded bitmap and saved under the full image's id, so
        // the full image has to be saved first.
        Bitmap thumbnail = ImageProcessor.scale(processedImage, imageConfig.getThumbImageWidth(), imageConfig.getThumbImageHeight());
        byte[] thumbBytes = ImageProcessor.getInstance().compress(thumbnail, imageConfig.getThumbImageQuality());
        ImageManager.getInstance().saveThumbnail(fullImageId, thumbBytes);

        // Recycling waits until the thumbnail has been scaled, since scaling reads this bitmap.
        if (!processedImage.isRecycled()) {
            processedImage.recycle();
        }

        return fullImageId;
    }

    /**
     * Examples: "john.doe" passes; "12345" fails as digits only; "joe" fails as shorter than 5;
     * "jo-hn" fails on the hyphen.
     */
    public static boolean isValidUsername(String username) {
        return username != null &&
                !username.isEmpty() &&
                username.length() >= 5 &&
                username.length() <= 30 &&
                !username.matches("[0-9]+") && // Not consisting of only numbers
                username.matches("[a-zA-Z0-9._]*$"); // Alphanumeric characters + '.' & '_'
    }
}
