package com.dalveren.app.ui.setting.ForbiddenZone.aptlog

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.splogger.Splogger

/**
 * The forbidden zone's log list (the generated [LogListActivity_] is the screen started): the app's
 * log files, the ones its file logger writes (split, cleaned and uploaded as
 * `data.store.setting.AptLogConfig` describes), newest first, each with its size.
 */
open class LogListActivityBase : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Logs"
        val files = Splogger.logDirectory?.listFiles()?.sortedByDescending { it.lastModified() }.orEmpty()
        val rows = if (files.isEmpty()) listOf("No log files") else files.map { "${it.name} (${it.length()} bytes)" }
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        setContentView(list)
    }
}
