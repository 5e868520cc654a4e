/*
 * Gson-read picker options whose field initializers supply defaults: one image, a 1:1 crop ratio,
 * 800x800 output at quality 80 and 200x200 thumbnails at quality 80. The nested CropRatio and
 * ImageOption objects are created up front, so getters return them even when JSON omits those
 * keys, unless the JSON sets them to null explicitly.
 */
package com.dalveren.addon.imagepicker.proto.react;

import com.google.gson.annotations.SerializedName;

public final class ImagePickerOptions {
  @SerializedName("allowCrop")
  private boolean allowCrop;

  @SerializedName("allowEdit")
  private boolean allowEdit;

  @SerializedName("allowPreview")
  private boolean allowPreview;

  @SerializedName("cropRatio")
  private CropRatio cropRatio = new CropRatio();

  @SerializedName("imageOption")
  private ImageOption imageOption = new ImageOption();

  /**
   * Defaults to 1 when the JSON has no maxCount, so without it at most one image is requested.
   */
  @SerializedName("maxCount")
  private int maxCount = 1;

  @SerializedName("selectFromInstagram")
  private boolean selectFromInstagram;

  public final CropRatio getCropRatio() {
    return this.cropRatio;
  }

  public final ImageOption getImageOption() {
    return this.imageOption;
  }

  public final int getMaxCount() {
    return this.maxCount;
  }

  public final boolean isAllowCrop() {
    return this.allowCrop;
  }

  public final boolean isAllowEdit() {
    return this.allowEdit;
  }

  public final boolean isAllowPreview() {
    return this.allowPreview;
  }

  public final boolean isSelectFromInstagram() {
    return this.selectFromInstagram;
  }

  /**
   * Width and height both default to 1, giving a square ratio when JSON leaves them out.
   */
  public static final class CropRatio {
    @SerializedName("height")
    private int height = 1;

    @SerializedName("width")
    private int width = 1;

    public final int getHeight() {
      return this.height;
    }

    public final int getWidth() {
      return this.width;
    }
  }

  public static final class ImageOption {

    @SerializedName("height")
    private int height = 800;

    /**
     * Both minimums default to 0, so no lower size limit applies unless JSON sets one.
     */
    @SerializedName("minHeight")
    private int minHeight = 0;

    @SerializedName("minWidth")
    private int minWidth = 0;

    @SerializedName("width")
    private int width = 800;

    @SerializedName("quality")
    private int quality = 80;

    /**
     * Thumbnail width, height and quality parallel the main image fields but default to 200, 200
     * and 80.
     */
    @SerializedName("tnHeight")
    private int tnHeight = 200;

    @SerializedName("tnWidth")
    private int tnWidth = 200;

    @SerializedName("tnQuality")
    private int tnQuality = 80;

    public final int getHeight() {
      return this.height;
    }

    public final int getMinHeight() {
      return this.minHeight;
    }

    public final int getMinWidth() {
      return this.minWidth;
    }

    public final int getQuality() {
      return this.quality;
    }

    public final int getTnHeight() {
      return this.tnHeight;
    }

    public final int getTnQuality() {
      return this.tnQuality;
    }

    public final int getTnWidth() {
      return this.tnWidth;
    }

    public final int getWidth() {
      return this.width;
    }
  }
}
