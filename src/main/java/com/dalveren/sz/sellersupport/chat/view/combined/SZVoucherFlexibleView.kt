/*
 * Renders one voucher card inside a chat message, picking a layout from the UI option and moving
 * it through loading, content, failed and unavailable states. bind reads a cached voucher entity
 * and a per-message refresh state from SZChatMsgCache and shows the matching state. When nothing
 * is loaded yet, it marks the message as refreshing and launches a refresh coroutine on the view's
 * own main-thread scope. bindEntity fills the card from the entity, using its flags and the status
 * kept in VoucherStatusStore to choose a stamp or an action button. The companion's static click
 * entry points read the private message, voucher and unique id, so bind must run before any click
 * reaches them.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.chinanetcenter.wcs.android.entity.c
import com.dalveren.co.dfpluginshopee15.R
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListVoucherUIOption
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher
import com.dalveren.sdk.modules.chat.MessageEntity
import com.dalveren.sz.chat.ChatStoreFactory
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity
import com.dalveren.sz.sellersupport.chat.data.store.VoucherStatusStore
import com.dalveren.sz.sellersupport.chat.network.service.ChatApiService
import com.dalveren.sz.sellersupport.chat.view.combined.ChatApiServiceFactory
import com.dalveren.sz.sellersupport.chat.util.VoucherClaimer
import com.dalveren.sz.sellersupport.chat.util.VoucherEntityUtils
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view is its own CoroutineScope, so launch calls inside it and view.launch in the companion
 * all share the scope built below.
 */
class SZVoucherFlexibleView : FrameLayout, CoroutineScope {

  /**
   * Coroutines launched here run on the main thread, so they may touch views directly. Uncaught
   * failures go to the logging handler instead of crashing the app.
   */
  private val coroutineScope =
    CoroutineScope(Job() + Dispatchers.Main + LoggingExceptionHandler())
  override val coroutineContext: CoroutineContext
    get() = coroutineScope.coroutineContext

