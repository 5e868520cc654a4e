package com.dalveren.app.ui.setting.ForbiddenZone

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.ABTestingConfigManager
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter

/**
 * The forbidden zone's experiments ("Experiments" in [ForbiddenZoneView2]): the user's A/B testing
 * configs as [ABTestingConfigManager] holds them, one row per config (name and value), under the
 * signature the server gave them. Read only; the forbidden zone's "Sync configs" fetches them anew.
 */
open class ExperimentActivity : BaseActivity2() {

    private lateinit var abTesting: ABTestingConfigManager

    override fun injectComponent(component: UserComponent?) {
        abTesting = component!!.aBTestingConfigManager()
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val rows = LinearLayout(this)
        rows.orientation = LinearLayout.VERTICAL
        val data = abTesting.configs
        rows.addView(row("Signature: " + (data?.getSignature() ?: "-")))
        val configs = data?.getConfigs().orEmpty()
        if (configs.isEmpty()) {
            rows.addView(row("No experiments"))
        }
        configs.forEach { rows.addView(row(it.getConfigName() + " = " + it.getConfigValue())) }
        val scroll = ScrollView(this)
        scroll.addView(rows)
        setMainView(scroll)
    }

    private fun row(text: String): TextView {
        val view = TextView(this)
        view.text = text
        return view
    }

    override fun configureActionBar(config: ActionBarController.ActionBarConfig?) {
        config?.setStyle(1)
        config?.setTitle("Experiments")
        config?.setRightType(0)
    }

    class IntentBuilder(context: Context) : ActivityIntentBuilder<IntentBuilder>(context, ExperimentActivity::class.java) {
        override fun startForResult(requestCode: Int): PostActivityStarter {
            // Only an activity can receive a result; another context just starts the screen.
            if (context is Activity) {
                ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): IntentBuilder = IntentBuilder(context)
    }
}
