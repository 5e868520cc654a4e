/*
 * Turns a list of ListItem models into RecyclerView rows. getItemViewType maps each sealed subtype
 * to an int code, onCreateViewHolder builds the matching holder from that code, and
 * onBindViewHolder hands the item at that position to the holder's bind. Positions index straight
 * into the list given to the constructor. setItemChecked changes an item's checked flag and then
 * notifies RecyclerView, so that row is bound again.
 */
package com.dalveren.design.fznativefeatures.recyclerview

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.design.fznativefeatures.LayoutResources
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.BaseItemViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.ClickableTextViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.EditTextViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.ImageViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.SpacerViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.SwitchViewHolder
import com.dalveren.design.fznativefeatures.recyclerview.viewholder.TitleViewHolder

/**
 * Item adapter
 */
class ItemAdapter(private val itemList: List<ListItem>) :
    RecyclerView.Adapter<BaseItemViewHolder>() {

    /**
     * Each code must be unique, and every code returned by getItemViewType needs a branch in
     * onCreateViewHolder; otherwise its else branch throws.
     */
    companion object {
        private const val VIEW_HOLDER_TYPE_TITLE = 0
        private const val VIEW_HOLDER_TYPE_TEXT_CLICK = 1
        private const val VIEW_HOLDER_TYPE_SWITCH = 2
        private const val VIEW_HOLDER_TYPE_EDIT_TEXT = 3
        private const val VIEW_HOLDER_IMAGE_VIEW = 4
        private const val VIEW_HOLDER_SEPARATOR = 5
    }

    /**
     * Sets the checked state of the item at [index] and refreshes it
     */
    fun setItemChecked(index: Int, isChecked: Boolean) {
        // The checked flag is stored on the item, not the holder, so it survives holder recycling.
        // An index outside the list throws from the list lookup.
        itemList[index].setChecked(isChecked)
        // Makes RecyclerView call onBindViewHolder again for this position, so the row is rebound
        // from the updated item.
        notifyItemChanged(index)
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        // The holder gets the item as the base ListItem type. Which subtype reaches which holder
        // is fixed only by the pairing between getItemViewType and onCreateViewHolder.
        holder.bind(itemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        // Inflate the matching item layout to view holder
        val context = parent.context
        return when (viewType) {
            VIEW_HOLDER_TYPE_TEXT_CLICK -> {
                // Inflating with attachToRoot false is needed because RecyclerView attaches item
                // views itself. Passing parent still lets the layout's root parameters be
                // resolved.
                val view = LayoutInflater.from(context).inflate(
                    LayoutResources.itemTextClick,
                    parent,
                    false
                )
                ClickableTextViewHolder(view)
            }
            VIEW_HOLDER_TYPE_SWITCH -> {
                val view = LayoutInflater.from(context).inflate(
                    LayoutResources.itemSwitch,
                    parent,
                    false
                )
                SwitchViewHolder(view)
            }
            VIEW_HOLDER_TYPE_EDIT_TEXT -> {
                val view = LayoutInflater.from(context).inflate(
                    LayoutResources.itemEditText,
                    parent,
                    false
                )
                EditTextViewHolder(view)
            }
            VIEW_HOLDER_TYPE_TITLE -> {
                val view = LayoutInflater.from(context).inflate(
                    LayoutResources.itemTitle,
                    parent,
                    false
                )
                TitleViewHolder(view)
            }
            VIEW_HOLDER_IMAGE_VIEW -> {
                // No layout is inflated for image rows. The ImageView is built in code with
                // wrap-content size and centered gravity.
                val imageView = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                }
                ImageViewHolder(imageView)
            }
            VIEW_HOLDER_SEPARATOR -> {
                // A plain View with no size or color set here.
                val separatorView = View(context)
                SpacerViewHolder(separatorView)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemCount() = itemList.size

    override fun getItemViewType(position: Int): Int {
        // Because ListItem is sealed, this when needs no else branch, and a new subtype will not
        // compile until it is mapped here.
        return when (itemList[position]) {
            is ListItem.EditTextItem -> VIEW_HOLDER_TYPE_EDIT_TEXT
            is ListItem.SwitchItem -> VIEW_HOLDER_TYPE_SWITCH
            is ListItem.TextClickItem -> VIEW_HOLDER_TYPE_TEXT_CLICK
            is ListItem.TitleItem -> VIEW_HOLDER_TYPE_TITLE
            is ListItem.ImageViewItem -> VIEW_HOLDER_IMAGE_VIEW
            is ListItem.SeparatorItem -> VIEW_HOLDER_SEPARATOR
        }
    }
}
