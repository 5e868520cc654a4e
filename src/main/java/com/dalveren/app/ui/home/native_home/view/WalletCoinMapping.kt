/*
 * Turns wallet bar cell JSON and the latest wallet and coin balance into image URLs and text
 * components. It keeps one WalletCoinBalance, replaced through setWalletCoinBalance, and derives a
 * status from it and the login state: 0 logged out, 1 for an activated wallet or a positive coin
 * balance, 2 otherwise. getImageUrl and buildCoinComponent scan an "items" array for the first
 * entry whose status check matches, whose mobile display flag is set and whose start..end window
 * holds the current epoch second, then fall back to default fields. An empty balance text is
 * filled from the stored balance.
 */
package com.dalveren.app.ui.home.native_home.view

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.WalletCoinBalance
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.ui.common.MoneyLimits
import com.dalveren.co.R
import com.ixtefen.android.appkit.logging.Logger2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.max

class WalletCoinMapping(private val userInfo: UserInfo) {

    private var walletCoinBalance: WalletCoinBalance = WalletCoinBalance()

    companion object {
        private val countryStatusMap: MutableMap<String, Int> = mutableMapOf(
            "SG" to 2,
            "ID" to 0,
            "MY" to 2,
            "PH" to 2,
            "TW" to 0,
            "TH" to 2,
            "VN" to 0,
            "BR" to 2
        )
    }

    /**
     * toLong drops the fraction before scaling by MoneyLimits.maxAmount.
     */
    private fun formatCoinAmount(amount: Double): String {
        return BSCurrencyHelper.formatLongAmount(amount.toLong() * MoneyLimits.maxAmount, "COP", false, false)
    }

    /**
     * The sign is written on its own and the absolute value is rounded, so -1234567.0 becomes "-"
     * followed by the formatted 1200000.
     */
    private fun formatSignedAmount(amount: Double): String {
        val sb = StringBuilder()
        if (amount < 0) {
            sb.append("-")
        }
        return sb.append(formatRoundedAmount(abs(amount))).toString()
    }

    private fun formatRoundedAmount(amount: Double): String {
        val roundAmount = roundToCoinUnits(amount)
        val decimalDigit = countryStatusMap["CO"] ?: 0
        return BSCurrencyHelper.formatAmount(roundAmount, "COP", true, decimalDigit)
    }

    private fun resolveBalanceText(text: String): String {
        if (text.isNotEmpty()) {
            return text
        }
        // For a logged-in user with coin balance 3.9 the text is the formatted 3 ×
        // MoneyLimits.maxAmount followed by the coins label.
        val amount = walletCoinBalance.coin.balance
        return if (userInfo.isLoggedIn) {
            "${formatCoinAmount(amount)} ${getCoinsLabel()}"
        } else {
            getMyCoinsLabel()
        }
    }

    /**
     * A logged-in user with a zero or missing coin balance counts as status 2.
     */
    private fun getCoinStatus(): Int {
        return if (!userInfo.isLoggedIn) {
            0
        } else if (walletCoinBalance.coin.balance > 0) {
            1
        } else {
            2
        }
    }

    private fun getWalletStatus(): Int {
        return when {
            !userInfo.isLoggedIn -> 0
            walletCoinBalance.wallet.isActivated -> 1
            else -> 2
        }
    }

    /**
     * The first item wins if its status check equals the current status or is 0 (any status),
     * display.mobile is true and now lies within start..end. Otherwise default_icon is used, and
     * null data gives "".
     */
    private fun pickBannerImage(data: JSONObject?, isPickCoin: Boolean): String {
        if (data == null) {
            return ""
        }

        // An item with no end field reads end as 0 and never matches, so only default_icon can be
        // returned for it.
        val dataArray = data.optJSONArray("items")

        dataArray?.let {
            val walletCoinStatus = if (isPickCoin) getCoinStatus() else getWalletStatus()
            val nowTime =  currentTimeSeconds()

            for (i in 0 until dataArray.length()) {
                val section = dataArray.optJSONObject(i)
                val start = section.optLong("start")
                val end = section.optLong("end")
                val walletStatus = if (!isPickCoin) {
                    section.optInt("wallet_status_check")
                } else {
                    section.optInt("coins_status_check")
                }
                val displayObj = section.optJSONObject("display")
                val display: Boolean = displayObj?.optBoolean("mobile") ?: false
                if ((walletStatus == walletCoinStatus || walletStatus == 0) && display && (start <= nowTime) && (end >= nowTime)) {
                    return section.optString("banner_image")
                }

            }
            return data.optString("default_icon")
        }

        return data.optString("default_icon")
    }

