/*
 * Shows a maintenance screen with social icons that open their links in whatever app handles a
 * view intent. The activity gets its dependencies from an activity component built on the user
 * component, then inflates a view binding in onCreateContent and binds each icon to a link. Icons
 * with no link are hidden, and closing the screen skips the exit animation.
 */
package com.dalveren.app.maintenance.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.databinding.ActivityMaintenanceModeBinding
import com.dalveren.app.maintenance.MaintenanceManager
import com.dalveren.app.ui.base.BaseActivity2

import javax.inject.Inject

class MaintenanceModeActivity : BaseActivity2() {
    @Inject
    lateinit var maintenanceManager: MaintenanceManager

    lateinit var binding: ActivityMaintenanceModeBinding

    /**
     * Builds a component scoped to this activity from the user component; inject must run here so
     * maintenanceManager is set before it is read.
     */
    override fun injectComponent(component: UserComponent) {
        val activityComponent = ActivityComponent.builder()
            .appUserComponent(component)
            .activityModule(ActivityModule(this, this))
            .build()
        activityComponent.inject(this)
    }

    override fun usesCustomLayout() = true

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // binding is lateinit, so it has to be assigned here before any code reads it.
        binding = ActivityMaintenanceModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {
            bindLink(socialFacebook, "https://www.facebook.com/ExampleStore/")
            bindLink(socialInstagram, "https://www.instagram.com/example_store/")
            bindLink(socialTiktok, "")
            bindLink(socialTwitter, "")
        }
    }

    /**
     * An empty link gets no listener and is set to GONE rather than INVISIBLE, so the icon takes
     * no space in the layout.
     */
    fun bindLink(view: ImageView, link: String) {
        if (link.isNotEmpty()) {
            view.setOnClickListener(UrlClickListener(this, link))
        } else {
            view.visibility = View.GONE
        }
    }

    class UrlClickListener(private val context: Context, private val url: String) : View.OnClickListener {
        override fun onClick(view: View) {
            // Repeats the empty check so the listener, used on its own, never fires a view intent
            // with a blank URI.
            if (url.isNotEmpty()) {
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
                context.startActivity(i)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations makes the activity close with no transition.
        overridePendingTransition(0, 0)
    }
}
