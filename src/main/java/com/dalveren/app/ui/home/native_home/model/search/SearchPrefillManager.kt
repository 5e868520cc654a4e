/*
 * Chooses which search prefill the home search bar shows, holding configured and auto prefills
 * loaded from a cell plus a rotation index. loadPrefills replaces the lists and picks a prefill
 * without rotating, rotatePrefill advances, and buildPrefillJson builds the request from the
 * current choice. currentPrefill stays DefaultSearchPrefill until a configured or auto prefill
 * applies.
 */
package com.dalveren.app.ui.home.native_home.model.search

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.PersonalizedPrefillStore
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor
import com.dalveren.leego.structure.BaseCell

class SearchPrefillManager(
    private val store: PersonalizedPrefillStore,
    private val chatBadgeUpdateInteractor: ChatBadgeUpdateInteractor,
) {
    private val prefills = ArrayList<SearchPrefill>()
    private val autoPrefills = ArrayList<AutoSearchPrefill>()
    /**
     * -1 means no auto prefill has been picked yet.
     */
    private var autoIndex = -1
    /**
     * Once rotatePrefill sets this, nothing here resets it, so later picks use auto prefills
     * whenever any exist.
     */
    private var preferAuto = false
    var currentPrefill: SearchRequest = DefaultSearchPrefill()
        private set


    private fun updateCurrent(next: Boolean) {
        // Seconds, matching the start and end values in SearchPrefill.
        val now = System.currentTimeMillis() / 1000
        // search for at most 1 controlled prefill
        var candidate: SearchRequest? = prefills.firstOrNull { it.isActiveAt(now) }
        // Auto prefills are considered only while this feature toggle is on; otherwise the result
        // is the active configured prefill or the default.
        if (ShopeeApplication.get().component().featureToggleManager()
                .isEnabled("03ef462f450dd0139ded53dd2b575368c37ae031cffee22e793f5ec11ab24830")) {
            if (preferAuto || candidate == null) {
                if (autoPrefills.isNotEmpty()) {
                    // With 3 auto prefills and autoIndex -1, successive rotations give 0, 1, 2, 0;
                    // without next, -1 is set to 0 below.
                    if (next) {
                        // rotate to next one
                        autoIndex = (autoIndex + 1) % autoPrefills.size
                    }
                    if (autoIndex == -1) {
                        autoIndex = 0
                    }
                    // The modulo keeps a stale index in range after a reload shrinks the list,
                    // e.g. index 4 with 3 items picks 1.
                    candidate = autoPrefills[autoIndex % autoPrefills.size]
                }
            }
        }
        currentPrefill = candidate ?: DefaultSearchPrefill()
    }

    fun rotatePrefill() {
        // always prefer auto-prefill if currently config-prefill is used
        if (currentPrefill is SearchPrefill) {
            preferAuto = true
        }
        updateCurrent(true)
    }

    fun buildPrefillJson(): JsonObject {
        val prefill = currentPrefill.buildRequest()
        // While an auto prefill is shown, the active configured prefill's extras are still
        // attached to the request.
        if (currentPrefill is AutoSearchPrefill && prefills.isNotEmpty()) {
            val now = System.currentTimeMillis() / 1000
            prefills.firstOrNull { it.isActiveAt(now) }?.fillExtras(prefill)
        }
        return prefill
    }

    fun refreshChatBadge() {
        chatBadgeUpdateInteractor.updateBadge()
    }

    fun getHint(): String {
        return currentPrefill.hint
    }

    fun loadPrefills(cell: BaseCell<*>) {
        // A missing key keeps the previously loaded list.
        if (cell.optJsonArrayParam("search_prefills") != null) {
            prefills.clear()
            prefills.addAll(SearchPrefill.parseList(cell.optJsonArrayParam("search_prefills")))
        }
        // newAutoPrefill takes priority and is parsed in the picture shape, while autoPrefill uses
        // the keyword shape; either way the list's JSON text is saved to the store.
        if (cell.optJsonArrayParam("newAutoPrefill") != null) {
            autoPrefills.clear()
            autoPrefills.addAll(AutoSearchPrefill.parseList(cell.optJsonArrayParam("newAutoPrefill")))
            store.setPersonalizedPrefill(autoPrefills.toString())
        } else if (cell.optJsonArrayParam("autoPrefill") != null) {
            autoPrefills.clear()
            autoPrefills.addAll(AutoSearchPrefill.parseList(cell.optJsonArrayParam("autoPrefill"), false))
            store.setPersonalizedPrefill(autoPrefills.toString())
        }
        // next is false, so the current auto index is kept rather than advanced.
        updateCurrent(false)
    }
}
