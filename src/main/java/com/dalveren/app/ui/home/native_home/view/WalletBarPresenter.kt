/*
 * Binds a home-page wallet bar cell to its view: entry 0 of the cell's "data" array feeds the QR
 * button, entry 1 the wallet slot and entry 2 the coin slot, with WalletCoinMapping choosing
 * images and texts. bindCell stores the cell and loads its "data1" balance into the shared mapping
 * before binding the slots. onWalletCoinBalanceUpdated puts a new balance into the stored cell and
 * rebinds all three slots. Each bind step catches its own exceptions, so a bad entry in one slot
 * does not stop the others from being bound.
 */
package com.dalveren.app.ui.home.native_home.view

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.home.native_home.view.WalletCoinMapping.WalletCoinComponent
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.leego.structure.BaseCell
import org.json.JSONObject

class WalletBarPresenter(
    private val featureToggleManager: FeatureToggleManager,
    private val walletCoinMapping: WalletCoinMapping
) : BasePresenter2<WalletBarView>() {
    private var currentCell: BaseCell<*>? = null
    /**
     * register and unregister follow onInit and onDestroy, while the UI variants follow onStart
     * and onStop.
     */
    private val eventBusRegistrar: EventBusRegistration = EventHandlerFactory.forWalletBarPresenter(this)

    /**
     * Feature toggle that defaults to false when unset; bindQrCell uses it to decide whether the
     * wallet bar is shown.
     */
    fun isQrFeatureEnabled() = featureToggleManager.isEnabledOrDefault("6cbbc69709d5bc92b8ad392c4694eff62a6ab81f8b960060c2fd428e487a816a", false)

    private fun bindQrCell(cell: BaseCell<*>) {
        try {
            val data = cell.optJsonArrayParam("data")
            val dataSection = data.optJSONObject(0)
            // The fixed camera route is written into the entry before appUrl is read back, so any
            // appUrl sent with the cell is replaced by that route.
            putScanAppUrl(dataSection)

            val imageUrl = walletCoinMapping.getImageUrl(dataSection, false)
            val appRl = dataSection.optString("appUrl")
            view.setWalletVisible(isQrFeatureEnabled())
            view.loadIcon(imageUrl)
            view.setQrClickListener(appRl)
        } catch (ex: Exception) {
            Logger2.d(ex)
        }
    }

    private fun bindWalletCell(cell: BaseCell<*>) {
        try {
            val data = cell.optJsonArrayParam("data")
            val dataSection = data.optJSONObject(1)
            val imageUrl = walletCoinMapping.getImageUrl(dataSection, false)
            // apply returns its non-null receiver, so the run branch only runs when
            // resolveCustomText gives null.
            resolveCustomText(dataSection, false)?.apply {
                val balanceText = this.balanceText
                val defaultGreyText = this.defaultGreyText
                val appRl = this.appRl
                view.setWalletBalanceText(balanceText)
                view.setWalletGreyText(defaultGreyText)
                view.setWalletAppRl(appRl)
            } ?: run {
                view.setWalletBalanceText(walletCoinMapping.getWalletLabel())
                view.setWalletGreyText("")
                view.setWalletAppRl("")
            }
            view.applyWalletStyle(dataSection)
            view.setImageUrlToWallet(imageUrl)
        } catch (ex: Exception) {
            // On failure the slot gets the same defaults as the null case: the wallet label, empty
            // grey text and no link.
            Logger2.d(ex)
            //set default value
            view.setWalletBalanceText(walletCoinMapping.getWalletLabel())
            view.setWalletGreyText("")
            view.setWalletAppRl("")
        }
    }

    private fun bindWalletCoinBalance(cell: BaseCell<*>){
        try {
            if(cell.hasParam("data1")){
                val walletCoinBalance = cell.optJsonObjectParam("data1")
                walletCoinBalance?.let {
                    val wcb = walletCoinMapping.parseWalletCoinBalance(walletCoinBalance)
                    walletCoinMapping.setWalletCoinBalance(wcb)
                }
            }
        } catch (ex: Exception) {
            Logger2.d(ex)

        }
    }

    private fun putScanAppUrl(dataSection: JSONObject) {
        try {
            dataSection.put("appUrl", "rn/CAMERA_PAGE?pageType=QR_ONLY&defaultFeature=QRCODE_SCANNER&referrer=shopee_wallet_bar_scan")
        } catch (ex: Exception) {
            Logger2.d(ex)
        }
    }


    /**
     * Returns null when customText is absent or not an object, when buildCoinComponent finds
     * neither a matching item nor default text, or when it throws.
     */
    private fun resolveCustomText(dataSection:JSONObject, isPickCoin: Boolean): WalletCoinComponent?{
        var walletCoinComponent: WalletCoinComponent? = null
        try {
            if(dataSection.has("customText")) {
                val customText = dataSection.optJSONObject("customText")
                customText?.let {
                    walletCoinComponent = walletCoinMapping.buildCoinComponent(customText, isPickCoin)
                }
            }
        } catch (ex: java.lang.Exception) {
            Logger2.d(ex)
        }
        return walletCoinComponent
    }

    private fun bindCoinCell(cell: BaseCell<*>) {
        try {
            val data = cell.optJsonArrayParam("data")
            val dataSection = data.optJSONObject(2)
            val imageUrl = walletCoinMapping.getImageUrl(dataSection,true)
            resolveCustomText(dataSection, true)?.apply {
                val balanceText = this.balanceText
                val defaultGreyText = this.defaultGreyText
                val appRl = this.appRl
                view.setCoinBalanceText(balanceText)
                view.setCoinGreyText(defaultGreyText)
                view.setCoinAppRl(appRl)
            } ?: run {
                view.setCoinBalanceText(walletCoinMapping.getMyCoinsLabel())
                view.setCoinGreyText("")
                view.setCoinAppRl("")
            }
            view.applyCoinStyle(dataSection)
            view.setImageUrlToCoin(imageUrl)
        } catch (ex: Exception) {
            Logger2.d(ex)
            //set default value
            view.setCoinBalanceText(walletCoinMapping.getMyCoinsLabel())
            view.setCoinGreyText("")
            view.setCoinAppRl("")
        }
    }

    override fun onInit() {
        eventBusRegistrar.register()
    }

    override fun onDestroy() {
        eventBusRegistrar.unregister()
    }

    override fun onStop() {
        super.onStop()
        eventBusRegistrar.unregisterUI()
    }

    override fun onStart() {
        super.onStart()
        eventBusRegistrar.registerUI()
    }

    fun onWalletCoinBalanceUpdated(walletCoinBalanceJson: String) {
        // Updates that arrive before the first bindCell are dropped, since there is no cell to
        // refresh.
        currentCell?.let {
            try {
                // If parsing fails the previous balance stays in the mapping, and the three slots
                // are still rebound with it.
                it.extras.put("data1",walletCoinBalanceJson)
                val wcb = JSONObject(walletCoinBalanceJson)
                val walletCoinBalance = walletCoinMapping.parseWalletCoinBalance(wcb)
                walletCoinMapping.setWalletCoinBalance(walletCoinBalance)
            } catch (ex: Exception) {
                Logger2.d(ex)
            }

            bindQrCell(it)
            bindWalletCell(it)
            bindCoinCell(it)
        }
    }

    fun bindCell(cell: BaseCell<*>) {
        currentCell = cell
        // The balance goes in first because the wallet and coin bindings pick images and texts by
        // the login, activation and coin-balance status it supplies.
        bindWalletCoinBalance(cell)
        bindQrCell(cell)
        bindWalletCell(cell)
        bindCoinCell(cell)
    }
}
