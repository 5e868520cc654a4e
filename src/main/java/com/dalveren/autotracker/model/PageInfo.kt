/*
 * Holds one page record as a mutable value object: its event id and the previous one, its page
 * type and the previous type, and optional params, mapped type, timing and url, with hand-written
 * equals, hashCode and toString that cover all nine properties.
 */
package com.dalveren.autotracker.model

class PageInfo(
        val eventId: String,
        val lastEventId: String,
        var pageType: String,
        val lastPageType: String,
        var paramString: String? = null,
        var mappedPageType: String? = null,
        var startTime: Long = 0,
        var stayTime: Long = 0,
        var url: String? = null) {

    /**
     * Compares all nine properties, including the var ones, so two records stop being equal as
     * soon as, say, stayTime is changed on one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageInfo) return false

        return (eventId == other.eventId
                && lastEventId == other.lastEventId
                && pageType == other.pageType
                && lastPageType == other.lastPageType
                && paramString == other.paramString
                && mappedPageType == other.mappedPageType
                && startTime == other.startTime
                && stayTime == other.stayTime
                && url == other.url)
    }

    /**
     * Mixes the same nine properties as equals in declaration order with a factor of 31, with null
     * counting as 0, so equal records hash alike. Changing a var property changes the hash, so a
     * record mutated while in a HashSet or HashMap key can no longer be found.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + lastEventId.hashCode()
        result = 31 * result + pageType.hashCode()
        result = 31 * result + lastPageType.hashCode()
        result = 31 * result + (paramString?.hashCode() ?: 0)
        result = 31 * result + (mappedPageType?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + stayTime.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PageInfo(eventId=$eventId" + ", " +
                "lastEventId=$lastEventId" + ", " +
                "pageType=$pageType" + ", " +
                "lastPageType=$lastPageType" + ", " +
                "paramString=$paramString" + ", " +
                "mappedPageType=$mappedPageType" + ", " +
                "startTime=$startTime" + ", " +
                "stayTime=$stayTime" + ", " +
                "url=$url)"
    }
}
