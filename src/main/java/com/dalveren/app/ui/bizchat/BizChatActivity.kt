/*
 * Hosts a BizChat conversation screen. injectComponent builds a chat component and keeps it for
 * get(). onCreateContent builds the content view from bizId and convId, which are read only at
 * that point, so they must be set before it runs. Picked images are forwarded to that view as a
 * shortcut selection.
 */
package com.dalveren.app.ui.bizchat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.chat.DaggerChatComponent
import com.dalveren.app.util.Provider2

open class BizChatActivity : BaseActivity2(), Provider2<ChatView> {

    private lateinit var component: ChatView
    private lateinit var contentView: BizChatView

    @JvmField
    var bizId = -1
    @JvmField
    var convId: Long = -1

    /**
     * Example: bizId 5 and convId 42 give "BizChatActivity_5_42"; ids that were never set show as
     * -1.
     */
    override fun getScreenName(): String {
        return "BizChatActivity_${bizId}_$convId"
    }

    override fun injectComponent(component: UserComponent) {
        DaggerChatComponent.builder().apply {
            reactComponent(ReactApplication.get().getReactComponent())
            activity(ActivityModule(this@BizChatActivity))
        }.build().also {
            // The component is stored before inject(this) runs. get() throws while it is still
            // unset.
            this.component = it
        }.inject(this)
    }

    override fun onCreateContent(bundle: Bundle?) {
        contentView = BizChatView_.build(this, bizId, convId)
        setMainView(contentView)
    }

    override fun configureActionBar(actionBarConfig: ActionBarController.ActionBarConfig?) {
        actionBarConfig?.apply {
            setType(1)
            setRightType(0)
        }
    }

    override fun get(): ChatView {
        return component
    }

    /**
     * A non-OK result is ignored. Missing data or a missing extra yields an empty list, which is
     * still passed on.
     */
    open fun onImagesPicked(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val paths = data?.getStringArrayListExtra("add_product_image_uri_list").orEmpty()
            contentView.onShortcutSelected(paths)
        }
    }
}
