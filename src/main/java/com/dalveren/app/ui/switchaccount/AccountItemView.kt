/*
 * Displays one account row that either shows an account or an add-account entry. In edit mode the
 * container slides left by the remove view's width to reveal a remove control, while the inner
 * content shifts right. The adapter calls bind or showAddAccountState when it binds a row, and
 * animateContentSlide when edit mode toggles. The lateinit view fields must be assigned before any
 * of these run, and the two click lambdas do nothing until they are set.
 */
package com.dalveren.app.ui.switchaccount

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.app.util.ImageLoader2
import com.dalveren.app.util.ImageLoaderUtil
import com.dalveren.co.R

open class AccountItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var vContainer: View
    lateinit var vInnerContent: View
    lateinit var vRemove: View
    lateinit var ivAvatar: ImageView
    lateinit var tvName: TextView
    lateinit var tvCurrent: TextView
    lateinit var vDivider: View

    /**
     * Invoked from the container's click listener, which is attached only in showCurrentLabel.
     */
    var onContentLayoutClickListener: (() -> Unit) = {}
    var onRemoveClickListener: (() -> Unit) = {}

    fun showAddAccountState() {
        // Clears any pending avatar load, so a recycled row cannot later receive an account's
        // picture over the add icon.
        ImageLoaderUtil.getShopeeImageLoader2().createLoader(context).clear(ivAvatar)
        ivAvatar.setBackgroundResource(0)
        ivAvatar.setImageResource(R.drawable.sp_ic_add_account)

        tvName.text = resources.getString(R.string.sp_switch_account_add_account)
        tvCurrent.visibility = View.GONE
        vDivider.visibility = View.GONE

        // Resets any edit-mode slide that the recycled row might still carry.
        vContainer.x = 0f
        vInnerContent.x = 0f
    }

    fun bind(account: AccountItem, isInEditMode: Boolean) {
        val loader = ImageLoader2.avatarRequest(context)
        loader.setUrl(account.avatarId)
        loader.loadWithFallback(ivAvatar)
        tvName.text = account.displayName
        tvCurrent.visibility = if (account.isCurrent) View.VISIBLE else View.GONE
        vDivider.visibility = View.VISIBLE

        // Applied without animation, so a rebound row matches the current mode at once.
        animateContentSlide(isInEditMode, animated = false)
    }


    fun animateContentSlide(showRemove: Boolean, animated: Boolean) {
        // Only the container's running animation is cancelled here; the inner content's is not.
        vContainer.animate().cancel()

        // Posted so that the remove view has been measured before its width is read.
        vRemove.post {
            if (showRemove) {
                val removeWidth = vRemove.measuredWidth.toFloat()
                val avatarLayoutParams = ivAvatar.layoutParams as? ViewGroup.MarginLayoutParams
                val avatarMarginStart = avatarLayoutParams?.leftMargin ?: 0
                // Example: remove width 80, avatar start margin 16 and avatar width 48 give an
                // offset of 80 − 16 − 24 = 40.
                val contentOffset = removeWidth - avatarMarginStart - (ivAvatar.width / 2)
                if (!animated) {
                    // x is the view's left plus translationX; the animated branch below sets
                    // translationX instead.
                    vContainer.x = -removeWidth
                    vInnerContent.x = contentOffset
                } else {
                    val animDuration = 200L
                    vContainer.animate().translationX(-removeWidth).setDuration(animDuration).start()
                    vInnerContent.animate().translationX(contentOffset).setDuration(animDuration)
                        .start()
                }
            } else {
                if (!animated) {
                    vContainer.x = 0f
                    vInnerContent.x = 0f
                } else {
                    val animDuration = 200L
                    vContainer.animate().translationX(0f).setDuration(animDuration).start()
                    vInnerContent.animate().translationX(0f).setDuration(animDuration).start()
                }
            }
        }
    }

    /**
     * Lets callers trigger the removal callback without a click on the view.
     */
    fun performRemoveClick() {
        onRemoveClickListener.invoke()
    }

    fun showCurrentLabel() {
        // Wraps the label in square brackets, giving "[" + text + "]".
        tvCurrent.text = "[" + resources.getString(R.string.sp_switch_account_current_account) + "]"
        vContainer.setOnClickListener { onContentLayoutClickListener.invoke() }
    }
}
