/*
 * Holds one share request: text, title, link, image URI and target app id. A nested builder
 * gathers the fields and copies them onto a new object in build. Values are stored as given, with
 * no checks, so any field may be null.
 */
package com.ixtefen.sharing;

import android.net.Uri;

public class ShareData {

  public static class ShareDataBuilder {
    private String text;
    private String title;
    private Uri imageUri;
    private String link;
    /**
     * Unless appId is called, built data targets id 0, which ShareAppRegistry maps to
     * FacebookShareApp.
     */
    private int appId = 0;

    /**
     * The private constructor leaves create as the only way to obtain a builder.
     */
    private ShareDataBuilder() {}

    public static ShareDataBuilder create() {
      return new ShareDataBuilder();
    }

    /**
     * Each call returns a new ShareData, so one builder can produce several results. Later builder
     * changes do not affect results already built, though the Uri object is shared by reference.
     */
    public ShareData build() {
      ShareData result = new ShareData();
      result.setText(this.text);
      result.setImageUri(this.imageUri);
      result.setTitle(this.title);
      result.setLink(this.link);
      result.setAppId(this.appId);
      return result;
    }

    public ShareDataBuilder imageUri(Uri uri) {
      this.imageUri = uri;
      return this;
    }

    public ShareDataBuilder appId(int appId) {
      this.appId = appId;
      return this;
    }

    public ShareDataBuilder text(String text) {
      this.text = text;
      return this;
    }

    public ShareDataBuilder link(String link) {
      this.link = link;
      return this;
    }

    /**
     * Despite the parameter name, this sets the title, not the text.
     */
    public ShareDataBuilder title(String text) {
      this.title = text;
      return this;
    }
  }

  private Uri imageUri;

  public Uri getImageUri() {
    return imageUri;
  }

  public int getAppId() {
    return appId;
  }

  public String getText() {
    return text;
  }

  public String getLink() {
    return link;
  }

  public String getTitle() {
    return title;
  }

  public void setImageUri(Uri uri) {
    this.imageUri = uri;
  }

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * An int field, so appId is 0 if setAppId is never called on a directly constructed object.
   */
  private int appId;
  private String text;
  private String link;
  private String title;

}
