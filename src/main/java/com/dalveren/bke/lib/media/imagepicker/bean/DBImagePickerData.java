/*
 * Holds the options for one image-picker request: flags for editing, cropping, preview, multiple
 * selection, certificate mode, Instagram as the source and business logic, plus a maximum count, a
 * device position, a crop ratio and an image option. The crop ratio and image option fields use
 * the nested types from ImagePickerData. The two nested classes declared here carry their own
 * defaults: 800 by 800 at quality 80, and a 1:1 crop ratio.
 */
package com.dalveren.bke.lib.media.imagepicker.bean;

import com.dalveren.react.sdk.bridge.protocol.ImagePickerData;

public class DBImagePickerData {

    public boolean selectFromInstagram;
    /**
     * Defaults to false until setWithBizLogic is called.
     */
    public boolean withBizLogic = false;

    //图片原始数据格式
    public static class ImageOption {
        /**
         * These defaults apply to every new ImageOption unless its fields are assigned.
         */
        public static final int DEFAULT_WIDTH = 800;
        public static final int DEFAULT_HEIGHT = 800;
        public static final int DEFAULT_QUALITY = 80;
        public int width = DEFAULT_WIDTH;
        public int height = DEFAULT_HEIGHT;
        public int quality = DEFAULT_QUALITY;
        /**
         * Thumbnail sizes have no default and stay 0 unless set.
         */
        public int tnWidth; // 图片缩略图属性
        public int tnHeight; // 图片缩略图属性

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getQuality() {
            return quality;
        }

        public int getThumbWidth() {
            return tnWidth;
        }

        public int getThumbHeight() {
            return tnHeight;
        }
    }

    public boolean allowEdit;
    public boolean allowCrop;
    public boolean allowPreview;
    public boolean allowMultiple;  // 是否 单选或多选
    public boolean isCertificate;
    /**
     * Stays null until setCropRatio is called, and getCropData returns it as stored.
     */
    public ImagePickerData.CropData cropRatio; // 截图比例
    public ImagePickerData.ImageOption imageOption; // 图片原始格式
    /**
     * Defaults to a single image. setMaxCount stores any value without checking it.
     */
    public int maxCount = 1;
    /**
     * Has no setter here and stays 0 unless assigned directly; its reader devicePosition() has no
     * get prefix.
     */
    public int devicePosition;

    public void setCropRatio(ImagePickerData.CropData cropRatio) {
        this.cropRatio = cropRatio;
    }

    public void setImageOption(ImagePickerData.ImageOption imageOption) {
        this.imageOption = imageOption;
    }

    public void setSelectFromInstagram(boolean selectFromInstagram) {
        this.selectFromInstagram = selectFromInstagram;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCertificate(boolean certificate) {
        isCertificate = certificate;
    }


    public int getMaxCount() {

        return maxCount;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public void setAllowPreview(boolean allowPreview) {
        this.allowPreview = allowPreview;
    }

    public void setAllowMultiple(boolean allowMultiple) {
        this.allowMultiple = allowMultiple;
    }

    public void setAllowCrop(boolean allowCrop) {
        this.allowCrop = allowCrop;
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    public boolean isAllowPreview() {
        return allowPreview;
    }

    public boolean isAllowMultiple() {
        return allowMultiple;
    }

    public boolean isAllowCrop() {
        return allowCrop;
    }

    public boolean isCertificate() {
        return isCertificate;
    }

    public boolean isSelectFromInstagram() {
        return selectFromInstagram;
    }

    public void setWithBizLogic(boolean withBizLogic) {
        this.withBizLogic = withBizLogic;
    }

    public boolean isWithBizLogic() {
        return withBizLogic;
    }

    public ImagePickerData.ImageOption getImageOption() {
        return imageOption;
    }

    public int devicePosition() {
        return devicePosition;
    }

    public ImagePickerData.CropData getCropData() {
        return cropRatio;
    }

    public static class CropData{
        /**
         * Both sides default to 1, which gives a 1:1 ratio.
         */
        public int height = 1;
        public int width = 1;

        public int getHeightRatio() {
            return height;
        }

        public int getWidthRatio() {
            return width;
        }
    }

}
