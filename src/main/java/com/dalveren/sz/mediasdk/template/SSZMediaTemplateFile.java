/*
 * Describes one media item placed in a template: its file path, picture type, whether it is a
 * video, its pixel size, and several long time values. Those time values give where the item sits
 * in the template, how long it plays, and where playback of the clip starts. It is a plain holder
 * whose accessors read and write fields with no checks, so callers must keep beginTime, endTime
 * and duration consistent themselves. clone is a field-by-field copy, which gives an independent
 * object because every field is a primitive or an immutable String.
 */
package com.dalveren.sz.mediasdk.template;

import java.io.Serializable;

public class SSZMediaTemplateFile implements Serializable, Cloneable {
  /**
   * 素材文件地址
   */
  private String path;
  /**
   *  图片类型
   */
  private String pictureType;
  /**
   * 是否是视频
   */
  private boolean isVideo;
  /**
   * 播放时长
   */
  private long duration;
  /**
   * 在模板中的开始时间
   */
  private long beginTime;
  /**
   * 结束播放时间
   */
  private long endTime;
  /**
   *  高（像素）
   */
  private int height;
  /**
   * 宽（像素）
   */
  private int width;
  /**
   * 视频播放开始时间
   */
  private long clipStartTime;

  /**
   * 获取图片类型
   *
   * @return
   */
  public String getPictureType() {
    return pictureType;
  }

  /**
   * 设置图片类型
   *
   * @param pictureType
   */
  public void setPictureType(String pictureType) {
    this.pictureType = pictureType;
  }

  /**
   * 获取素材文件地址
   *
   * @return
   */
  public String getPath() {
    return path;
  }

  /**
   * 获取开始播放时间
   *
   * @return
   */
  public long getBeginTime() {
    return beginTime;
  }

  /**
   * 设置开始播放时间
   *
   * @param beginTime
   */
  public void setBeginTime(long beginTime) {
    this.beginTime = beginTime;
  }

  /**
   * 获取持续时间
   *
   * @return
   */
  public long getDuration() {
    return duration;
  }

  /**
   * 设置持续时间
   *
   * @param duration
   */
  public void setDuration(long duration) {
    this.duration = duration;
  }

  /**
   * 获取结束播放时间
   *
   * @return
   */
  public long getEndTime() {
    return endTime;
  }

  /**
   * 设置结束播放时间
   *
   * @param endTime
   */
  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  /**
   * 获取图片或者视频高度 （像素）
   *
   * @return
   */
  public int getHeight() {
    return height;
  }

  /**
   * 设置图片或者视频高度（像素）
   *
   * @param height
   */
  public void setHeight(int height) {
    this.height = height;
  }

  /**
   * 获取图片或者视频宽度（像素）
   *
   * @return
   */
  public int getWidth() {
    return width;
  }

  /**
   * 设置图片或者视频宽度（像素）
   *
   * @param width
   */
  public void setWidth(int width) {
    this.width = width;
  }

  /**
   * 是否是视频文件
   *
   * @return
   */
  public boolean isVideo() {
    return isVideo;
  }

  /**
   * 设置是否是视频文件
   *
   * @param video
   */
  public void setVideo(boolean video) {
    // The field is named isVideo, so the parameter is called video and the assignment needs no
    // this qualifier.
    isVideo = video;
  }

  /**
   * 设置素材文件路径
   *
   * @param path
   */
  public void setPath(String path) {
    this.path = path;
  }

  /**
   * This returns the value unchanged and no unit is enforced, so callers must use the same time
   * unit as beginTime and endTime.
   */
  public long getClipStartTime() {
    return clipStartTime;
  }

  public void setClipStartTime(long clipStartTime) {
    this.clipStartTime = clipStartTime;
  }

  /**
   * playTime is stored and returned on its own; nothing here derives it from duration or from the
   * begin and end times.
   */
  private long playTime;

  public long getPlayTime() {
    return playTime;
  }

  public void setPlayTime(long playTime) {
    this.playTime = playTime;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
