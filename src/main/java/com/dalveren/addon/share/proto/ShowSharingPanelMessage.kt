/*
 * Gson model of a sharing-panel request. It holds a title, a subtitle, an auto-dismiss flag and
 * two lists of app ids. All fields start as null and are set by Gson by reflection. Absent keys
 * stay null, so consumers must treat every field as optional.
 */
package com.dalveren.addon.share.proto

import com.google.gson.annotations.SerializedName

class ShowSharingPanelMessage {
    @SerializedName("title")
    val title: String? = null

    /**
     * Incoming JSON may use "subTitle" or "subtitle". When Gson writes this object, it always uses
     * "subTitle".
     */
    @SerializedName(value = "subTitle", alternate = ["subtitle"])
    val subTitle: String? = null

    /**
     * Nullable, so an absent key (null) can be told apart from an explicit false.
     */
    @SerializedName("autoDismissForUnavailablePlatform")
    val autoDismissForUnavailablePlatform: Boolean? = null

    /**
     * Both the lists and their entries may be null, so a consumer must handle a missing list and
     * null ids inside it.
     */
    @SerializedName("sharingAppIDsTop")
    val sharingAppIDsTop: List<String?>? = null

    @SerializedName("sharingAppIDsBottom")
    val sharingAppIDsBottom: List<String?>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShowSharingPanelMessage) {
            return false
        }
        return title == other.title && subTitle == other.subTitle && autoDismissForUnavailablePlatform == other.autoDismissForUnavailablePlatform && sharingAppIDsTop == other.sharingAppIDsTop && sharingAppIDsBottom == other.sharingAppIDsBottom
    }

    /**
     * Worked example: with title "a" and every other field null, the hash starts at 97 and becomes
     * 3007, 93217, 2889727 and finally 89581537 after the four multiply-by-31 steps.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (autoDismissForUnavailablePlatform?.hashCode() ?: 0)
        result = 31 * result + (sharingAppIDsTop?.hashCode() ?: 0)
        result = 31 * result + (sharingAppIDsBottom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShowSharingPanelMessage(title=" + title +
                ", subTitle=" + subTitle +
                ", autoDismissForUnavailablePlatform=" + autoDismissForUnavailablePlatform +
                ", sharingAppIDsTop=" + sharingAppIDsTop +
                ", sharingAppIDsBottom=" + sharingAppIDsBottom +
                ")"
    }
}
