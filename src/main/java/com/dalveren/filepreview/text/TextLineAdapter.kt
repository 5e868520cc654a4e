/*
 * RecyclerView adapter that shows one text line per row, with each row inflated from
 * TextItemBinding and filled with the string at its position.
 */
package com.dalveren.filepreview.text

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.filepreview.databinding.TextItemBinding

class TextLineAdapter(private val lines: List<String>) : RecyclerView.Adapter<TextLineAdapter.TextLineViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextLineViewHolder {
        val binding = TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextLineViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TextLineViewHolder, position: Int) {
        holder.bindText(lines[position])
    }

    /**
     * The row count is fixed by the list passed in; the adapter has no way to change it
     * afterwards.
     */
    override fun getItemCount() = lines.size

    class TextLineViewHolder(private val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindText(text: String) {
            binding.textView.text = text
        }
    }
}
