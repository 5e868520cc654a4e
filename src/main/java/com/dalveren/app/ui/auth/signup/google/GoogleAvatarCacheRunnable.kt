/*
 * Runnable given to the avatar download: builds a file URI from the account's image path and
 * passes it to the presenter's sendCoverId.
 */
package com.dalveren.app.ui.auth.signup.google

import com.dalveren.app.google.GoogleAuthData
import com.dalveren.app.manager.BBPathManager

internal class GoogleAvatarCacheRunnable(private val data: GoogleAuthData, private val presenter: GoogleSignUpPresenter) : Runnable {
    override fun run() {
        val path = "file:///" + BBPathManager.getInstance().getImagePath(data.accountId)
        presenter.sendCoverId(path)
    }

}
