package com.dalveren.pluginaccount.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.actionbar.ActionBarView
import com.dalveren.co.R
import com.dalveren.navigator.NavigationIntent
import com.dalveren.pluginaccount.PluginComponentHolder
import com.dalveren.pluginaccount.di.plugin.PluginComponent
import com.google.gson.JsonObject

/**
 * Base of the account plug-in's screens with the app's action bar: injects from the plug-in graph,
 * lays out the action bar (described by [setupActionBar]) above the content the screen sets in
 * [initContent], and shows a retry line over the content when a load fails ([showRetry]; a tap
 * hides it and calls [onRetry]). A page that pops back with data hands it to [onResult].
 */
abstract class BaseActivity2 : AppCompatActivity() {

    private lateinit var contentFrame: FrameLayout

    private var retryView: TextView? = null

    var actionBarController: ActionBarController? = null
        private set

    abstract fun injectComponent(pluginComponent: PluginComponent)

    abstract fun initContent(savedInstanceState: Bundle?)

    /** Describes the action bar; by default it keeps the back button and shows no title. */
    open fun setupActionBar(ctrl: ActionBarController?) {}

    /** The user asked to load again after [showRetry]. */
    open fun onRetry() {}

    /** A page this screen opened popped back with [result]. */
    open fun onResult(result: JsonObject?) {}

    /** The navigator's name of this page. */
    open fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectComponent(PluginComponentHolder.pluginComponent)
        val controller = ActionBarView.create(this, ActionBarController.ActionBarConfig())
        actionBarController = controller
        contentFrame = FrameLayout(this)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(controller, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(contentFrame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        super.setContentView(root)
        setupActionBar(controller)
        initContent(savedInstanceState)
    }

    /** The screen's content goes below the action bar. */
    override fun setContentView(view: View) {
        contentFrame.removeAllViews()
        contentFrame.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Covers the content with the network error line until the user taps it. */
    fun showRetry() {
        val view = retryView ?: TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.pluginaccount_label_tap_to_retry)
            setBackgroundColor(getColor(R.color.white))
            isClickable = true
            setOnClickListener {
                visibility = View.GONE
                onRetry()
            }
            contentFrame.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            retryView = this
        }
        view.bringToFront()
        view.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            onResult(NavigationIntent(data).data)
        }
    }
}
