/*
 * Hosts a button option view that is also its own coroutine scope, so coroutines launched from it
 * run on the main thread. Uncaught coroutine failures go to the ExceptionHandler, which logs them.
 * The voucher status store is created at construction, while the API service is built on first
 * use. The layout is inflated only for the editor preview, and listeners and the chat module are
 * public fields set from outside.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.co.dfpluginshopee15.R
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sz.chat.ChatStoreFactory
import com.dalveren.sz.sellersupport.chat.data.store.VoucherStatusStore
import com.dalveren.sz.sellersupport.chat.network.service.ChatApiService
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SZButtonFlexibleView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), CoroutineScope {

    companion object {
        internal const val DEFAULT_INDEX = 0
    }

    interface RefreshListener {
        fun onRefresh()
    }

    @JvmField
    var textView: RobotoTextView? = null
    var refreshListener: VoucherRefreshListener? = null
    @JvmField
    var refreshCallback: RefreshListener? = null
    @JvmField
    var chatModule: ChatModule? = null
    @JvmField
    var pendingCount: Int = 0
    /**
     * Because this is a plain Job and not a supervisor, one failing coroutine cancels the scope
     * and its other coroutines; the handler only logs the error.
     */
    private val scope = CoroutineScope(
        Job() + Dispatchers.Main + ExceptionHandler(CoroutineExceptionHandler)
    )
    private val chatApiService: ChatApiService by lazy { ChatApiService() }
    /**
     * Every launch from this view uses the scope's Job, main dispatcher and logging handler.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val voucherStatusStore: VoucherStatusStore = ChatStoreFactory.createVoucherStatusStore(context)

    init {
        // isInEditMode is true only in the layout editor, so this inflate serves just the preview.
        if (isInEditMode) {
            LayoutInflater.from(context)
                .inflate(R.layout.sz_generic_message_combined_button_option_strong, this)
        }
    }

    /**
     * It is registered under CoroutineExceptionHandler's own key, which is how coroutines find it
     * as their exception handler.
     */
    class ExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.exception(exception)
        }

    }
}
