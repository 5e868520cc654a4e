/*
 * Error screen for a WebView that inflates its own layout and picks its icon and texts by
 * connectivity. On construction it binds itself to the CallbackRegistry obtained from its context,
 * which must be a Provider2, or the casts throw. networkUtil has to be assigned before
 * updateErrorContent runs, and the retry button only acts once a listener is set.
 */
package com.dalveren.app.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.util.NetworkStateProvider
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

class WebPageErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val errorIcon: ImageView
    private val errorTitle: TextView
    private val errorMessage: TextView
    private val retryButton: View

    /**
     * Must be assigned before updateErrorContent is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var networkUtil: NetworkStateProvider

    init {
        val inflater: LayoutInflater? =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.inflate(R.layout.web_page_error_view, this)
        errorIcon = findViewById<ImageView>(R.id.errorIv)!!
        errorTitle = findViewById<TextView>(R.id.errorTitleTv)!!
        errorMessage = findViewById<TextView>(R.id.errorMessageTv)!!
        // Each !! throws if the layout lacks that id, or if no inflater was available and nothing
        // was inflated.
        retryButton = findViewById<View>(R.id.retryBtn)!!
        ((context as Provider2<*>).get() as CallbackRegistry).bindErrorView(this)
    }

    fun updateErrorContent() {
        if (!networkUtil.isConnected(context)) {
            errorIcon.setImageResource(R.drawable.ic_web_network_error_120)
            errorTitle.setText(R.string.sp_web_network_error_title)
            errorMessage.setText(R.string.sp_web_network_error_message)
        } else {
            errorIcon.setImageResource(R.drawable.ic_web_error_120)
            errorTitle.setText(R.string.sp_web_error_title)
            errorMessage.setText(R.string.sp_web_error_message)
        }
    }

    fun setOnRetryClickListener(onClickListener: OnClickListener) {
        retryButton.setOnClickListener(onClickListener)
    }
}
