/*
 * Pairs a friend activity detail response with an autoExpand flag.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.friends.api.GetFriendActivityDetailResponse

data class ContactFriendActivityDetailViewModel(
    val data: GetFriendActivityDetailResponse,
    val autoExpand: Boolean
)