    private fun getDefaultUrl(textData: JSONObject, userType: Int): String {
        return textData.optJSONObject(defaultTextKey(userType))?.let {
            it.optString("url")
        } ?: ""
    }

    private fun getCoinsLabel(): String {
        return ShopeeApplication.get().resources.getString(R.string.label_coins)
    }

    private fun resolveWalletBalanceText(text: String): String {
        if (text.isNotEmpty()) {
            return text
        }

        return if (isWalletUsable()) {
            formatSignedAmount(walletCoinBalance.wallet.balance)
        } else {
            getWalletLabel()
        }
    }

    /**
     * Logged-out, inactive, hidden or unusable wallets all show the wallet label when no
     * balance_text is given.
     */
    private fun isWalletUsable(): Boolean {
        val wallet = walletCoinBalance.wallet
        return userInfo.isLoggedIn &&
                wallet.isActivated &&
                !wallet.hideWalletBalance &&
                wallet.canUseWallet
    }

    /**
     * Rounds half-up to a whole number, then zeroes the last count digits of its decimal string;
     * with the lookup at 0 count is 5, so 1234567.4 becomes "1234567", then "12" plus five zeros,
     * 1200000.0. A rounded value with fewer digits than count makes substring throw, and the catch
     * returns 0.0.
     */
    private fun roundToCoinUnits(amount: Double): Double {
        return try {
            val digit = 5 - (countryStatusMap["CO"] ?: 0)
            val count = max(digit, 0)
            var amountString = BigDecimal(amount).setScale(0, RoundingMode.HALF_UP).toString()
            val sb = StringBuilder(amountString.substring(0, amountString.length - count))
            for (i in 0 until count) {
                sb.append('0')
            }
            amountString = sb.toString()
            amountString.toDouble()
        } catch (ex: Exception) {
            Logger2.d(ex)
            0.0
        }
    }

    private fun currentTimeSeconds(): Long {
        return System.currentTimeMillis() / 1000L
    }

    /**
     * A logged-in user with an inactive wallet has status 2 and reads default_text_inactive_users;
     * status 0 falls to the all-users key.
     */
    private fun defaultTextKey(userType: Int): String {
        return when (userType) {
            1 -> "default_text_active_users"
            2 -> "default_text_inactive_users"
            else -> "default_text_all_users"
        }
    }

    @Throws(JSONException::class)
    fun getImageUrl(data: JSONObject, isPickCoin: Boolean): String {
        var imageUrl: String
        // customImg holds a JSON string that is parsed here, and invalid JSON throws JSONException
        // to the caller; an empty pick falls back to localImgUrl.
        if (data.has("customImg")) {
            val customImg = data.optString("customImg")
            val target = JSONObject(customImg)
            imageUrl = pickBannerImage(target, isPickCoin)
            if (imageUrl.isEmpty()) {
                imageUrl = data.optString("localImgUrl")
            }
        } else {
            imageUrl = data.optString("localImgUrl")
        }
        return imageUrl
    }

