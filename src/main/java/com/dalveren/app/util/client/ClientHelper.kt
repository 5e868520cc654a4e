/*
 * Groups small singletons that choose app behaviour by account type: navigation intents, login
 * requests, web cookies, feature toggle APIs and notification folder lists. NavigationHelper hands
 * intent building to a RouteIntentFactory, which in turn asks NavigationHelper.isToBEnabled()
 * which screen to open. WebCookieManager writes cookies through the WebView CookieManager, syncs
 * them, and may restart or relaunch the app afterwards. The feature toggle factories give both
 * account types the same API interface, wrapping the merchant Retrofit interface when the account
 * is ToB.
 */
package com.dalveren.app.util.client

import android.app.Activity
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.network.http.api.FeatureToggleAPI
import com.dalveren.app.network.http.api.FeatureToggleAPIV0
import com.dalveren.app.network.http.api.MerchantFeatureToggleAPI
import com.dalveren.app.network.http.api.MerchantFeatureToggleAPIV0
import com.dalveren.app.network.http.data.FeatureToggleResponse
import com.dalveren.app.network.processors.extended.TobTokenLoginProcessor
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.TobTokenLoginRequest
import com.dalveren.app.network.request.login.VcodeLoginRequest
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ActivityFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.DiscussFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ShopeeExpressFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.FinanceFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ShopeeFoodFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.FoodFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ShopeeGamesFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.OrderUpdatesFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.PromotionsFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.RatingFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.SocialFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ShopeeUpdatesFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.WalletFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.ListingFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.MarketingCenterFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.NominationFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.OrderFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.PaidAdsFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.PerformanceFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.ReturnRefundFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.SellerFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.RatingFolder as SellerRatingFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.ShopeeUpdatesFolder as SellerUpdatesFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.WalletFolder as SellerWalletFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.ShopUpdatesFolder
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.util.CONST
import com.dalveren.navigator.routing.NavigationPath2
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Most branches below key off AppInfo.isTOB(), which reads UserStore2 on every call. The values
 * stored in object properties are fixed when each object is first touched.
 */
object ClientHelper {
    /**
     * This flag, ReleaseFlag and ToggleOn return true unconditionally and read no build or runtime
     * state.
     */
    object DebugFlag {
        fun isDebugEnabled(): Boolean {
            return true
        }
    }

    object ReleaseFlag {
        fun isReleaseEnabled(): Boolean {
            return true
        }
    }

    object ToggleOn {
        fun isEnabled(): Boolean {
            return true
        }
    }

    /** The React host as the user agent reports it. */
    object AppInfo2 {
        /** Whether the user's React graph is built, so the bundle version in use can be told. */
        fun isReactNativeEnabled(): Boolean = ReactApplication.get().isInitialized
    }

    /**
     * Mixes values captured once when the object is initialised with methods that read UserStore2
     * afresh on each call.
     */
    object AppInfo {
        /**
         * Built from AppInfoHelper.getAppVersion() on first use of AppInfo, so a later version
         * change is not reflected here.
         */
        private val versionLabel = "Marketly v ${AppInfoHelper.getAppVersion()}"

        private val widthLimit = 8
        private val heightLimit = 8

        fun getVersionLabel(): String {
            return versionLabel
        }

        fun getWidthLimit(): Int {
            return widthLimit
        }

        fun getHeightLimit(): Int {
            return heightLimit
        }

        fun isDebugBuild(): Boolean {
            return true
        }

        /**
         * The store's fallback of -1 is mapped to null, so callers test for null instead of a
         * sentinel. A stored id of -1 also comes back as null.
         */
        fun getStoredUserId(): Int? = UserStore2.getInstance().userId().getOr(-1).let {
            if (it == -1) {
                null
            } else {
                it
            }
        }

        /**
         * An unset flag reads as false, so such an account takes the non-ToB branch everywhere.
         */
        fun isTOB(): Boolean {
            // The app type flag is set for accounts of the ToB app (app type 6).
            return UserStore2.getInstance().appTypeFlag().getOr(false)
        }
    }

