/*
 * Inflates a search layout with a text field and close button and notifies registered listeners
 * when the query changes or is cleared. A text watcher compares each edit with the last text it
 * saw, so listeners hear only real changes. The close button empties the field and then calls
 * onQueryCleared. The keyboard search action only hides the keyboard.
 */
package com.dalveren.chat.sdk.ui.common

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.dalveren.chat.sdk.databinding.ChatSearchViewBinding
import com.dalveren.co.R

class ChatSearchView : FrameLayout {
  interface SearchListener {
    fun onQueryChanged()
    fun onQueryCleared()
  }

  val binding: ChatSearchViewBinding

  /**
   * The last text reported to listeners, starting empty so an initially empty field triggers no
   * notification.
   */
  private var text: String = ""
  val listeners: ArrayList<SearchListener> = ArrayList()

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    // set view
    val view = LayoutInflater.from(context).inflate(R.layout.chat_sdk_action_bar_search_layout, this, false)
    addView(view)
    // get binding
    binding = ChatSearchViewBinding.bind(view)

    binding.searchText.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          // no-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          // no-op
        }

        override fun afterTextChanged(s: Editable?) {
          if (s != null) {
            // This suppresses duplicates; for example, setting "abc" when the cached text is
            // already "abc" notifies no one.
            if (text != s.toString()) {
              text = s.toString()
              listeners.forEach { it.onQueryChanged() }
            }
            // The close button is shown only while the field is non-empty, and this check runs
            // even when no change was reported.
            binding.closeBtn.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
          }
        }
      },
    )

    binding.searchText.setOnEditorActionListener { _, actionId, _ ->
      when (actionId) {
        EditorInfo.IME_ACTION_SEARCH -> {
          val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          imm.hideSoftInputFromWindow(binding.searchText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
          // Returning true consumes the search action, while other actions return false and keep
          // their default handling.
          true
        }
        else -> false
      }
    }

    binding.closeBtn.apply {
      setOnClickListener {
        // The clear goes through the watcher first, so a non-empty query gives listeners
        // onQueryChanged before onQueryCleared.
        binding.searchText.setText("")
        listeners.forEach { it.onQueryCleared() }
      }
    }
  }

  fun setPlaceHolder(placeHolder: String) {
    binding.searchText.apply {
      hint = placeHolder
      ellipsize = TextUtils.TruncateAt.END
    }
  }

  /**
   * This also runs through the watcher, so listeners fire if the text differs, and the cursor
   * moves to the end.
   */
  fun setText(text: String) {
    binding.searchText.apply {
      setText(text)
      setSelection(this.text?.length ?: 0)
    }
  }

  fun getText(): String = binding.searchText.text?.toString() ?: ""

  fun setTextColor(color: Int) {
    binding.searchText.setTextColor(color)
  }
}
