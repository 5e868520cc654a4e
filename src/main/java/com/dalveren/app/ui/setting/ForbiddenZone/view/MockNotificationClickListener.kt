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
      // Empty or non-numeric input throws here and ends in the catch, which shows a toast instead.
      val time = input.text.toString().toLong()
      val processor = NetworkRegister.getProcessor(24) as NotificationProcessor
      // toInt keeps only the low 32 bits, so 2147483648 becomes -2147483648.
      val p = Notification.Builder().noticode(28).notification_time(time.toInt()).build().toByteArray()
      processor.processPacket(p, p.size)
    } catch (e: Exception) {
      ToastManager.getInstance().showToast("Please input a valid number")
    }
  }
}
