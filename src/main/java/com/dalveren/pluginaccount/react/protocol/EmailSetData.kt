/*
 * Gson payload carrying an optional email under the key "email".
 */
package com.dalveren.pluginaccount.react.protocol

import com.google.gson.annotations.SerializedName

data class EmailSetData(@SerializedName("email") val email: String?)
