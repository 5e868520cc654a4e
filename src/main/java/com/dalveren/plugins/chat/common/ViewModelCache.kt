/*
 * Keeps chat view models in memory, keyed by message id, and changes their data and selection in
 * place. Calls for ids that have no stored view model are silently ignored.
 */
package com.dalveren.plugins.chat.common

import com.dalveren.sdk.bean.BaseBean

abstract class ViewModelCache<T : BaseBean, VM : ChatViewModel<T>>(private val key: String)
{
    private val viewModels = mutableMapOf<Long, VM>()

    fun clear()
    {
        viewModels.clear()
    }

    fun getViewModel(messageId: Long): VM? = viewModels[messageId]

    /**
     * The suffix goes into a string template, so key "chat" with a null suffix gives "chat_null".
     */
    fun makeKey(suffix: String?) = "${key}_$suffix"

    fun putViewModel(messageId: Long, viewModel: VM)
    {
        viewModels[messageId] = viewModel
    }

    fun updateData(messageId: Long, data: T)
    {
        viewModels[messageId]?.data = data
    }

    fun setSelected(messageId: Long, selected: Boolean)
    {
        viewModels[messageId]?.let {
            it.selected = selected
            // Only deselection refreshes the timestamp; selecting leaves it unchanged.
            if (!selected)
            {
                it.refreshTimestamp()
            }
        }
    }

    fun setSelectedBatch(messageIds: List<Long>, selected: Boolean)
    {
        // Selecting skips view models whose canSelect is false, while deselecting applies to every
        // id found in the map.
        if (selected)
        {
            messageIds.forEach {
                val vm = viewModels[it]
                if (vm != null && vm.canSelect())
                {
                    setSelected(it, selected)
                }
            }
        }
        else
        {
            messageIds.forEach {
                setSelected(it, selected)
            }
        }

    }
}