    fun buildCoinComponent(data: JSONObject, isPickCoin: Boolean): WalletCoinComponent? {
        val dataArray: JSONArray
        // A missing or non-array "items" becomes an empty array, so only the default-text path can
        // give a result.
        if (data.optJSONArray("items") is JSONArray) {
            dataArray = data.optJSONArray("items")
        } else {
            dataArray = JSONArray()
        }
        val lengthOfDataArray = dataArray.length()

        val nowTime: Long = currentTimeSeconds()
        var walletStatus: Int
        val walletCoinStatus = if (isPickCoin) getCoinStatus() else getWalletStatus()
        for (i in 0 until lengthOfDataArray) {
            val section = dataArray.optJSONObject(i)
            // optLong gives 0 for missing fields, so an item without start is open from the
            // beginning, while one without end never matches.
            val start = section.optLong("start")
            val end = section.optLong("end")
            walletStatus = if (!isPickCoin) {
                section.optInt("wallet_status_check")
            } else {
                section.optInt("coins_status_check")
            }
            val displayObj = section.optJSONObject("display")
            val display: Boolean = displayObj?.optBoolean("mobile") ?: false
            if ((walletStatus == walletCoinStatus || walletStatus == 0) && display && (start <= nowTime) && (end >= nowTime)) {
                val navObj = section.optJSONObject("navigate_params")
                val defaultGreyText = navObj?.optJSONObject("navbar")?.optString("title")?:""
                val appUrl = navObj?.optString("url")?:""
                val balanceText = section.optJSONObject("data")?.optString("balance_text") ?: ""
                // A non-empty balance_text from the item is used as is; otherwise the coin slot
                // shows the formatted coins and label and the wallet slot shows the signed balance
                // or the wallet label.
                val merged = if (isPickCoin) resolveBalanceText(balanceText) else resolveWalletBalanceText(balanceText)
                // An item with no navigate_params url takes the url of the default-text object for
                // the current status.
                return WalletCoinComponent(merged, defaultGreyText, if (appUrl.isEmpty()) getDefaultUrl(data, walletCoinStatus) else appUrl)
            }
        }

        // With no matching item, the default-text object for the status supplies grey text and
        // link; if it is absent the result is null and the presenter shows its own defaults.
        val default = data.optJSONObject(defaultTextKey(walletCoinStatus))
        default?.let {
            val defaultGreyText = it.optString("text")
            val appUrl = it.optString("url")
            val balanceText = if (isPickCoin) {
                resolveBalanceText("")
            } else {
                resolveWalletBalanceText("")
            }

            return WalletCoinComponent(
                balanceText,
                defaultGreyText,
                appUrl
            )
        }

        return null
    }

    fun getWalletLabel(): String {
        return ShopeeApplication.get().getString(R.string.label_homepage_my_wallet)
    }

    fun getMyCoinsLabel(): String {
        return ShopeeApplication.get().resources.getString(R.string.label_homepage_my_coins)
    }

    data class WalletCoinComponent (
        val balanceText: String,
        val defaultGreyText: String,
        val appRl: String
    ){
        override fun toString(): String {
            return "WalletCoinComponent(balanceText=$balanceText, defaultGreyText=$defaultGreyText, appRl=$appRl)"
        }
    }

    /**
     * Missing wallet or coin objects use the default constructors; inside them missing booleans
     * read as false and a missing balance reads as NaN from optDouble, which is not positive, so
     * coin status becomes 2.
     */
    fun parseWalletCoinBalance(walletCoinBalance: JSONObject): WalletCoinBalance {
        var wallet: WalletCoinBalance.Wallet
            walletCoinBalance.optJSONObject("wallet")?.let {
                wallet = WalletCoinBalance.Wallet(
                    it.optBoolean("is_activated"),
                    it.optDouble("balance"),
                    it.optBoolean("can_use_wallet"),
                    it.optBoolean("hide_wallet_balance")
                )

            } ?: run {
                wallet = WalletCoinBalance.Wallet()
            }
        var coin: WalletCoinBalance.Coin
        walletCoinBalance.optJSONObject("coin")?.let {
            coin = WalletCoinBalance.Coin(it.optDouble("balance"))

        } ?: run {
            coin = WalletCoinBalance.Coin()
        }

        return WalletCoinBalance(wallet, coin)
    }

    fun setWalletCoinBalance(wcb: WalletCoinBalance) {
        walletCoinBalance = wcb
    }
}
