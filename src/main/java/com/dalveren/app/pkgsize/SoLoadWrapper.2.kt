package com.dalveren.app.pkgsize

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

inline fun <reified T> Gson.fromJson(json: String): T {
  return this.fromJson(json, T::class.java)
}

// Reads only the first line of the stream
private fun toLines(stream: InputStream): List<String> {
  val list = mutableListOf<String>()
  // use closes the reader, and with it the caller's stream, so the stream cannot be read again
  // afterwards.
  BufferedReader(InputStreamReader(stream)).use {
    list.add(it.readLine())
  }
  return list
}

private fun log(msg: String) {
  Logger2.debug(msg)
}
