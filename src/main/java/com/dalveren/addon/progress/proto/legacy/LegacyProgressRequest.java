/*
 * Accepts older show-loading requests that carry their text under "text" instead of "title".
 */
package com.dalveren.addon.progress.proto.legacy;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.progress.proto.ProgressRequest2;

public class LegacyProgressRequest extends ProgressRequest2 {

  @SerializedName("text")
  private String text;

  @Override
  public String getTitle() {
    // A title that is present wins, so an empty title is kept; text is used only when the title is
    // null.
    return super.getTitle() == null ? getText() : super.getTitle();
  }

  public String getText() {
    return text;
  }
}
