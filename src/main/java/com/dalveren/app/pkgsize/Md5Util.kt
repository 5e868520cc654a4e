package com.dalveren.app.pkgsize

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object Md5Util {
    private val DIGITS_LOWER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e', 'f')

    /**
     * Encodes byte array into a char array with the provided digits
     *
     * @param data   the byte array to convert to Hex characters
     * @param digits the array of digits used for encoding
     * @return an array of Hex characters
     */
    private fun encodeHex(data: ByteArray, digits: CharArray): CharArray {
        val l = data.size
        // There are two hex chars per byte, so a 16-byte MD5 digest gives 32 chars.
        val out = CharArray(l shl 1)
        // two characters form the hex value.
        var i = 0
        var j = 0
        while (i < l) {
            // Masking before the shift drops the sign extension from toInt, so byte 0xAB yields
            // 'a' then 'b'.
            out[j++] = digits[0xF0 and data[i].toInt() ushr 4]
            out[j++] = digits[0x0F and data[i].toInt()]
            i++
        }
        return out
    }

    fun getMd5(file: File): String {
        val md5 = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { fis ->
            val buffer = ByteArray(1024)
            var length: Int = fis.read(buffer, 0, 1024)
            // read returns -1 only at end of stream, and use closes the stream even if reading
            // throws.
            while (length > -1) {
                md5.update(buffer, 0, length)
                length = fis.read(buffer, 0, 1024)
            }
        }

        val value = md5.digest()
        val result = encodeHex(value, DIGITS_LOWER)
        return String(result)
    }
}
