/*
 * Holds one log entry (its text, title and creation time in milliseconds) under the JSON field
 * names Gson reads and writes.
 */
package com.dalveren.fzlogger

import com.google.gson.annotations.SerializedName

data class LogItemData(
  @SerializedName("content") val content: String,
  @SerializedName("title") val title: String,
  /** Not null */
  @SerializedName("createdAt") val createdAt: Long
) {
  override fun toString(): String =
    "FZLoggerItemData(content=$content, title=$title, createdAt=$createdAt)"
}