    object HomeTabProvider {
        /**
         * Evaluated on every call, so the default tab follows the current account: "home" for ToB,
         * "me" otherwise.
         */
        fun getDefaultTab(): String = if (AppInfo.isTOB()) {
            "home"
        } else {
            "me"
        }
    }

    /**
     * Each getter builds a new list on every call, in the order written here.
     */
    object NotifFolderRegistry {
        fun getVersion(): Int = 0

        fun getBuyerFolders(): List<BuyerNotifolder> = listOf(
            PromotionsFolder,
            SocialFolder,
            WalletFolder,
            ActivityFolder,
            FinanceFolder,
            ShopeeUpdatesFolder,
            FoodFolder,
            RatingFolder,
            ShopeeGamesFolder,
            ShopeeFoodFolder,
            OrderUpdatesFolder,
            ShopeeExpressFolder
        )

        fun getSellerFolders(): List<SellerFolder> = listOf(
            OrderFolder,
            SellerRatingFolder,
            ReturnRefundFolder,
            ListingFolder,
            SellerWalletFolder,
            MarketingCenterFolder,
            PerformanceFolder,
            SellerUpdatesFolder,
        )

        /**
         * Holds folders from both the buyer and the seller packages, so the element type is their
         * common base, NotiFolderItemBase.
         */
        fun getAllFolders(): List<NotiFolderItemBase> = listOf(
            PaidAdsFolder,
            ShopUpdatesFolder,
            DiscussFolder,
            NominationFolder
        )
    }

    object NavigationHelper {
        /**
         * Fixed at true, so isToBEnabled() and both RouteIntentFactory methods always take their
         * first branch.
         */
        private val toBEnabled = true

        /**
         * A single factory instance serves both build methods for the life of the process.
         */
        private val intentFactory: ClientIntentFactory = RouteIntentFactory()

        // Resolved once, from the account type at first use
        private val intentFlags = if (AppInfo.isTOB()) {
            // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties the existing
            // task so the target activity becomes its only entry.
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        } else {
            // Finishes the activities above an existing instance of the target instead of starting
            // a new task.
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        /**
         * Forwards all arguments unchanged; RouteIntentFactory picks the screen from
         * isToBEnabled() alone.
         */
        fun buildIntent(
            activity: Activity,
            path: NavigationPath2,
            params: JsonObject?,
            useStandard: Boolean
        ): Intent {
            return intentFactory.buildIntent(activity, path, params, useStandard)
        }

        /**
         * Delegates to buildFallbackIntent, which in RouteIntentFactory yields a login screen
         * intent.
         */
        fun buildLaunchIntent(
            activity: Activity,
            path: NavigationPath2,
            params: JsonObject?,
            useStandard: Boolean
        ): Intent {
            return intentFactory.buildFallbackIntent(activity, path, params, useStandard)
        }

        fun isToBEnabled(): Boolean {
            return toBEnabled
        }

        fun getIntentFlags(): Int {
            return intentFlags
        }

        /**
         * Chosen per call. ToB accounts get a token login request and others a VcodeLoginRequest,
         * both built from the same UserStore2.
         */
        fun createLoginRequest(loginInfo: UserStore2): NetworkRequest {
            return if (AppInfo.isTOB()) {
                TobTokenLoginRequest(loginInfo)
            } else {
                VcodeLoginRequest(loginInfo)
            }
        }
    }

    object WebCookieManager {
        /**
         * For ToB it writes a language cookie for CONST.DOMAIN, syncs it, and calls
         * restartApp(false) if restart is set. Other accounts get no cookie and only relaunchApp()
         * when restart is set.
         */
        fun setLanguage(locale: String, restart: Boolean) {
            if(AppInfo.isTOB()){
                Logger2.log("language=$locale")
                // The cookie is always set against CONST.DOMAIN, even when setDomainCookie was
                // given another domain.
                CookieManager.getInstance()
                    .setCookie(CONST.DOMAIN, "language=${locale} ;")
                // The cookie is synced before the possible restart below.
                CookieSyncManager.getInstance().sync()

                if(restart) ShopeeApplication.restartApp(false)
            }else{
                if(restart) ShopeeApplication.relaunchApp()
            }
        }

