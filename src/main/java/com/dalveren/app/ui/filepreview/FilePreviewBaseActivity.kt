/*
 * Hosts a single-file preview screen. injectComponent builds an ActivityHost from the user
 * component and this activity, and keeps it for get(), which FilePreviewView uses when it is
 * constructed. url and title are public fields read in onCreate. Without a url the activity
 * finishes right after creation. Otherwise onCreateContent installs a FilePreviewView2 for it, and
 * the action bar shows the title.
 */
package com.dalveren.app.ui.filepreview

import android.os.Bundle
import com.dalveren.app.activity.ActivityComponentImpl
import com.dalveren.app.activity.ActivityHost
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.Provider2

open class FilePreviewBaseActivity : BaseActivity2(), Provider2<ActivityHost> {
    private lateinit var component: ActivityHost
    /**
     * component is lateinit, so get() throws if it is called before injectComponent has run.
     */
    override fun get(): ActivityHost = component
    @JvmField
    var url: String? = null
    @JvmField
    var title: String? = null
    override fun injectComponent(userComponent: UserComponent) {
        val activityComponentBuilder = ActivityComponentImpl.builder()
        activityComponentBuilder.setUserComponent(userComponent)
        activityComponentBuilder.setActivity(ActivityModule(this))
        component = activityComponentBuilder.build()
        // The built component receives this activity only after component is assigned, so get()
        // already works from then on.
        component.showFilePreviewPage(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (url == null) {
            super.onCreate(savedInstanceState)
            finish()
        } else {
            super.onCreate(savedInstanceState)
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        url?.let {
            setMainView(FilePreviewView2.create(this, it))
        }
    }

    override fun configureActionBar(config: ActionBarController.ActionBarConfig) {
        val openDefault = title ?: url?.substringAfterLast('/') ?: ""
        config!!.setType(1)
        config.setStyle(0)
        config.setTitle(openDefault)
    }
}
