package com.dalveren.app.dre

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A screen showing one DRE page (a module's page, as the engine renders it) in a list, under the
 * status bar colour it is opened with. A page whose bundle is not on the device closes the screen.
 */
open class DSLRecyclerViewBaseActivity : DRESinglePageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val moduleName = intent.getStringExtra(EXTRA_MODULE_NAME).orEmpty()
        val pageName = intent.getStringExtra(EXTRA_PAGE_NAME).orEmpty()
        window.statusBarColor = intent.getIntExtra(EXTRA_STATUS_BAR_COLOR, window.statusBarColor)
        val pageView = if (DREInitHelper.tryInit(applicationContext)) {
            DRERenderManager.getRenderView(this, moduleName, pageName)
        } else {
            null
        }
        if (pageView == null) {
            Toast.makeText(this, "No DRE page $moduleName/$pageName", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = PageViewAdapter(listOf(pageView))
        setContentView(list)
    }

    /** Each item is one of the page's rendered views. */
    private class PageViewAdapter(private val views: List<View>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = views.size

        override fun getItemViewType(position: Int): Int = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = views[viewType]
            (view.parent as? ViewGroup)?.removeView(view)
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    companion object {
        private const val EXTRA_MODULE_NAME = "moduleName"
        private const val EXTRA_PAGE_NAME = "pageName"
        private const val EXTRA_STATUS_BAR_COLOR = "statusBarColor"

        @JvmStatic
        fun launch(context: Context, moduleName: String, pageName: String, statusBarColor: Int) {
            context.startActivity(
                Intent(context, DSLRecyclerViewBaseActivity::class.java)
                    .putExtra(EXTRA_MODULE_NAME, moduleName)
                    .putExtra(EXTRA_PAGE_NAME, pageName)
                    .putExtra(EXTRA_STATUS_BAR_COLOR, statusBarColor)
            )
        }
    }
}
