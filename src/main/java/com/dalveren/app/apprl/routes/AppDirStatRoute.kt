/*
 * Turns a navigation request carrying a relative path into an intent for AppDirStatActivity. The
 * path is resolved under the parent of the app's files directory, it and each ancestor up to that
 * base are collected into a deque, and the result is attached as a SearchResultItem extra. A path
 * that does not exist shows a toast, any exception is logged, and in those cases the intent goes
 * out without the extra.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.appdirstat.AppDirStatActivity
import com.dalveren.appdirstat.data.SearchResultItem
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.NavigationRoute
import com.dalveren.navigator.routing.path.PathMatcher
import java.io.File
import java.util.ArrayDeque

class AppDirStatRoute : NavigationRoute() {

    override fun getLaunchIntent(
        activity: Activity?,
        path: NavigationPath2?,
        params: JsonObject?,
        isReload: Boolean
    ): Intent? {
        val intent = Intent(activity, AppDirStatActivity::class.java)
        try {
            val param = GsonProvider.gson.fromJson(params, AppDirStatParam::class.java)
            // The leading slash is dropped so the path is always joined onto the base below.
            val segments = param?.path?.removePrefix("/")
            val filesDirParent = activity?.filesDir?.parent

            if (activity != null && segments != null && filesDirParent != null) {
                // The head holds the deepest path and the tail the base: for base B and path "a/b"
                // the deque ends as [B/a/b, B/a, B].
                val listOfPaths = ArrayDeque<String>()
                var currentPath = filesDirParent

                // add puts the base at the tail, while push below puts each deeper path at the
                // head.
                listOfPaths.add(currentPath)
                segments.split("/").forEach {
                    currentPath = "$currentPath/$it"
                    listOfPaths.push(currentPath)
                }

                val currentFile = File(currentPath)
                if (!currentFile.exists()) {
                    Toast.makeText(activity, "The path parameter is not valid", Toast.LENGTH_SHORT).show()
                    return intent
                } else {
                    if (currentFile.isFile) {
                        // For a file its own entry is removed, so the head, used as the item's
                        // current path, is its directory: [B/a/b, B/a, B] becomes [B/a, B].
                        listOfPaths.pop()
                    }
                }

                intent.putExtra(
                    "search-result-key",
                    SearchResultItem(
                        listOfPaths,
                        listOfPaths.peek() ?: "",
                        true
                    )
                )
            }
        } catch (exception: Exception) {
            Logger2.logError(exception)
        }

        return intent
    }

    override fun getPath(): PathMatcher {
        return AppDirStatPath("APP_DIRECTORY_STATS_PAGE")
    }

    override fun getActivity(): Nothing? {
        return null
    }

    class AppDirStatParam {
        @SerializedName("path")
        var path: String? = null

        override fun equals(other: Any?): Boolean {
            return if (this === other) true else other is AppDirStatParam && path == other.path
        }

        override fun hashCode(): Int {
            return path?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "AppDirStatParam(path=$path)"
        }
    }
}
