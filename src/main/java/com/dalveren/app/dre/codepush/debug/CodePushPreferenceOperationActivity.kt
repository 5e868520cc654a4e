/*
 * Gives a debug screen that writes and reads a string in SharedPreferences. It uses the default
 * preferences when the file name field is empty and AppHolder.getPreferencesByName otherwise. On
 * each write the file and key names are kept in the default MMKV under test_sp_* keys, and they
 * are put back into the fields on open. Both buttons pass type 1.0, so only the string branches of
 * readPreferenceValue and writePreferenceValue run from here. The outcome is shown as a long
 * toast.
 */
package com.dalveren.app.dre.codepush.debug

import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.app.application.AppHolder
import com.dalveren.co.R
import com.tencent.mmkv.MMKV

class CodePushPreferenceOperationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dre_code_push_preference_operation_debug)
        var fileName: String? = MMKV.defaultMMKV().decodeString("test_sp_fileName", "")
        var keyName: String? = MMKV.defaultMMKV().decodeString("test_sp_key", "")
        var value: String? = null
        var result: String? = null
        // Restores the names saved by an earlier write; on first launch the empty default leaves
        // the fields blank.
        if (fileName != null) requireViewById<EditText>(R.id.edit_file_name).setText(fileName)
        if (keyName != null) requireViewById<EditText>(R.id.edit_key_name).setText(keyName)

        requireViewById<Button>(R.id.btn_write).setOnClickListener {
            fileName = requireViewById<EditText>(R.id.edit_file_name).text.toString()
            keyName = requireViewById<EditText>(R.id.edit_key_name).text.toString()
            value = requireViewById<EditText>(R.id.edit_value).text.toString()
            if (fileName != null && keyName != null && value != null) {
                MMKV.defaultMMKV().putString("test_sp_fileName", fileName)
                MMKV.defaultMMKV().putString("test_sp_key", keyName)
                // The names are saved before the write, so they persist even if
                // writePreferenceValue returns false.
                result = writePreferenceValue(keyName!!, value, 1.0, fileName!!).toString()
                Toast.makeText(this@CodePushPreferenceOperationActivity, "result: $result", Toast.LENGTH_LONG).show()
            }
        }

        requireViewById<Button>(R.id.btn_read).setOnClickListener {
            fileName = requireViewById<EditText>(R.id.edit_file_name).text.toString()
            keyName = requireViewById<EditText>(R.id.edit_key_name).text.toString()
            if (fileName != null && keyName != null) {
                result = readPreferenceValue(keyName!!, 1.0, fileName!!)
                Toast.makeText(this@CodePushPreferenceOperationActivity, "result: $result", Toast.LENGTH_LONG).show()
            }
        }
    }

    // type: string 1.0, stringSet 2.0, int 3.0, long 4.0, float 5.0, boolean 6.0
    private fun readPreferenceValue(key: String, type: Double, fileName: String) : String {
        // The safe calls on sp cover a null result from getPreferencesByName; a missing string key
        // or any exception becomes "has not data".
        return try {
            var sp = if (TextUtils.isEmpty(fileName)) {
                PreferenceManager.getDefaultSharedPreferences(AppHolder.app)
            } else {
                AppHolder.getPreferencesByName(fileName)
            }
            var aa : String? = null
            if (type.toInt() == 1) {
                aa = sp?.getString(key, null)
            }
            if (type.toInt() == 2) {
                var set = sp?.getStringSet(key, null)
                aa = set?.toList()?.joinToString()
            }
            if (type.toInt() == 3) {
                val bb = sp?.getInt(key, Int.MIN_VALUE)
                // Int.MIN_VALUE marks a missing key, so a stored Int.MIN_VALUE also reads as "has
                // not data"; long and float use their MIN_VALUE the same way. When sp is null, bb
                // is null, which differs from the sentinel, so aa becomes the text "null".
                aa = if (bb == Int.MIN_VALUE) null else bb.toString()
            }
            if (type.toInt() == 4) {
                val cc = sp?.getLong(key, Long.MIN_VALUE)
                aa = if (cc == Long.MIN_VALUE) null else cc.toString()
            }
            if (type.toInt() == 5) {
                val dd = sp?.getFloat(key, Float.MIN_VALUE)
                aa = if (dd == Float.MIN_VALUE) null else dd.toString()
            }
            if (type.toInt() == 6) {
                val ff = sp?.getBoolean(key, false)
                // A missing key, a stored false or a null store all read as "false".
                aa = if (ff != true) "false" else "true"
            }
            aa ?: "has not data"
        } catch (e: Exception) {
            "has not data"
        }
    }

    /**
     * Returns false when no store or editor is available, or when parsing throws, for example
     * "1.5" with type 3. Otherwise every put goes into one editor, and commit writes them.
     */
    private fun writePreferenceValue(key: String, value: String?, type: Double, fileName: String) : Boolean {
        return try {
            var sp = if (TextUtils.isEmpty(fileName)) {
                PreferenceManager.getDefaultSharedPreferences(AppHolder.app)
            } else {
                AppHolder.getPreferencesByName(fileName)
            }
            sp?.let {
                it.edit()?.let { editSp ->
                    if (type.toInt() == 1) {
                        if (value != null) {
                            editSp.putString(key, value)
                        }
                    }
                    if (type.toInt() == 2) {
                        if (value != null) {
                            // Duplicate entries collapse, so "x,y,x" is stored as the set {x, y}.
                            editSp.putStringSet(key, value.split(",").toSet())
                        }
                    }
                    if (type.toInt() == 3) {
                        if (value != null) {
                            editSp.putInt(key, value.toInt())
                        }
                    }
                    if (type.toInt() == 4) {
                        if (value != null) {
                            editSp.putLong(key, value.toLong())
                        }
                    }
                    if (type.toInt() == 5) {
                        if (value != null) {
                            editSp.putFloat(key, value.toFloat())
                        }
                    }
                    if (type.toInt() == 6) {
                        if (value != null) {
                            editSp.putBoolean(key, value.toBoolean())
                        }
                    }
                    // commit writes synchronously and its boolean result is ignored; the return
                    // inside let exits the whole method with true.
                    editSp.commit()
                    return true
                }
            }
            return false
        } catch (e: Exception) {
            false
        }
    }
}
