/*
 * Feeds the switch-account list with account rows plus an EmptyAccountItem row that acts as the
 * add-account entry. Click lambdas are set once per holder in onCreateViewHolder and look up the
 * item at click time through bindingAdapterPosition, so they follow removals. Edit mode is a
 * single flag: toggleEditMode animates the attached rows, and onBindViewHolder applies the flag to
 * rows bound later. The current account is never slid, opened or removed.
 */
package com.dalveren.app.ui.switchaccount

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AccountsAdapter(
    private val onAccountItemClick: (AccountItem) -> Unit,
    private val onAddAccountClick: () -> Unit,
    private val onRemoveAccountClick: (AccountItem) -> Unit
) : RecyclerView.Adapter<AccountsAdapter.AccountViewHolder>() {
    /**
     * Set only while the adapter is attached, so toggleEditMode can reach the child views.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Mixes AccountItem entries with the EmptyAccountItem add row.
     */
    private var accounts = mutableListOf<SwitchAccountItem>()
    private var editMode = false


    val isEditMode: Boolean
        get() = editMode

    fun countAccountItems(): Int {
        // Excludes the add row; for example, two accounts plus the add row give 2.
        return accounts.count { it is AccountItem }
    }

    override fun getItemCount() = accounts.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        when (val accountItem = accounts[position]) {
            is AccountItem -> holder.accountItemView.bind(accountItem, editMode && !accountItem.isCurrent)
            EmptyAccountItem -> holder.accountItemView.showAddAccountState()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val viewer = SwitchAccountItemView.create(parent.context)
        viewer.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val result = AccountViewHolder(viewer)

        result.accountItemView.onContentLayoutClickListener = {
            when (val account = accounts.getOrNull(result.bindingAdapterPosition)) {
                is AccountItem -> {
                    if (!account.isCurrent) {
                        onAccountItemClick.invoke(account)
                    }
                }
                EmptyAccountItem -> {
                    onAddAccountClick.invoke()
                }
                null -> Unit
            }
        }

        result.accountItemView.onRemoveClickListener = {
            when (val removedItem = accounts.getOrNull(result.bindingAdapterPosition)) {
                is AccountItem -> {
                    if (!removedItem.isCurrent) {
                        onRemoveAccountClick.invoke(removedItem)
                    }
                }
                EmptyAccountItem -> Unit
                null -> Unit
            }
        }

        return result
    }

    fun removeAccountById(id: Int) {
        // Searches from the end; with no match the index is -1 and nothing changes.
        val index = accounts.indexOfLast { it is AccountItem && it.userId == id }
        if (index > -1) {
            accounts.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun setAccounts(accounts: List<SwitchAccountItem>) {
        // Copied so that later changes to the caller's list do not reach the adapter without a
        // notify call.
        this.accounts = accounts.toMutableList()
        // Rebinds every row, because the new list may differ in size and order.
        notifyDataSetChanged()
    }

    fun hasSingleAccount(): Boolean {
        return countAccountItems() == 1
    }

    fun toggleEditMode() {
        // Without an attached RecyclerView that uses a LinearLayoutManager, the method returns
        // before the flag is flipped.
        val recyclerView = this.recyclerView ?: return
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        editMode = !editMode
        for (i in 0..lm.childCount) {
            val item = lm.getChildAt(i) as? AccountItemView ?: continue
            val viewHolder = recyclerView.getChildViewHolder(item)
            val position = viewHolder.bindingAdapterPosition
            // Skips children whose adapter position is unknown, for example during a removal
            // animation.
            if (position == RecyclerView.NO_POSITION) {
                continue
            }

            when (val account = accounts[position]) {
                is AccountItem -> {
                    item.animateContentSlide(editMode && !account.isCurrent, animated = true)
                }
                is EmptyAccountItem -> {
                    item.animateContentSlide(false, animated = true)
                }
                else -> {
                    item.animateContentSlide(editMode, animated = true)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    class AccountViewHolder(val accountItemView: AccountItemView) :
        RecyclerView.ViewHolder(accountItemView)
}
