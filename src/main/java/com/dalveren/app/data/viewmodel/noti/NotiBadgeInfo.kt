/*
 * Carries the total, buyer and seller unread counts, and optionally one folder whose count
 * changed.
 */
package com.dalveren.app.data.viewmodel.noti

data class NotiBadgeInfo(val totalUnreadCount: Int,
						 val buyerUnreadCount: Int,
						 val sellerUnreadCount: Int,
						 val updatedNotiFolder: NotiFolderInfo? = null)
