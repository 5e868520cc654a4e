package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse

/** The result of blocking a user's broadcasts: the error fields of BaseResponse. */
class BlockAdsResponse : BaseResponse()
