package com.dalveren.app.dre

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.dalveren.leego.dre.base.log.DRELogger
import java.io.File

/** The DRE debug page's file work: its bundle folders and the engine's disk log. */
object FileUtil {

    /** Deletes what the folder at [path] holds; the folder itself stays. */
    @JvmStatic
    fun deleteContent(path: String) {
        File(path).listFiles()?.forEach { it.deleteRecursively() }
    }

    @JvmStatic
    fun clearDiskLog(context: Context) {
        DRELogger.getDiskLogDir()?.let { deleteContent(it.absolutePath) }
    }

    /** Hands the disk log files to another app (through the app's file provider). */
    @JvmStatic
    fun shareDiskLog(context: Context) {
        val files = DRELogger.getDiskLogDir()?.listFiles()?.filter { it.isFile }.orEmpty()
        if (files.isEmpty()) {
            Toast.makeText(context, "No disk log", Toast.LENGTH_SHORT).show()
            return
        }
        val uris = files.mapTo(ArrayList<Uri>()) {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", it)
        }
        val send = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType("text/plain")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, "DRE disk log"))
    }
}
