package com.dalveren.sz.drc.routes

import android.app.Activity
import com.dalveren.navigator.routing.NavigationRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.sz.drc.activity.ChooseEvidenceActivity

/**
 * The dispute-evidence picker: a page opens it with its compress settings
 * ([com.dalveren.sz.drc.data.params.MediaCompressParams]) and gets back the uploaded media
 * ([com.dalveren.sz.drc.data.params.MediaInfoResponseParams]). It shows over the page.
 */
class DrcRoute : NavigationRoute() {

    override fun getPath(): PathMatcher = ExactPathMatcher(PATH)

    override fun getActivity(): Class<out Activity> = ChooseEvidenceActivity::class.java

    override fun getTransparentActivity(): Class<out Activity> = ChooseEvidenceActivity::class.java

    companion object {
        const val PATH = "DRC_CHOOSE_EVIDENCE"
    }
}