        /** The language cookie for the language the app shows now, without a restart. */
        fun setApplicationLanguageCookie() {
            // The language is read from the device store at call time. With restart false, a
            // non-ToB account sees no effect at all.
            setLanguage(ShopeeApplication.get().component().deviceStore().language, false)
        }

        /**
         * Only ToB accounts get the token cookie; for other accounts the method returns without
         * touching any cookie.
         */
        fun setDomainCookie(domainStr: String = CONST.DOMAIN) {
            if (AppInfo.isTOB()) {
                val app = ShopeeApplication.get()
                // A missing token becomes an empty string, so the cookie is still written, with no
                // value after the equals sign.
                val cookieToken =
                    app.component().dataStoreAddon()
                        .provider
                        .load(TobTokenLoginProcessor.TOKEN_KEY) ?: ""

                // Domain and path attributes travel in the same string, so the cookie applies to
                // every path under domainStr, which also serves as the URL passed to setCookie.
                val cookieString = "shopee_tob_token=$cookieToken ; domain= $domainStr; path=/;"
                // The token itself is kept out of the log
                Logger2.log("cookieString=shopee_tob_token=*** ; domain= $domainStr; path=/;")
                CookieManager.getInstance().setCookie(domainStr, cookieString)
                CookieSyncManager.getInstance().sync()
            }
        }

        fun setDefaultDomainCookie() {
            setDomainCookie()
        }
    }

    /**
     * The account type is checked on each call. ToB gets the merchant interface behind an
     * anonymous FeatureToggleAPI, so callers see one type; other accounts get Retrofit's proxy of
     * FeatureToggleAPI itself.
     */
    fun createFeatureToggleApi(retrofit: Retrofit): FeatureToggleAPI {
        if (AppInfo.isTOB()) {
            val tobApi = retrofit.create(MerchantFeatureToggleAPI::class.java)
            // Only fetchFeatureToggle is forwarded. The merchant call returns the same
            // Call<FeatureToggleResponse>, so callers can execute or enqueue it unchanged.
            return object : FeatureToggleAPI {
                override fun fetchFeatureToggle(userId: Int): Call<FeatureToggleResponse> {
                    return tobApi.fetchFeatureToggle(userId)
                }
            }
        } else {
            return retrofit.create(FeatureToggleAPI::class.java)
        }
    }

    /**
     * Follows the same pattern as createFeatureToggleApi, but for the V0 interfaces.
     */
    fun createFeatureToggleApiV0(retrofit: Retrofit): FeatureToggleAPIV0 {
        if (AppInfo.isTOB()) {
            val tobApi = retrofit.create(MerchantFeatureToggleAPIV0::class.java)
            return object : FeatureToggleAPIV0 {
                override fun fetchFeatureToggle(userId: Int): Call<FeatureToggleResponse> {
                    return tobApi.fetchFeatureToggle(userId)
                }
            }
        } else {
            return retrofit.create(FeatureToggleAPIV0::class.java)
        }
    }


    /**
     * Both properties read the same setting, one after the other, when this object is first used.
     * Later changes to the setting are not seen until the process restarts.
     */
    object CertPinningConfig {
        private val certPinningEnabled =
            ShopeeApplication.get().component().settingConfigStore().certPinningEnabled()

        private val certPinningEnabledBackup =
            ShopeeApplication.get().component().settingConfigStore().certPinningEnabled()

        fun isCertPinningEnabled(): Boolean {
            return certPinningEnabled
        }

        fun isCertPinningEnabledBackup(): Boolean {
            return certPinningEnabledBackup
        }

    }
}
