/*
 * Chooses at most one bottom-bar animation to show as a tooltip and publishes it with the mall tab
 * flag and bubble count as a ToolTipHomeViewItem. Stored messages are kept only for tabs in the
 * list given to setTabIds. Their animations are filtered to those that have content, are active
 * and have not been shown. The one with the lowest priority value wins and is marked as shown, so
 * later runs skip it. An item is sent on every run, even when nothing is chosen.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.ToolTipStore
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.util.NetworkEventBus

/**
 * This interactor will prepare data for tooltips which shown in the navigation bar buttons
 */
class PrepareHomeViewToolTipInteractor(
    eventBus: NetworkEventBus?,
    private val mConfigStore: SettingConfigStore,
    private val mBottomTabBarStore: BottomTabBarStore,
    private val mToolTipStore: ToolTipStore,
) : BaseInteractor(eventBus) {
    /**
     * This starts empty, so a run before setTabIds matches no tab and no animation is chosen.
     */
    private var tabIds: List<String> = listOf()

    override fun getName(): String {
        return "PrepareHomeViewToolTipItem"
    }

    override fun onExecute() {
        val bottomTabBarMessages = mBottomTabBarStore.getBottomTabBarMessages()
        val shownAnimationIds = mBottomTabBarStore.getShownAnimationIds()

        val validTooltips = bottomTabBarMessages.flatMap { tabMessage ->
            if (!tabIds.contains(tabMessage.getMappedTabName())) {
                return@flatMap emptyList()
            }

            // Null animations fail the content and active checks. An already shown id is excluded
            // even if the animation is still active.
            tabMessage.animations
                .filter { animation ->
                    (animation?.hasContent() ?: false) &&
                            !shownAnimationIds.contains(animation?.animationId) &&
                            (animation?.isActive() ?: false)
                }
                .map { animation ->
                    PrepareData(tabMessage.getMappedTabName(), animation)
                }
        }

        // A lower value means a higher rank. For priorities 5, 2 and null, the animation with 2
        // wins, and a null priority counts as Long.MAX_VALUE.
        val toShow = validTooltips.minByOrNull { it.animation?.priority ?: Long.MAX_VALUE }
        // The animation is marked before publishing, so it is used up even if the tooltip never
        // shows.
        toShow?.animation?.let { mBottomTabBarStore.markAnimationShown(it.animationId) }

        val toolTipHomeViewItem = ToolTipHomeViewItem(
            mConfigStore.showMallTabTooltip(),
            mToolTipStore.getBubbleCount(),
            toShow?.tabId,
            toShow?.animation,
        )
        val bus = eventBus.networkBus.toolTipHomeChannel
        bus.put(toolTipHomeViewItem)
        bus.send()
    }

    fun setTabIds(tabIds: List<String>) {
        this.tabIds = tabIds
        execute()
    }

    private data class PrepareData(
        val tabId: String?,
        val animation: BottomTabBarMessage.Animation?,
    )
}
