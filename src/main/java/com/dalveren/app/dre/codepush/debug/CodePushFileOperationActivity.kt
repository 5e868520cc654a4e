/*
 * Gives a debug screen that creates an empty errorTest.txt in an errorDir folder and toasts
 * whether the file or the folder exists. A checkbox picks internal or external storage through a
 * local flag that the click handlers read, so a change applies from the next create click.
 */
package com.dalveren.app.dre.codepush.debug

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.app.application.AppHolder
import com.dalveren.co.R
import java.io.File

class CodePushFileOperationActivity : AppCompatActivity() {
    companion object {
        /**
         * The parent of filesDir is the app's private data directory, so errorDir sits beside
         * files rather than inside it.
         */
        private val lazyParentDir = lazy {
            AppHolder.app.filesDir.parentFile
        }

        // Falls back to the conventional external data path when no external cache dir is available
        private val lazyCacheDirPath = lazy {
            // Any exception here gives null, and File(null, "errorDir") then names a relative
            // errorDir path.
            var path = try {
                AppHolder.app.externalCacheDir?.parentFile?.absolutePath
                    ?: "/sdcard/Android/data/${AppHolder.app.packageName}/"
            } catch (e: Exception) {
                null
            }
            path
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dre_code_push_delete_file_operation_debug)

        var isInternalStorage = true
        requireViewById<CheckBox>(R.id.check).setOnCheckedChangeListener { _, isChecked ->
            isInternalStorage = isChecked
        }
        // No listener has run yet, so the flag is still true and these first paths point at
        // internal storage.
        var parentDir: File? = null
        if (isInternalStorage) {
            parentDir = File(lazyParentDir.value, "errorDir")
        } else {
            parentDir = File(lazyCacheDirPath.value, "errorDir")
        }
        var errorFile = File(parentDir, "errorTest.txt")

        requireViewById<Button>(R.id.btn_file).setOnClickListener {
            // Recomputed on each click so the current checkbox state applies; an existing file is
            // deleted and recreated empty.
            parentDir = if (isInternalStorage) File(lazyParentDir.value, "errorDir") else File(lazyCacheDirPath.value, "errorDir")
            parentDir?.let {
                if (!it.exists()) {
                    it.mkdirs()
                }
                val file = File(it, "errorTest.txt")
                if (file.exists()) {
                    file.delete()
                }
                file?.createNewFile()
                errorFile = file
            }
        }

        requireViewById<Button>(R.id.btn_read).setOnClickListener {
            Toast.makeText(this@CodePushFileOperationActivity, "is file exist: ${errorFile.exists()}", Toast.LENGTH_SHORT).show()
        }

        requireViewById<Button>(R.id.btn_read_file).setOnClickListener {
            Toast.makeText(this@CodePushFileOperationActivity, "is directory exist: ${File(lazyParentDir.value, "errorDir").exists()}", Toast.LENGTH_SHORT).show()
        }
    }
}
