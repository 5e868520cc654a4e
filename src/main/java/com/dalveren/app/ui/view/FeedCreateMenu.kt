/*
 * Builds a floating action menu whose main button and two sub-buttons, story and post, take their
 * size and padding from the screen width. Callers pick one of two modes. showMainButtonOnly sends
 * main-button clicks straight to a create-post action and hides both sub-buttons. setupMenuActions
 * makes the main button toggle the menu and gives each sub-button a click handler delayed by
 * CLICK_DELAYS. Both delayed handlers share one pendingAction slot, so only the latest tapped
 * sub-button's callback runs.
 */
package com.dalveren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.design.fab.FloatingActionButton
import com.dalveren.design.fab.FloatingActionsMenu

class FeedCreateMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FloatingActionsMenu(context, attrs, defStyle) {

    private var pendingAction: Runnable? = null
    /**
     * Screen width from ResourceHelper; the button size and both paddings are ratios of it.
     */
    private val baseSize = ResourceHelper.getScreenWidth()
    /**
     * Lifts the menu above the navigation tab: the ratio part is roughly 14 for a width of 375,
     * plus the tab height, and toInt truncates the sum.
     */
    private val bottomPadding =
        (baseSize * SIZE_PADDING_RATIO + ResourceHelper.getDimenPixels(R.dimen.home_navi_tab_view_height)).toInt()

    private val storyButton: FloatingActionButton = FloatingActionButton(context)
    private val postButton: FloatingActionButton = FloatingActionButton(context)

    init {
        setPadding(0, 0, (SIZE_PADDING_RATIO * baseSize).toInt(), bottomPadding)
        getMainButton().apply {
            // A titleRes of 0 leaves the main button without a label.
            configureButton(this, R.drawable.ic_add_new_post, 0)
        }
        addButton(storyButton)
        addButton(postButton)
        configureButton(storyButton, R.drawable.ic_add_story, R.string.sp_label_feed_add_story)
        configureButton(postButton, R.drawable.ic_create_post, R.string.sp_label_feed_create_post)
    }

    private fun configureButton(button: FloatingActionButton, icRes: Int, titleRes: Int) {
        // A titleRes of 0 skips the string lookup, and a blank string is not set either, so such a
        // button gets no title from here.
        val title = if (titleRes == 0) null else ResourceHelper.getString(titleRes)
        button.apply {
            setSize((SIZE_BUTTON_RATIO * baseSize).toInt())
            setIcon(icRes)
            if (!title.isNullOrBlank()) {
                setTitle(title)
            }
        }
    }

    /**
     * Shows only the main (+) button, which calls [onCreatePostClicked] when clicked.
     */
    fun showMainButtonOnly(onCreatePostClicked: View.OnClickListener) {
        // In this mode the main button does not toggle the menu; the click goes straight to the
        // caller.
        getMainButton().setOnClickListener(onCreatePostClicked)

        storyButton.visibility = GONE
        postButton.visibility = GONE
    }

    fun setupMenuActions(
        onAddStoryClicked: View.OnClickListener,
        onCreatePostClicked: View.OnClickListener,
        onToggledListener: (Boolean) -> Unit
    ) {
        // Replaces any listener set by showMainButtonOnly; toggle runs first, so onToggledListener
        // receives the expanded state after the change.
        getMainButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@FeedCreateMenu.toggle()
                onToggledListener(isExpanded)
            }
        })

        storyButton.setOnClickListener(DelayedClickListener(onAddStoryClicked))
        // Sub-buttons are made visible again in case showMainButtonOnly hid them.
        storyButton.visibility = VISIBLE

        postButton.setOnClickListener(DelayedClickListener(onCreatePostClicked))
        postButton.visibility = VISIBLE
    }

    // Runs the callback after a delay, dropping any still pending one
    inner class DelayedClickListener(val callback: View.OnClickListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            // pendingAction is shared by both sub-buttons: tapping story and then post within 300
            // ms cancels the story callback and runs only the post one.
            removeCallbacks(pendingAction)
            pendingAction = Runnable {
                callback.onClick(v)
            }
            postDelayed(pendingAction, CLICK_DELAYS)
        }
    }

    companion object {
        private const val SIZE_BUTTON_RATIO = 0.18133333f // 68/375
        private const val SIZE_PADDING_RATIO = 0.037333332f // 14/375
        /**
         * Delay in milliseconds, the unit postDelayed takes.
         */
        private const val CLICK_DELAYS = 300L
    }
}
