/*
 * requestShortcuts submits a ShortcutRequest with a fixed key, and doInBackground publishes a list
 * of shortcut strings on bizChatShortcutsLoaded, which the shown code builds as an empty list.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.dalveren.app.application.AppComponent
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.util.NetworkEventBus

class GetBizChatMessageShortcutInteractor(
    eventBus: NetworkEventBus
) : DebouncedInteractor<GetBizChatMessageShortcutInteractor.ShortcutRequest>(
    eventBus
) {

    /**
     * The key and the serial name are the same constant, so every request shares one key.
     */
    class ShortcutRequest : DebouncedInteractor.DebounceTask(
        "GetBizChatMessageShortcutInteractor",
        "GetBizChatMessageShortcutInteractor",
        0,
        false
    )

    fun requestShortcuts() {
        submit(ShortcutRequest())
    }

    override fun doInBackground(data: ShortcutRequest) {
        val shortcut: List<String> = emptyList()
        AppComponent.events().bizChatShortcutsLoaded.apply {
            b(shortcut)
            a()
        }
    }
}
