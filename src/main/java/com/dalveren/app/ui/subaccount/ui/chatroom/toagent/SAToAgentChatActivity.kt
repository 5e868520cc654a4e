/*
 * Hosts the chat screen between a sub-account and an agent. It builds a ChatComponent in
 * injectComponent and exposes it through get(), so code holding this activity can inject from it.
 * onCreateContent then builds SAToAgentChatView from the public fields, which must already be set
 * at that point. Picked image paths go straight to the view. View tracking fires once, only after
 * both onStart and onConvIdReceived have run.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.content.Intent
import android.os.Bundle
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.EventBusActivity
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatJumpType
import com.dalveren.app.ui.chat.DaggerChatComponent
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.util.Provider2

open class SAToAgentChatActivity : EventBusActivity(), Provider2<ChatComponent> {
    /**
     * Assigned only when chatIdentity is non-null in onCreateContent, which is why onBackPressed
     * checks isInitialized first.
     */
    private lateinit var contentView: SAToAgentChatView

    /**
     * Set in injectComponent; calling get() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var component: ChatComponent

    /**
     * Stays null until onConvIdReceived, so an onStart that comes earlier tracks nothing.
     */
    private var convId: String? = null

    @JvmField
    var chatIdentity: SAToAgentChatIdentity? = null

    @JvmField
    var jumpType: ChatJumpType = ChatJumpType.JumpToFirstUnreadMessage

    @JvmField
    var keywordMessage: String? = null

    @JvmField
    var entryPoint: Int = 0

    override fun get(): ChatComponent {
        return component
    }

    open fun handleImagePickResult(resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK) {
            // A missing intent or a missing extra gives an empty list, and that list is still
            // passed to openFilePath.
            val list = intent?.getStringArrayListExtra("add_product_image_uri_list") ?: emptyList()
            contentView.openFilePath(list)
        }
    }

    open fun sendViewTracking() {
        // Called from both onStart and onConvIdReceived; only the first call with a convId while
        // isLaunchingActivity is set can reach the tracker.
        if (isLaunchingActivity()) {
            convId?.let {
                SubaccountChatTracker.trackConversationView(it, 3, 0)
                setLaunchingActivity(false)
            }
        }
    }

    open fun onConvIdReceived(convId: String) {
        this.convId = convId
        sendViewTracking()
    }

    override fun getScreenName(): String {
        // With no identity set, the name ends in the text null.
        return "SAToAgentChatActivity_$chatIdentity"
    }

    override fun injectComponent(component: UserComponent) {
        // The UserComponent argument is not used; a fresh component is built from the React
        // component and this activity, then injects this activity's fields.
        this.component = DaggerChatComponent.builder()
            .reactComponent(ReactApplication.get().getReactComponent())
            .activity(ActivityModule(this))
            .build()
            .also { it.inject(this) }
    }

    override fun onBackPressed() {
        // The view handles back first, and the activity closes only when the view returns false.
        if (::contentView.isInitialized && contentView.handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        sendViewTracking()
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val identity = chatIdentity
        // Returns before setMainView, so no content view is set for this activity.
        if (identity == null) {
            DevAlert.show("SAToAgentChatActivity", "chatIdentity must not be null")
            return
        }
        // The 3 passed here is the same value sendViewTracking passes to the tracker as its second
        // argument.
        contentView =
            SAToAgentChatView_.build(
                this,
                3,
                identity,
                jumpType,
                keywordMessage,
                entryPoint,
            )
        setMainView(contentView)
    }

    override fun configureActionBar(config: ActionBarController.ActionBarConfig?) {
        // A null config leaves the action bar unconfigured.
        config?.apply {
            setType(1)
            setShadow(0)
            setShowTitle(true)
        }
    }
}
