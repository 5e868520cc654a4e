/*
 * Handles the dialog's button click. It parses the text field as an Int, builds a Notification
 * message with that value as notification_time, and passes the encoded bytes and their length to
 * the notification processor.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.DialogInterface
import android.widget.EditText
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.processors.notification.NotificationProcessor
import com.dalveren.protocol.action.Notification

internal class MockNotificationClickListener(private val input: EditText): DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    try {
      val time = input.text.toString().toInt()
      // A failed processor lookup or cast also lands in the catch, so every failure shows the same
      // toast.
      val processor = NetworkRegister.getProcessor(24) as NotificationProcessor
      // The input is parsed as Int, so values outside the 32-bit range also end in the catch.
      val p = Notification.Builder().noticode(28).notification_time(time.toInt()).build().toByteArray()
      processor.processPacket(p, p.size)
    } catch (e: Exception) {
      ToastManager.getInstance().showToast("Please input a valid number")
    }
  }
}
