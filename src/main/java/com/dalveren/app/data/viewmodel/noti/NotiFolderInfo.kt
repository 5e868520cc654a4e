/*
 * Pairs a folder id with that folder's unread count.
 */
package com.dalveren.app.data.viewmodel.noti

data class NotiFolderInfo(val notiFolderId: Int, val unreadCount: Int)
