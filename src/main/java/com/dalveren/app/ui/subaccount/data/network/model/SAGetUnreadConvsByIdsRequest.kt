/*
 * Request body that sends the BizConvMap entries under the biz_convs key, despite the property
 * name.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAGetUnreadConvsByIdsRequest (
    @SerializedName("biz_convs") val conversationIds: List<BizConvMap>,
)