  /**
   * Logs the throwable and does nothing else, so a failed coroutine leaves the view in whatever
   * state it had reached.
   */
  private class LoggingExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      com.ixtefen.android.appkit.logging.Logger2.d(exception)
    }
  }

  /**
   * Set only by bind; reading either one earlier, including through uniqueId or the companion
   * functions, throws UninitializedPropertyAccessException.
   */
  private lateinit var message: MessageEntity
  private lateinit var voucher: ChatMsgVoucher
  /**
   * Starts at 0, which no generated layout resource id uses, so the first bind always inflates.
   */
  private var layoutRes = 0
  private var uiOption = 0

  private val chatApiService: ChatApiService by lazy { ChatApiServiceFactory.getSingleInstance() }
  private val voucherStatusStore: VoucherStatusStore

  private lateinit var tvDiscount: RobotoTextView
  private lateinit var tvCondition: RobotoTextView
  private lateinit var tvDuration: RobotoTextView
  /**
   * Nullable because findViewById returns null when the inflated layout has no tv_action view, so
   * every use goes through ?..
   */
  private var tvAction: RobotoTextView? = null
  private lateinit var ivStamp: AppCompatImageView
  private lateinit var tvFail: RobotoTextView
  private lateinit var progressBar: ProgressBar
  private lateinit var divider: ImageView

  /**
   * Called from setVoucherRefreshState only when notify is true.
   */
  var refreshListener: VoucherRefreshListener? = null

  /**
   * In a layout editor preview no bind happens, so a default layout is inflated here to give the
   * preview something to draw.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    voucherStatusStore = ChatStoreFactory.getVoucherStatusStore(context)
    if (isInEditMode) {
      LayoutInflater.from(context)
        .inflate(R.layout.sz_generic_message_combined_voucher_option_strong_with_button, this)
    }
  }

  fun bind(message: MessageEntity, voucher: ChatMsgVoucher, uiOption: Int) {
    this.message = message
    this.voucher = voucher
    this.uiOption = uiOption
    // Example: the WEAK_WITH_BUTTON value selects the weak layout. Any value that is neither
    // STRONG nor WEAK_WITH_BUTTON gets the strong-with-button layout, the same one the editor
    // preview uses.
    val layoutRes = when (uiOption) {
      CRMItemListVoucherUIOption.CRM_ITEM_LIST_VOUCHER_UI_OPTION_STRONG.value -> {
        R.layout.sz_generic_message_combined_voucher_option_strong
      }
      CRMItemListVoucherUIOption.CRM_ITEM_LIST_VOUCHER_UI_OPTION_WEAK_WITH_BUTTON.value -> {
        R.layout.sz_generic_message_combined_voucher_option_weak_with_button
      }
      else -> {
        R.layout.sz_generic_message_combined_voucher_option_strong_with_button
      }
    }
    // Inflating and looking up the child views happens only when the layout changes, so rebinding
    // a recycled view with the same option reuses the existing children.
    if (this.layoutRes != layoutRes) {
      this.layoutRes = layoutRes
      this.removeAllViews()
      val layout = LayoutInflater.from(context).inflate(layoutRes, this)
      tvDiscount = layout.findViewById(R.id.tv_discount)
      tvCondition = layout.findViewById(R.id.tv_condition)
      tvDuration = layout.findViewById(R.id.tv_duration)
      tvAction = layout.findViewById(R.id.tv_action)
      ivStamp = layout.findViewById(R.id.iv_stamp)
      tvFail = layout.findViewById(R.id.tv_fail)
      progressBar = layout.findViewById(R.id.progress_bar)
      divider = layout.findViewById(R.id.divider)
    }
    // Both this lookup and the status store use uniqueId, built from promotion_id and
    // voucher_code, as their key.
    val voucherEntity =
      SZChatMsgCache.voucherEntityCache().get(uniqueId) as GetVoucherResponseEntity?
    when (SZChatMsgCache.getVoucherRefreshState(message.msgId)) {
      // Not refreshed yet: show cached data if any and start a refresh
      0 -> {
        if (voucherEntity == null) {
          showLoadingState()
          // The state is written as 1 before the coroutine starts, so a rebind in the meantime
          // falls into the in-progress branch and does not start a second refresh.
          setVoucherRefreshState(1, false)
        } else {
          showContentState()
          bindEntity(voucherEntity)
        }
        // Runs even when cached data is shown, so cached content is displayed first and then
        // refreshed.
        launch { VoucherRefreshCoroutine(this@SZVoucherFlexibleView) }
      }
      // Refresh in progress
      1 -> {
        showLoadingState()
      }
      // Load failed: show a retry prompt
      2 -> {
        // isInvisible keeps the hidden text views' space, so the card keeps its height, while the
        // stamp is removed from the layout.
        tvDiscount.isInvisible = (true)
        tvCondition.isInvisible = (true)
        tvDuration.isInvisible = (true)
        tvAction?.isInvisible = (true)
        ivStamp.isVisible = (false)
        tvFail.isVisible = (true)
        val failStr = c.N(R.string.chat_voucher_load_fail_v2)
        val retryStr = c.N(R.string.chat_retry_v2)
        val retryStrColor = c.l(R.color.sz_generic_voucher_retry_text_color)
        val retryClickStrColor = c.l(R.color.sz_generic_voucher_retry)
        // The fail part and the retry part get different colours. Example: a 4-character failStr
        // and a 5-character retryStr give an 11-character text, coloured 0–4 and 4–11, so the ", "
        // separator takes the retry colour.
        val builder = SpannableString("$failStr, $retryStr").apply {
          setSpan(
            ForegroundColorSpan(retryStrColor),
            0,
            failStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
          setSpan(
            ForegroundColorSpan(retryClickStrColor),
            failStr.length, "$failStr, $retryStr".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }
        tvFail.text = builder
        // Only the failed state makes tvFail clickable; the unavailable state clears the listener.
        tvFail.setOnClickListener(RetryClickListener(this))
        progressBar.isVisible = (false)
        divider.isInvisible = (true)
      }
      // Loaded
      3 -> {
        // With state 3 and no cached entity, loading is shown and a new refresh is started.
        if (voucherEntity != null) {
          showContentState()
          bindEntity(voucherEntity)
        } else {
          showLoadingState()
          setVoucherRefreshState(1, false)
          launch { VoucherRefreshCoroutine(this@SZVoucherFlexibleView) }
        }
      }
      // Voucher cannot be displayed
      4 -> {
        tvDiscount.isInvisible = (true)
        tvCondition.isInvisible = (true)
        tvDuration.isInvisible = (true)
        tvAction?.isInvisible = (true)
        ivStamp.isVisible = (false)
        tvFail.isVisible = (true)
        // Joins two strings on separate lines with no retry action.
        val displayFail2 = c.N(R.string.chat_voucher_error) + "\n" +
          c.N(R.string.chat_voucher_cannotdisplay)
        tvFail.text = displayFail2
        tvFail.setOnClickListener(null)
        progressBar.isVisible = (false)
        divider.isInvisible = (true)
      }
    }
  }

  /**
   * Visibility is not touched here; callers call showContentState first, which also clears the
   * action listener that the status branches below may set again.
   */
  private fun bindEntity(entity: GetVoucherResponseEntity) {
    val entityMap = VoucherEntityUtils.toMap(entity)
    tvDiscount.text = entityMap["title"]
    tvCondition.text = entityMap["min_spend"]
    // use_from falls back to valid_till when it is missing or empty.
    var time = entityMap["use_from"]
    if (time.isNullOrEmpty()) {
      time = entityMap["valid_till"]
    }
    tvDuration.text = time
    // The start-time icon appears only when use_from itself is non-empty, not when the text fell
    // back to valid_till.
    if (entityMap["use_from"]?.isNotEmpty() == true) {
      tvDuration.setCompoundDrawablesWithIntrinsicBounds(
        c.o(R.drawable.sz_generic_ic_start_time), null, null, null
      )
      tvDuration.compoundDrawablePadding =
        c.n(R.dimen.sz_generic_voucher_drawable_padding)
    } else {
      tvDuration.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
      tvDuration.compoundDrawablePadding = 0
    }

    val status = voucherStatusStore.getStatus(uniqueId)
    // A voucher counts as used if the entity says so or if the locally stored status records an
    // earlier claim.
    val isUsed = entity.isClaimed || status == "voucher_already_claimed"
    // Branch order decides conflicts. Example: an entity that is both stock-out and has stored
    // status voucher_expired gets the expired stamp, because that branch is checked first.
    when {
      entity.isDeleted -> {
        ivStamp.setImageResource(R.drawable.sz_generic_message_voucher_stamp_deleted)
        ivStamp.isVisible = (true)
        tvAction?.isVisible = (false)
      }
      entity.status == "finished" || status == "voucher_expired" ||
        status == "voucher_not_satisfy_rule" -> {
        showStamp(false)
      }
      entity.isStock_out || status == "voucher_stock_out" -> {
        showStamp(true)
      }
      isUsed -> {
        tvAction?.text = if (VoucherEntityUtils.isUseLater(entity)) {
          c.N(R.string.chat_voucher_use_later)
        } else {
          c.N(R.string.chat_voucher_use)
        }
        tvAction?.setTextColor(c.l(R.color.sz_generic_main_color))
        tvAction?.setBackgroundResource(R.drawable.sz_generic_message_combined_voucher_button_outline)
        tvAction?.setOnClickListener(UseVoucherClickListener(this))
      }
      else -> {
        tvAction?.text = if (message.isOwn) {
          c.N(R.string.chat_voucher_view)
        } else {
          c.N(R.string.voucher_claim)
        }
        tvAction?.setTextColor(c.l(R.color.white))
        tvAction?.setBackgroundResource(R.drawable.sz_generic_message_combined_voucher_button)
        tvAction?.setOnClickListener(ClaimClickListener(this, entity.signature ?: ""))
      }
    }

    // Both branches overwrite the action text colour and background chosen above, so after this
    // block only deletion decides the button look, until the used check below.
    if (entity.isDeleted) {
      tvDiscount.setTextColor(c.l(R.color.sz_generic_voucher_F6A696))
      if (uiOption == CRMItemListVoucherUIOption.CRM_ITEM_LIST_VOUCHER_UI_OPTION_STRONG.value) {
        tvCondition.setTextColor(c.l(R.color.sz_generic_voucher_ACACAC))
      } else {
        tvCondition.setTextColor(c.l(R.color.sz_generic_voucher_F6A696))
      }
      tvDuration.setTextColor(c.l(R.color.sz_generic_voucher_BABABA))
      tvAction?.setTextColor(c.l(R.color.white))
      tvAction?.setBackgroundResource(R.drawable.sz_generic_message_voucher_item_button_rect_1_disabled)
    } else {
      tvDiscount.setTextColor(c.l(R.color.sz_generic_voucher_EE4D2D))
      if (uiOption == CRMItemListVoucherUIOption.CRM_ITEM_LIST_VOUCHER_UI_OPTION_STRONG.value) {
        tvCondition.setTextColor(c.l(R.color.black87))
      } else {
        tvCondition.setTextColor(c.l(R.color.sz_generic_voucher_EE4D2D))
      }
      tvDuration.setTextColor(c.l(R.color.sz_generic_black54))
      tvAction?.setTextColor(c.l(R.color.white))
      tvAction?.setBackgroundResource(R.drawable.sz_generic_message_voucher_item_button_rect_1)
    }

    // Restores the outline style for used vouchers after the colour block above reset it.
    if (isUsed) {
      tvAction?.setTextColor(c.l(R.color.sz_generic_main_color))
      tvAction?.setBackgroundResource(R.drawable.sz_generic_message_combined_voucher_button_outline)
    }
    // A leading drawable exists only if use_from was non-empty earlier, so this swaps in the
    // disabled icon for deleted vouchers and otherwise keeps the normal one.
    if (tvDuration.compoundDrawables[0] != null) {
      if (entity.isDeleted) {
        tvDuration.setCompoundDrawablesWithIntrinsicBounds(
          c.o(R.drawable.sz_generic_ic_start_time_disabled), null, null, null
        )
      } else {
        tvDuration.setCompoundDrawablesWithIntrinsicBounds(
          c.o(R.drawable.sz_generic_ic_start_time), null, null, null
        )
      }
    } else {
      tvDuration.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }
    // Deleted vouchers keep their action view but stop it from taking clicks; the whole card stays
    // clickable through the listener set next.
    tvAction?.isClickable = (!entity.isDeleted)
    this.setOnClickListener(VoucherClickListener(entity, this))
  }

  /**
   * The state is stored per message id in a shared cache, so it survives rebinding and view
   * recycling.
   */
  private fun setVoucherRefreshState(state: Int, notify: Boolean) {
    SZChatMsgCache.voucherRefreshCache().put(message.msgId, state)
    if (notify) {
      refreshListener?.onRefresh(message)
    }
  }

  /**
   * Hides the action button, so a stamped card offers no action.
   */
  private fun showStamp(isStockOut: Boolean) {
    val resId = if (isStockOut) {
      R.drawable.sz_generic_message_voucher_stamp_redeemed
    } else {
      R.drawable.sz_generic_message_voucher_stamp_expired
    }
    ivStamp.setImageResource(resId)
    ivStamp.isVisible = (true)
    tvAction?.isVisible = (false)
  }

  /**
   * Text views go invisible rather than gone, keeping the card size steady while the spinner
   * shows.
   */
  private fun showLoadingState() {
    tvDiscount.isInvisible = (true)
    tvCondition.isInvisible = (true)
    tvDuration.isInvisible = (true)
    tvAction?.isInvisible = (true)
    ivStamp.isVisible = (false)
    tvFail.isVisible = (false)
    progressBar.isVisible = (true)
    divider.isInvisible = (true)
  }

  /**
   * Clearing the action listener here stops a click handler from a previous bind surviving into a
   * card whose status allows no action.
   */
  private fun showContentState() {
    tvDiscount.isVisible = (true)
    tvCondition.isVisible = (true)
    tvDuration.isVisible = (true)
    tvAction?.isVisible = (true)
    tvAction?.setOnClickListener(null)
    ivStamp.isVisible = (false)
    tvFail.isVisible = (false)
    progressBar.isVisible = (false)
    divider.isVisible = (true)
  }

  companion object {

    /**
     * For own messages, this claims with the given signature and opens the voucher immediately.
     * Otherwise it shows the spinner and claims inside a coroutine.
     */
    @JvmStatic
    fun onVoucherClick(view: SZVoucherFlexibleView, signature: String) {
      val message = view.message
      if (message.isOwn) {
        val voucher = view.voucher
        VoucherClaimer.claim(
          view.context as Activity,
          voucher.promotion_id.toLong(),
          voucher.voucher_code,
          signature
        )
        VoucherActions.openVoucher(
          view.context,
          view.message,
          0,
          VoucherActions.buildSignature(view.context, view.voucher)
        )
      } else {
        // uniqueId and the signature are read on the calling thread before launch, so the
        // coroutine gets values fixed at click time.
        view.progressBar.isVisible = (true)
        val uniqueId = view.uniqueId
        val buildSignature = VoucherActions.buildSignature(view.context, view.voucher)
        view.launch { VoucherClaimCoroutine(view, uniqueId, buildSignature) }
      }
    }

    // Static accessor for the view's private unique id.
    @JvmStatic
    fun getUniqueIdOf(view: SZVoucherFlexibleView) = view.uniqueId

    // Static accessor for the view's private chat API service.
    @JvmStatic
    fun getChatApiOf(view: SZVoucherFlexibleView) = view.chatApiService
  }

  /**
   * Computed on each access from the current voucher, so it changes whenever bind receives a
   * different voucher.
   */
  private val uniqueId: String
    get() {
      val promotionId: Long = voucher.promotion_id.toLong()
      return VoucherEntityUtils.uniqueId(promotionId, voucher.voucher_code)
    }
}
