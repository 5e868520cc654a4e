/*
 * Gives a debug screen that writes and reads a string in an MMKV store chosen by name, where an
 * empty name means the default store. On each write the file and key names are saved in the
 * default MMKV under test_mmkv_* keys, and they are restored into the text fields when the screen
 * opens. Both buttons read the fields afresh and call readMmkvValue or writeMmkvValue with type
 * 1.0, so only the string branch is reached from this screen. Results appear as a long toast.
 */
package com.dalveren.app.dre.codepush.debug

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.co.R
import com.tencent.mmkv.MMKV

class CodePushMMKVOperationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dre_code_push_mmkv_operation_debug)

        // decodeString returns the saved name, or the empty default on first launch, so the fields
        // start blank.
        var fileName: String? = MMKV.defaultMMKV().decodeString("test_mmkv_fileName", "")
        var keyName: String? = MMKV.defaultMMKV().decodeString("test_mmkv_key", "")
        var value: String? = null
        var result: String? = null
        if (fileName != null) requireViewById<EditText>(R.id.edit_file_name).setText(fileName)
        if (keyName != null) requireViewById<EditText>(R.id.edit_key_name).setText(keyName)

        requireViewById<Button>(R.id.btn_write).setOnClickListener {
            fileName = requireViewById<EditText>(R.id.edit_file_name).text.toString()
            keyName = requireViewById<EditText>(R.id.edit_key_name).text.toString()
            value = requireViewById<EditText>(R.id.edit_value).text.toString()
            // The names are stored before the write is attempted, so they are remembered even when
            // writeMmkvValue returns false.
            if (fileName != null && keyName != null && value != null) {
                MMKV.defaultMMKV().putString("test_mmkv_fileName", fileName)
                MMKV.defaultMMKV().putString("test_mmkv_key", keyName)
                result = writeMmkvValue(keyName!!, value, 1.0, fileName!!).toString()
                Toast.makeText(this@CodePushMMKVOperationActivity, "result: $result", Toast.LENGTH_LONG).show()
            }
        }

        requireViewById<Button>(R.id.btn_read).setOnClickListener {
            fileName = requireViewById<EditText>(R.id.edit_file_name).text.toString()
            keyName = requireViewById<EditText>(R.id.edit_key_name).text.toString()
            if (fileName != null && keyName != null) {
                result = readMmkvValue(keyName!!, 1.0, fileName!!)
                Toast.makeText(this@CodePushMMKVOperationActivity, "result: $result", Toast.LENGTH_LONG).show()
            }
        }
    }

    // type: string 1.0, stringSet 2.0, int 3.0, long 4.0, float 5.0, boolean 6.0, double 7.0
    private fun readMmkvValue(key: String, type: Double, fileName: String) : String {
        // Each branch fills aa or leaves it null, and null or any exception becomes the empty
        // string, so a caller cannot tell a missing key from a failed read.
        return try {
            val sp = if (TextUtils.isEmpty(fileName)) {
                MMKV.defaultMMKV()
            } else {
                MMKV.mmkvWithID(fileName)
            }
            var aa : String? = null
            if (type.toInt() == 1) {
                aa = sp!!.getString(key, null)
            }
            if (type.toInt() == 2) {
                var set = sp!!.getStringSet(key, null)
                // joinToString separates with a comma and a space, so a set written from "a,b"
                // reads back like "a, b", in the set's iteration order.
                aa = set?.toList()?.joinToString()
            }
            if (type.toInt() == 3) {
                // Int.MIN_VALUE is the missing-key sentinel, so a stored Int.MIN_VALUE also reads
                // back as empty; the long, float and double branches use their own MIN_VALUE the
                // same way.
                val bb = sp!!.getInt(key, Int.MIN_VALUE)
                aa = if (bb == Int.MIN_VALUE) null else bb.toString()
            }
            if (type.toInt() == 4) {
                val cc = sp!!.getLong(key, Long.MIN_VALUE)
                aa = if (cc == Long.MIN_VALUE) null else cc.toString()
            }
            if (type.toInt() == 5) {
                val dd = sp!!.getFloat(key, Float.MIN_VALUE)
                aa = if (dd == Float.MIN_VALUE) null else dd.toString()
            }
            if (type.toInt() == 6) {
                // A missing boolean reads as "false" rather than as empty.
                val ff = sp!!.getBoolean(key, false)
                aa = if (!ff) "false" else "true"
            }
            if (type.toInt() == 7) {
                val ee = if (TextUtils.isEmpty(fileName)) {
                    MMKV.defaultMMKV().decodeDouble(key, Double.MIN_VALUE)
                } else {
                    MMKV.mmkvWithID(fileName).decodeDouble(key, Double.MIN_VALUE)
                }
                aa = if (ee == Double.MIN_VALUE) null else ee.toString()
            }
            aa ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun writeMmkvValue(key: String, value: String?, type: Double, fileName: String) : Boolean {
        // If opening the store throws, the method returns false before any value is parsed.
        val sp = try {
            if (TextUtils.isEmpty(fileName)) {
                MMKV.defaultMMKV()
            } else {
                MMKV.mmkvWithID(fileName)
            }
        } catch (e: Exception) {
            null
        } ?: return false
        return try {
            if (type.toInt() == 1) {
                if (value != null) {
                    sp!!.putString(key, value)
                }
            }
            if (type.toInt() == 2) {
                if (value != null) {
                    // Splitting on commas and converting to a set drops duplicates, so "a,b,a"
                    // stores {a, b}.
                    sp!!.putStringSet(key, value.split(",").toSet())
                }
            }
            if (type.toInt() == 3) {
                if (value != null) {
                    // A value that does not parse as the chosen type throws here, and the catch
                    // turns that into false; for example, "abc" with type 3.
                    sp!!.putInt(key, value.toInt())
                }
            }
            if (type.toInt() == 4) {
                if (value != null) {
                    sp!!.putLong(key, value.toLong())
                }
            }
            if (type.toInt() == 5) {
                if (value != null) {
                    sp!!.putFloat(key, value.toFloat())
                }
            }
            if (type.toInt() == 6) {
                if (value != null) {
                    sp!!.putBoolean(key, value.toBoolean())
                }
            }
            if (type.toInt() == 7) {
                if (value != null) {
                    if (TextUtils.isEmpty(null)) {
                        MMKV.defaultMMKV().encode(key, value.toDouble())
                    } else {
                        MMKV.defaultMMKV().encode(key, value.toDouble())
                    }
                }
            }
            // The result of commit is ignored, so true means only that no exception was thrown.
            sp!!.commit()
            true
        } catch (e: Exception) {
            false
        }
    }
}
