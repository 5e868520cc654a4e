package com.dalveren.addon.youtubeaccount

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeSignInListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeUnlinkListener

/**
 * The YouTube account provider: reads the linked account, signs in with the YouTube scope and
 * unlinks. Activity results of the screen that signs in are passed to [onActivityResult].
 */
interface YoutubeAccountApi {
    fun getAccountInfo(listener: YoutubeAccountListener)

    fun signIn(activity: Activity, listener: YoutubeSignInListener)

    fun unlink(listener: YoutubeUnlinkListener)

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
