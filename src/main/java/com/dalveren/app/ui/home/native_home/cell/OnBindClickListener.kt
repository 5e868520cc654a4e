/*
 * Handles a tap on one card of a horizontal list: it reports the click to the adapter, then opens
 * the card's link. A tracking exception is only logged, so navigation still runs.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.view.View
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.web.WebRegister
import com.dalveren.hamster.base.gson.GsonJsonHelper
import org.json.JSONObject

internal class OnBindClickListener(
    private val mAdapter: HorizontalRecyclerView.ViewHolderAdapter,
    private val mPosition: Int,
    private val mObj: JSONObject,
    private val appRlData: String,
    private val appRl: String
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        try {
            // The last position counts as the see-more card only when the adapter has one;
            // otherwise it is tracked with its position.
            if (mAdapter.seeMoreCardExist() && mPosition == mAdapter.itemCount - 1) {
                // See more Card
                val category = mObj.optString("category")
                mAdapter.trackCardClick(category)
            } else {
                val category = mObj.optString("category")
                mAdapter.trackClick(category, mPosition, mObj)
            }

        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
        // Empty link data opens appRl as a URL; otherwise the data is parsed with WebRegister.GSON
        // and passed to navigateTo.
        if (appRlData.isEmpty()) {
            ComponentConfigure.openUrl(appRl)
        } else {
            ComponentConfigure.navigateTo(appRl, GsonJsonHelper.parseJson(WebRegister.GSON, appRlData))
        }
    }

}
