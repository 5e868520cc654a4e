package com.dalveren.app.ui.auth.phone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent

/**
 * Reads the OTP text message through Play services' SMS Retriever (no SMS permission): [startListening] starts a
 * retrieval and registers for its broadcast. The message goes to the network bus as [EVENT_OTP_RECEIVED], which the
 * OTP pages turn into the code. One retrieval at a time; the receiver unregisters once it has its answer.
 */
class SmsOtpReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) {
            return
        }
        val extras = intent.extras
        val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
        val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
        if (status?.statusCode == CommonStatusCodes.SUCCESS && message != null) {
            EventBus.post(EVENT_OTP_RECEIVED, EventBusEvent(message), EventBus.BusType.NETWORK_BUS)
        }
        stopListening(context)
    }

    companion object {
        const val EVENT_OTP_RECEIVED = "OTP_RECEIVED"

        /** Held by Play services, the only sender of the retriever broadcast. */
        private const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"

        private var receiver: SmsOtpReceiver? = null

        @JvmStatic
        fun startListening(context: Context) {
            val app = context.applicationContext
            if (receiver == null) {
                val newReceiver = SmsOtpReceiver()
                val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                if (Build.VERSION.SDK_INT >= 33) {
                    app.registerReceiver(newReceiver, filter, SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
                } else {
                    app.registerReceiver(newReceiver, filter, SEND_PERMISSION, null)
                }
                receiver = newReceiver
            }
            SmsRetriever.getClient(app).startSmsRetriever()
        }

        @JvmStatic
        fun stopListening(context: Context) {
            receiver?.let { context.applicationContext.unregisterReceiver(it) }
            receiver = null
        }
    }
}
