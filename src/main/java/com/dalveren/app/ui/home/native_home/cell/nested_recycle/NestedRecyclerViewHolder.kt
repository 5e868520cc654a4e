/*
 * Keeps the root view that the nested-recycler creator hands over, storing a reference on the
 * holder once the view is built.
 */
package com.dalveren.app.ui.home.native_home.cell.nested_recycle

import android.content.Context
import android.view.View

import com.dalveren.leego.structure.viewcreator.ViewHolderCreator

class NestedRecyclerViewHolder(context: Context) :
    ViewHolderCreator.ViewHolder(context) {

    private var nestedRecyclerViewHolder: View? = null

    public override fun onRootViewCreated(viewHolder: View?) {
        nestedRecyclerViewHolder = viewHolder
    }
}
