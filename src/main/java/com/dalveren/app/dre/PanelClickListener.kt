package com.dalveren.app.dre

import android.view.View
import com.dalveren.app.ui.home.native_home.template_fz.RemoteTagSelectionActivity

/**
 * A click listener shared by the panels that name it with their own number: 3 is the remote tag
 * page's clear button (the typed search is emptied, which shows every tag again). The
 * MagicPanelHelper gives 7 for its panel's container; it is outside the build, so its case is not
 * written here.
 */
class PanelClickListener(private val owner: Any, private val id: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            3 -> (owner as RemoteTagSelectionActivity).binding.searchView.searchEdit.setText("")
            else -> throw IllegalStateException("No panel click for $id")
        }
    }
}
