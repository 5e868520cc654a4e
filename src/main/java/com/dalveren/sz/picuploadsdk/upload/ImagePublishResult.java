/*
 * Plain result of an image publish: return code, image URLs, description message and extraInfo,
 * which the React module passes into the report body. toString leaves extraInfo out.
 */
package com.dalveren.sz.picuploadsdk.upload;

import java.util.Arrays;

public class ImagePublishResult {
    public int retCode;
    public String[] imageUrls;
    public String descMsg;

    public String extraInfo;

    @Override
    public String toString() {
        return "ImagePublishResult{" +
                "retCode=" + retCode +
                ", mImageUrls=" + Arrays.toString(imageUrls) +
                ", descMsg='" + descMsg + '\'' +
                '}';
    }
}
