/*
 * Turns a ToB token-login response into the ResponseCommon shape used by the shared login result
 * handler. It then finishes or fails the login through a ToB subclass of that handler.
 * parseResponse decodes the bytes and keys the message by its request id. handleResponse logs only
 * the error code, rebuilds the message field by field and branches on errcode. On success the
 * subclass saves the returned token under TOKEN_KEY and sets the language cookie, then lets the
 * parent complete the login with login type 6. On failure it resets the performance tracing
 * instance and registers a TOB_LOGIN_ERROR callback carrying the converted response.
 */
package com.dalveren.app.network.processors.extended

import android.util.Pair
import com.path.android.jobqueue.JobManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.FirebasePerfFactory
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.UnRepliedChatStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.domain.interactor.ShopeeVideoBottomTabRedDotInteractor
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.network.processors.login.LoginProcessor
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.NetworkStateProvider
import com.dalveren.app.util.client.ClientHelper
import com.dalveren.addon.datastore.DataStorePackage
import com.dalveren.friends.FriendsModule
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseTobTokenLogin
import com.dalveren.protocol.action.ServerID
import com.dalveren.protocol.shop.Account
import java.io.IOException

class TobTokenLoginProcessor : ExtendedProcessor<ResponseTobTokenLogin> {
    private val tobLoginProcessor: TobLoginProcessor
        get() = ShopeeApplication.get().component.toBLoginProcessor()

    override fun getServerId(): Int = ServerID.CORE_SERVER_EXT.value
    override fun getCommandId(): Int = CommandExt.CMD_TOB_TOKEN_LOGIN.value

    @Throws(IOException::class)
    override fun parseResponse(data: ByteArray?): Pair<String, ResponseTobTokenLogin> {
        val response: ResponseTobTokenLogin =
            NetworkRegister.protoMessageParser
                .parseFrom(data, 0, data?.size ?: 0, ResponseTobTokenLogin::class.java)
        return Pair<String, ResponseTobTokenLogin>(response.requestid, response)
    }

    override fun handleResponse(requestId: String?, response: ResponseTobTokenLogin?) {
        // the response carries the token and password, so only the error code is logged
        com.ixtefen.android.appkit.logging.Logger2.debug("CMD_TOB_TOKEN_LOGIN : errcode = %s", response?.errcode)
        // A null response stops here, after the log line. When tob_account is null, an Account is
        // still built, with every field null. The account user id is converted with toInt and set
        // both on the account and on the top-level userid.
        response?.let {
            //convert to ResponseCommon here
            val responseCommon: ResponseCommon =
                ResponseCommon.Builder()
                    .requestid(it.requestid)
                    .errcode(it.errcode)
                    .debug_msg(it.debug_msg)
                    .err_message(it.err_message)
                    .token(it.token)
                    .acc(
                        Account.Builder()
                            .userid(it.tob_account?.userid?.toInt())
                            .username(
                                it.tob_account?.username?.toString()
                            )
                            .phone(it.tob_account?.phone?.toString())
                            .email(it.tob_account?.email?.toString())
                            .password(
                                it.tob_account?.password?.toString()
                            )
                            .status(it.tob_account?.status)
                            .build()
                    )
                    .userid(it.tob_account?.userid?.toInt())
                    .build()

            // Only a non-null errcode equal to 0 completes the login. A null errcode or any other
            // code goes to postLoginError with the same converted response.
            if (null != it.errcode && 0 == it.errcode) {
                tobLoginProcessor.completeLogin(
                    responseCommon,
                    6
                )
            } else {
                tobLoginProcessor.postLoginError(responseCommon)
            }

        }
    }

    /**
     * Reuses the parent login result handler and overrides two steps. The error path fully
     * replaces the parent's, and the success path adds work before the parent's completion.
     */
    class TobLoginProcessor(
        private val dataEventBus: NetworkEventBus,
        loginStore: LoginStore,
        user: UserInfo,
        jobManager: JobManager,
        networkUtil: NetworkStateProvider,
        application: ShopeeApplication,
        private val dataStore: DataStorePackage,
        unRepliedChatStore: UnRepliedChatStore,
        userLoginStore: UserLoginStore,
        friendsModule: FriendsModule,
        fetchShopeeVideoBottomBarRedDotInteractor: ShopeeVideoBottomTabRedDotInteractor,
    ) : LoginProcessor.LoginResultHandler(
        dataEventBus,
        loginStore,
        user,
        jobManager,
        networkUtil,
        application,
        unRepliedChatStore,
        userLoginStore,
        friendsModule,
        fetchShopeeVideoBottomBarRedDotInteractor
    ) {

        /**
         * Does not call the parent. It resets the shared FirebasePerfFactory instance before
         * registering the error event.
         */
        override fun postLoginError(common: ResponseCommon?) {
            FirebasePerfFactory.getInstance().reset()

            dataEventBus.registerNetworkCallback("TOB_LOGIN_ERROR", com.ixtefen.android.appkit.eventbus.EventBusEvent(common))
        }

        /**
         * The token is saved and the language cookie set before super.completeLogin runs, so both
         * are already in place when the parent's completion starts.
         */
        override fun completeLogin(common: ResponseCommon?, loginType: Int) {
            // When common or its token is null, a null value is passed to save under the same key.
            dataStore.provider.save(TOKEN_KEY, common?.token, true)
            ClientHelper.WebCookieManager.setApplicationLanguageCookie()
            super.completeLogin(common, loginType)
        }
    }

    companion object {
        /**
         * Key under which the ToB token is saved in the data store provider.
         */
        const val TOKEN_KEY = "tob_token"
    }
}
