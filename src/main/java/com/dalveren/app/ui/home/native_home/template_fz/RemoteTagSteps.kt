package com.dalveren.app.ui.home.native_home.template_fz

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.safemode.data.api.serialize.GsonProvider
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTagList
import com.dalveren.app.util.GsonUtils2
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The preference the chosen tag is stored under, as JSON (read by RemoteTagSelectionActivity). */
private const val KEY_TEMPLATE = "homepage_online_template"

/**
 * Lists the remote tags from the server (on the IO thread), then shows them, or the failure, and
 * ends the loading overlay and the pull-to-refresh.
 */
suspend fun loadTemplates(activity: RemoteTagSelectionActivity) {
    val result = withContext(Dispatchers.IO) {
        try {
            val response = activity.apiService.getRemoteTags().execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException("Remote tags: HTTP ${response.code()}")
            }
            Result.success(
                GsonUtils2.fromJson(GsonProvider.gson, body.string(), RemoteTagList::class.java)?.data.orEmpty()
            )
        } catch (e: IOException) {
            Result.failure(e)
        }
    }
    withContext(Dispatchers.Main) {
        activity.activityHelper.hide()
        activity.binding.refreshLayout.isRefreshing = false
        result.onSuccess {
            activity.hasLoaded = true
            activity.adapter?.setTags(it)
        }.onFailure {
            activity.adapter?.showFailed()
            ToastManager.show("Failed to load remote tags", null)
        }
    }
}

/** Stores the tag as the chosen one (on the IO thread), then shows it as selected. */
suspend fun selectTag(activity: RemoteTagSelectionActivity, tag: RemoteTag) {
    activity.activityHelper.showWithMessage(null)
    storeTag(tag)
    activity.activityHelper.hide()
    activity.animateSearchHint(tag.name ?: tag.key)
    activity.adapter?.refresh()
    ToastManager.show("${tag.name ?: tag.key} has been selected", null)
}

/** Drops the stored choice when it is this tag, then shows no tag as selected. */
suspend fun removeTag(activity: RemoteTagSelectionActivity, tag: RemoteTag) {
    if (RemoteTagSelectionActivity.cachedTemplate != tag) {
        return
    }
    storeTag(null)
    activity.animateSearchHint("")
    activity.adapter?.refresh()
    ToastManager.show("${tag.name ?: tag.key} has been removed", null)
}

private suspend fun storeTag(tag: RemoteTag?) {
    withContext(Dispatchers.IO) {
        val settingsStore = ShopeeApplication.get().component.settingsStore()
        synchronized(settingsStore) {
            val editor = settingsStore.preferences.edit()
            if (tag == null) editor.remove(KEY_TEMPLATE) else editor.putString(KEY_TEMPLATE, GsonProvider.gson.toJson(tag))
            editor.commit()
            RemoteTagSelectionActivity.cachedTemplate = tag
        }
    }
}
