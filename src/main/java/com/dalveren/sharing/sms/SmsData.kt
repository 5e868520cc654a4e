/*
 * Holds the message text that SmsShare passes to the SMS sender.
 */
package com.dalveren.sharing.sms

data class SmsData(val text: String)
