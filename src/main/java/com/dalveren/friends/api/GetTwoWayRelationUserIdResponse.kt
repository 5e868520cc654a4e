/*
 * One page of user ids, with the server's modify version and the cursor to send next; the id list
 * may be null.
 */
package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

data class GetTwoWayRelationUserIdResponse(
    @SerializedName("last_modify_version") val lastModifyVersion: Int,
    @SerializedName("cursor") val cursor: Int,
    @SerializedName("userid_list") val userIdList: List<Int>?
)
{
     /**
      * Replaces the generated data-class toString; a null userIdList is printed as the text null.
      */
     override fun toString(): String {
        return "GetTwoWayRelationUserIdResponse:" +
                "lastModifyVersion: $lastModifyVersion\n" +
                "cursor: $cursor" +
                "userIdList: ${userIdList}"
     }
}
