/*
 * Turns a byte array into a 16-byte key, then into a 16-character string built from its Base64
 * form.
 */
package com.lib.crypto.luna

import android.util.Base64
import kotlin.experimental.and
import kotlin.experimental.inv

object ImageKeyEncoder {

  private const val N = 16

  fun deriveKey(imgArr: ByteArray): ByteArray {
    // Each of the N equal chunks yields one byte, the inverted AND of its first and last bytes.
    // Leftover bytes are ignored; for example, 35 bytes give chunks of 2 and bytes 32–34 go
    // unused. Input shorter than N gives empty chunks and chunk[0] throws.
    val imgSize = imgArr.size / N
    var start = 0
    return ByteArray(N) { _ ->
      val end = start + imgSize
      val chunk = imgArr.copyOfRange(start, end)
      start = end
      (chunk[0] and chunk[chunk.size - 1]).inv()
    }
  }

  fun encodeKeyString(arr: ByteArray): String {
    val string64 = Base64.encodeToString(arr, Base64.NO_WRAP)
    val builder = StringBuilder()
    var count = 0
    var startIndex = 0
    var endIndex = string64.length - 1

    // Interleave characters taken from the front and the back of the Base64 string
    while (count < N) {
      builder.append(string64[startIndex++])
      count++

      if (count < N) {
        builder.append(string64[endIndex--])
        count++
      }
    }
    return builder.toString()
  }
}
