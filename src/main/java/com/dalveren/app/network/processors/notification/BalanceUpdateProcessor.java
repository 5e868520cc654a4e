/*
 * Refreshes the home-page wallet bar when a balance notification arrives. The Handler entry point
 * gets the WalletBarHandler from the app component and passes the notification on. That handler
 * acts only when the native home page is active and the mapping rules report "wallet_bar_1". It
 * then asks DSLDataLoader to reload the "wallet_bar" component and publishes the reloaded data, as
 * a JSON string, on the network bus's wallet bar channel. Exceptions at either stage are logged at
 * debug level and swallowed.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.native_home.MappingRules;
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.ui.home.native_home.view.WalletCoinMapping;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.Notification;

import kotlin.Unit;

import org.json.JSONObject;

public class BalanceUpdateProcessor implements NotificationProcessor.Handler {
  @Override
  public void handleNotification(Notification notification) {
    ShopeeApplication.get()
        .getAppComponent()
        .getBalanceUpdateProcessor()
        .refreshWalletBar(notification);
  }

  public static class WalletBarHandler {

    private final NetworkEventBus component;

    public WalletBarHandler(NetworkEventBus component, WalletCoinMapping walletCoinMapping) {
      this.component = component;
    }

    /**
     * The Unit return type lets this method serve as the Kotlin callback given to
     * refreshComponent, and it returns null on every path. A non-null error string skips
     * publishing entirely.
     */
    private Unit handleWalletBarResponse(JSONObject response, String error) {
      if (error != null) {
        return null;
      }
      JSONObject walletBarData;
      try {
        // Takes the "data1" object of the first entry in "items". A missing array, an empty array
        // or a missing object throws inside the try, so the channel keeps its old value.
        walletBarData = response.optJSONArray("items")
            .getJSONObject(0)
            .optJSONObject("data1");
        EventBusChannel<Object> eventBusChannel = component.getNetworkBus().walletBarChannel;
        // The value is set before notifyObservers so that observers read the new data.
        eventBusChannel.setValue(walletBarData.toString());
        eventBusChannel.notifyObservers();
      } catch (Exception e) {
        Logger2.d(e);
      }
      return null;
    }

    public void refreshWalletBar(Notification notification) {
      if (!HomePageConfigure.INSTANCE.isNativeHomeActive()) {
        return;
      }
      try {
        String currentMappingRulesType = new MappingRules(ShopeeApplication.get())
            .enableWalletCoinBar();
        // Any other rule type leaves the wallet bar untouched.
        if (currentMappingRulesType.equals("wallet_bar_1")) {
          DSLDataLoader.INSTANCE.refreshComponent(
              "wallet_bar",
              "endpoint1",
              null,
              false,
              (response, error) -> handleWalletBarResponse(response, error)
          );
        }
      } catch (Exception e) {
        Logger2.d(e);
      }
    }
  }
}
