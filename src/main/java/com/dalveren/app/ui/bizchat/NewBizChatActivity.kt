/*
 * Hosts a business chat room on the shared chat room base. It feeds the base the biz id,
 * conversation, message to jump to, highlight keyword and redirect source, all read from the
 * launching intent. It adds a help-centre toolbar item and opens web pages for scam advice and
 * community rules through the user navigator. On back from a push notification, it rebuilds a home
 * and chat list stack when this business has a chat list.
 */
package com.dalveren.app.ui.bizchat

import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.q
import com.chinanetcenter.wcs.android.entity.c
import com.google.gson.JsonObject
import com.dalveren.app.application.AppHolder
import com.dalveren.app.ui.chat2.ChatListActivity_
import com.dalveren.app.ui.chat2.ChatTrackingHelper
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_
import com.dalveren.app.util.ActivityNavigator
import com.dalveren.app.util.AppUrls
import com.dalveren.app.util.WebUrlConfig
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.NavbarMessage
import com.dalveren.chat.sdk.ui.chatroom.BaseChatRoomActivity
import com.dalveren.chat.sdk.ui.common.ChatToolbarMenu
import com.dalveren.co.R
import com.dalveren.navigator.NavigationPath
import com.dalveren.protocol.action.ChatBizID

class NewBizChatActivity : BaseChatRoomActivity() {

    companion object {

        private const val EXTRA_BIZ_ID = "EXTRA_BIZ_ID"
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        private const val EXTRA_CONV_ID = "EXTRA_CONV_ID"
        private const val EXTRA_JUMP_MSG_ID = "EXTRA_JUMP_MSG_ID"
        private const val EXTRA_FROM_PN = "EXTRA_FROM_PN"
        private const val EXTRA_INITIAL_HIGHLIGHT_KEYWORD = "EXTRA_INITIAL_HIGHLIGHT_KEYWORD"
        private const val EXTRA_REDIRECT_SOURCE = "EXTRA_REDIRECT_SOURCE"

        const val HELP_CENTRE = "HELP_CENTRE"
    }

