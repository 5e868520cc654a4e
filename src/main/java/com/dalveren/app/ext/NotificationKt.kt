/*
 * Picks a notification's category as the first entry of priority_action_cate that NotiFolders
 * accepts as a folder type, and otherwise uses action_cate. For example, the list [7, 3], where
 * only 3 is a folder type, gives 3.
 */
package com.dalveren.app.ext

import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.protocol.action.Notification

fun Notification.getActionCategory(): Int {
  priority_action_cate?.let { list ->
    list.forEach {
      val intCategory = DataMapper.unboxInt(it)
      if (NotiFolders.containsFolderType(intCategory)) {
        return intCategory
      }
    }
  }
  return DataMapper.unboxInt(action_cate)
}
