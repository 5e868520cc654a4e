package com.dalveren.app.network.processors.notification.chatnoti

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so notifications missing any key still parse; callers must check
 * each value.
 */
data class ChatFilterNotificationData (

    /***
     * Version timestamp.
     */
    @SerializedName("VersionTs")
    val versionTs : Long? = null,

    /***
     * value of conversation filter type.
     */
    @SerializedName("ConvFilterTypeValue")
    val convFilterTypeValue : Int? = null,

    @SerializedName("ConvId")
    private val convId : String? = null,

    @SerializedName("MsgId")
    private val msgId : Long? = null,

    /***
     * The user id of the other side of the conversation.
     */
    @SerializedName("OppositeUserId")
    val oppositeUserId : Int? = null,
) {

    /**
     * The only place the private convId and msgId are read, so they show up in logs.
     */
    override fun toString(): String {
        return "ChatFilterNotificationData(versionTS=$versionTs, convFilterTypeValue=$convFilterTypeValue, convId=$convId, msgId=$msgId, " +
                "userId=$oppositeUserId)"
    }
}
