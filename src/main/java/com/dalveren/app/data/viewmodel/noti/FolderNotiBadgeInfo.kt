/*
 * Holds unread counts indexed by integer key in a SparseArray.
 */
package com.dalveren.app.data.viewmodel.noti

import android.util.SparseArray

data class FolderNotiBadgeInfo(val unreadCountMap: SparseArray<Int>)
