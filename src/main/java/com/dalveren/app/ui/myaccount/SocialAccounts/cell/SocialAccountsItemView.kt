/*
 * Renders one social-account row made of a title, an icon and an action button whose text and
 * click target follow actionStatus. The icon and title can come from XML attributes, and
 * bindDataHandler then overwrites visibility, title, status and listener from a SocialAccountItem.
 * A tap calls onUnlinkClick while the status is LINK and onLinkClick while it is UNLINK. As a
 * result, both handlers connect on LINK and unbind on UNLINK.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts.cell

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.myaccount.SocialAccounts.SocialAccountItem
import com.dalveren.co.R

class SocialAccountsItemView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
  LinearLayout(context, attrs, defStyle) {

  /**
   * Provides the two-argument constructor that XML inflation looks up, because the primary
   * constructor's default arguments produce no JVM overloads.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  var title: String? = ""
    set(value) {
      requireViewById<TextView>(R.id.tvTitle).text = value
      field = value
    }

  var iconResId: Int = 0
    set(value) {
      requireViewById<ImageView>(R.id.ivIcon).setImageResource(value)
      field = value
    }

  var actionListener: ActionListener? = null
    set(value) {
      field = value
    }

  var actionStatus = ActionStatus.NONE
    set(value) {
      // NONE clears the button text, leaving an empty button whose taps do nothing.
      requireViewById<TextView>(R.id.btnAction).text = when (value) {
        ActionStatus.LINK -> {
          ResourceHelper.getString(R.string.sp_link)
        }
        ActionStatus.UNLINK -> {
          ResourceHelper.getString(R.string.sp_unlink)
        }
        else -> {
          ""
        }
      }
      field = value
    }

  init {
    View.inflate(context, R.layout.social_accounts_item_view, this)
    orientation = VERTICAL
    setBackgroundResource(R.drawable.read_bg_with_highlight_new)

    val styled = context.obtainStyledAttributes(attrs, R.styleable.SocialAccountItem)
    title = styled.getString(R.styleable.SocialAccountItem_socialAccountTitle) ?: ""
    // A missing attribute yields 0, which clears the icon.
    iconResId = styled.getResourceId(R.styleable.SocialAccountItem_socialAccountIcon, 0)
    styled.recycle()

    requireViewById<ImageView>(R.id.ivIcon).setImageResource(iconResId)
    requireViewById<TextView>(R.id.tvTitle).text = title
    requireViewById<TextView>(R.id.btnAction).setOnClickListener {
      actionListener?.run {
        when (actionStatus) {
          ActionStatus.LINK -> this.onUnlinkClick()
          ActionStatus.UNLINK -> this.onLinkClick()
          else -> {  }
        }
      }
    }
  }

  fun bindDataHandler(dataHandler: SocialAccountItem) {
    // When the row is hidden, the previous status, title and listener are kept.
    if (!dataHandler.isAvailable()) {
      visibility = View.GONE
    } else {
      visibility = View.VISIBLE

      if (dataHandler.isLinked()) {
        actionStatus =
            if (dataHandler.canUnlink())
              ActionStatus.UNLINK
            else ActionStatus.NONE
        title =
          if (!TextUtils.isEmpty(dataHandler.getConnectedName()))
            dataHandler.getConnectedName()
          else
            dataHandler.getLabel()
      } else {
        actionStatus = ActionStatus.LINK
        title = ResourceHelper.getFormattedString(R.string.sp_link_branch_account, dataHandler.getLabel())
      }
      actionListener = dataHandler.getActionListener()
    }
  }


  interface ActionListener {
    fun onLinkClick()

    fun onUnlinkClick()
  }

  enum class ActionStatus {
    NONE, LINK, UNLINK
  }
}