    /**
     * Each extra is read once, on first access, without locking; missing ints and longs come back
     * as 0.
     */
    private val bizId = lazy(LazyThreadSafetyMode.NONE) { intent.getIntExtra(EXTRA_BIZ_ID, 0) }
    private val convId = lazy(LazyThreadSafetyMode.NONE) { intent.getLongExtra(EXTRA_CONV_ID, 0L) }
    private val jumpMsgId = lazy(LazyThreadSafetyMode.NONE) { intent.getLongExtra(EXTRA_JUMP_MSG_ID, 0L) }
    private val highlightKeyword =
        lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra(EXTRA_INITIAL_HIGHLIGHT_KEYWORD) }
    private val redirectSource = lazy(LazyThreadSafetyMode.NONE) { intent.getIntExtra(EXTRA_REDIRECT_SOURCE, 0) }

    override fun getBizId(): Int = bizId.value

    override fun getConvId(): Long = convId.value

    /**
     * Never null here: a missing jump message id comes back as 0L, not null.
     */
    override fun getJumpMsgId(): Long? = jumpMsgId.value

    /**
     * Null when the intent carries no keyword.
     */
    override fun getHighlightKeyword(): String? = highlightKeyword.value

    override fun getRedirectSource(): Int = redirectSource.value
    /**
     * The HELP_CENTRE key on the returned item is what onMenuItemClick matches to open the help
     * centre; in every other case the toolbar gets no extra items.
     */
    override fun getBizMenuItems(): List<ChatToolbarMenu.Item> {
        if (getBizId() == ChatBizID.CHAT_BIZ_ID_SHOPEE_FOOD_CHAT.value && "CO" == "VN") {
            return listOf(ChatToolbarMenu.Item.Icon(HELP_CENTRE, R.drawable.ic_biz_chat_help_centre))
        }
        return emptyList()
    }

    override fun onMenuItemClick(key: String) {
        if (key == HELP_CENTRE) {
            openBizDetail()
        }
    }

    override fun openBizDetail() {
        getOrderId()
        ActivityNavigator(this).openBizChatHelpCentre(getBizId())
    }

    override fun openScamLearnMore() {

        val deviceStore = AppHolder.get().appComponent.deviceStore()

        val app = AppHolder.get()
        val toggleManager = app.userComponent.featureToggleManager()
        app.userComponent.accountManager()
        val navigator = app.userComponent.navigator2()
        toggleManager.isEnabledOrDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)
        app.userComponent.loginState().loggedIn.value
        val language = deviceStore.language
        // A configured scam URL wins when non-empty; otherwise a default page is built whose path
        // depends on the device language: en gets the English page, every other language the
        // general one.
        val url = if (!TextUtils.isEmpty(WebUrlConfig.scamLearnMoreUrl)) {
            WebUrlConfig.scamLearnMoreUrl
        } else {
            val path = if (language == "en") "chat_scam_learn_more_en" else "chat_scam_learn_more"
            WebUrlConfig.configuredUrls
            q.f(StringBuilder(), "https://marketplace.example/", path)
        }
        navigator.push(this, NavigationPath.ofPath(url))
    }

    override fun showCommunityRules() {
        // The click is tracked before navigating, so it is recorded whichever branch runs.
        ChatTrackingHelper.trackAction("click", targetType = "tnc_learn_more")
        // Both branches push the simple web page with the same navbar title, data keys and
        // logoutAfterFinish false; they differ only in the URL, a fixed seller article here and
        // AppUrls.communityRulesUrl in the other branch.
        if ("CO" == "BR") {
            val app = AppHolder.get()
            val toggleManager = app.userComponent.featureToggleManager()
            app.userComponent.accountManager()
            val navigator = app.userComponent.navigator2()
            toggleManager.isEnabledOrDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)
            app.userComponent.loginState().loggedIn.value
            val navbarMessage = NavbarMessage()
            navbarMessage.title = c.N(R.string.sp_community_rule)
            val data = JsonObject()
            // The navbar message travels as a Gson JSON string inside the data object, not as a
            // nested object.
            data.addProperty("navbar", WebRegister.GSON.toJson(navbarMessage))
            data.addProperty("url", "https://seller.marketplace.example/edu/article/16503")
            data.addProperty("logoutAfterFinish", false)
            val config = NavigationPath.ofActivity(SimpleWebPageActivity_::class.java)
            navigator.pushWithData(this, config, data)

        } else {
            val app = AppHolder.get()
            val toggleManager = app.userComponent.featureToggleManager()
            app.userComponent.accountManager()
            val navigator = app.userComponent.navigator2()
            toggleManager.isEnabledOrDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)
            app.userComponent.loginState().loggedIn.value
            val navbarMessage = NavbarMessage()
            navbarMessage.title = c.N(R.string.sp_community_rule)
            val data = JsonObject()
            data.addProperty("navbar", WebRegister.GSON.toJson(navbarMessage))
            data.addProperty("url", AppUrls.communityRulesUrl)
            data.addProperty("logoutAfterFinish", false)
            val config = NavigationPath.ofActivity(SimpleWebPageActivity_::class.java)
            navigator.pushWithData(this, config, data)

        }


    }

    /**
     * Null when the intent has no order id extra.
     */
    private fun getOrderId(): String? = intent.getStringExtra(EXTRA_ORDER_ID)

    override fun onBackPressed() {
        // A missing flag counts as not launched from a push.
        val fromPush = intent.getBooleanExtra(EXTRA_FROM_PN, false)
        val app = AppHolder.get()
        val component = app.userComponent
        val chatActivityStatus = component.bizChatEntryInteractor()
        // startActivities puts the last intent on top, so the chat list opens above home;
        // CLEAR_TOP with SINGLE_TOP reuses a running home instance and clears what sits above it.
        if (fromPush && chatActivityStatus.hasChatList(getBizId())) {
            val chatListIntent = Intent(this, ChatListActivity_::class.java)
            val mainActivityIntent = Intent(this, HomeActivity_::class.java)
            mainActivityIntent.flags =
                (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

            val bundleIntents = arrayOf(mainActivityIntent, chatListIntent)
            this.startActivities(bundleIntents)
        }
        // super.onBackPressed runs in both cases, so this screen still closes after the stack is
        // rebuilt.
        super.onBackPressed()
    }
}
