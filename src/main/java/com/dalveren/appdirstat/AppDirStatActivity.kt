package com.dalveren.appdirstat

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dalveren.appdirstat.data.SearchResultItem
import java.io.File
import java.util.ArrayDeque

/**
 * Lists the entries of a directory under the app's data directory with their sizes, largest
 * first. The "search-result-key" extra (AppDirStatRoute) gives the stack of paths, the directory
 * shown at its head; without it the page opens at the data directory. Tapping a directory opens
 * it, back returns to the one below it on the stack.
 */
class AppDirStatActivity : Activity() {

    private val stack = ArrayDeque<String>()
    private lateinit var listView: ListView
    private var entries: List<File> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this)
        setContentView(listView)
        val item = intent.getParcelableExtra<SearchResultItem>("search-result-key")
        if (item != null && item.stack.isNotEmpty()) {
            stack.addAll(item.stack)
        } else {
            stack.push(filesDir.parent ?: filesDir.path)
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            val file = entries.getOrNull(position)
            if (file != null && file.isDirectory) {
                stack.push(file.path)
                show()
            }
        }
        show()
    }

    private fun show() {
        val dir = File(stack.peek()!!)
        title = dir.path
        val files = dir.listFiles()?.toList() ?: emptyList()
        Thread {
            val sized = files.map { it to sizeOf(it) }.sortedByDescending { it.second }
            runOnUiThread {
                if (isFinishing || stack.peek() != dir.path) return@runOnUiThread
                entries = sized.map { it.first }
                val rows = sized.map { (f, size) -> (if (f.isDirectory) f.name + "/" else f.name) + "  " + formatSize(size) }
                listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
            }
        }.start()
    }

    override fun onBackPressed() {
        if (stack.size > 1) {
            stack.pop()
            show()
        } else {
            super.onBackPressed()
        }
    }

    /** Total bytes of a file, or of everything under a directory. */
    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()

    private fun formatSize(bytes: Long): String = when {
        bytes >= 1L shl 20 -> String.format("%.1f MB", bytes / 1048576.0)
        bytes >= 1L shl 10 -> String.format("%.1f KB", bytes / 1024.0)
        else -> "$bytes B"
    }
}
