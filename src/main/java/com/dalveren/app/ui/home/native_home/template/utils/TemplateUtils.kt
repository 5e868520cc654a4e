/*
 * Turns template bytes into TemplateDefinition objects and hashes bytes into lowercase hex
 * strings. toDefinition chooses the data type from the runtime type of a sample object, which the
 * caches supply through newEmptyData. md5 renders its digest through toHexString.
 */
package com.dalveren.app.ui.home.native_home.template.utils

import com.dalveren.app.ui.home.native_home.template.base.TemplateDefinition
import org.json.JSONObject
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object TemplateUtils {

    fun toHexString(bytes: ByteArray): String {
        return StringBuilder().apply {
            for (element in bytes) {
                // Masking with 0xFF turns negative bytes positive, e.g. -1 becomes 255 and prints
                // as ff. A single digit such as 5 gets a leading zero, so each byte yields two
                // characters.
                val h = Integer.toHexString(0xFF and element.toInt())
                if (h.length == 1) {
                    append('0')
                }
                append(h)
            }
        }.toString()
    }

    // Converts the raw bytes into the same kind of data as the sample object
    fun <T> toDefinition(
        o: T,
        templateKey: String,
        templateMd5Version: String,
        data: ByteArray
    ): TemplateDefinition? {
        return try {
            // Only the sample's type matters, not its contents, and any unlisted type keeps the
            // raw bytes.
            val templateData: Any? = when (o) {
                is JSONObject -> {
                    val templateString = data.toString(Charsets.UTF_8)
                    // Invalid JSON makes the constructor throw, and the catch below turns that
                    // into null.
                    JSONObject(templateString)
                }
                is String -> {
                    data.toString(Charsets.UTF_8)
                }
                is ByteArray -> {
                    data
                }
                else -> {
                    data
                }
            }
            // Definitions built from bytes always have isDefault set to false.
            TemplateDefinition(
                templateKey,
                templateMd5Version,
                false,
                templateData
            )
        } catch (e: java.lang.Exception) {
            null
        }
    }

    fun md5(key: ByteArray): String {
        return try {
            // An MD5 digest is 16 bytes, so the result is 32 hex characters.
            val md = MessageDigest.getInstance("MD5")
            md.update(key)
            val hash = md.digest()
            toHexString(hash)
        } catch (e: NoSuchAlgorithmException) {
            // Without MD5 the array's identity hash is used, which depends on the array object
            // rather than its contents, so equal bytes in different arrays give different strings.
            key.hashCode().toString()
        }
    }
}
