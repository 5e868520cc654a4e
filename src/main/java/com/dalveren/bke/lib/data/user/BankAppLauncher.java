/*
 * Opens the bank app. When both are installed, the consumer package is preferred over the
 * enterprise one. When neither is installed, the user is sent to the app market page for the
 * consumer package. An optional Uri is set as the launch intent's data.
 */
package com.dalveren.bke.lib.data.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.util.DeviceUtils2;
import com.dalveren.bke.lib.toolkit.util.MarketUtils;

public class BankAppLauncher {

    /**
     * Same as launchApp(activity, null): opens the app without passing any data.
     */
    public static void launchApp(Activity activity) {
        launchApp(activity, null);
    }

    public static void launchApp(Activity activity, Uri uri) {
        Context context = activity.getApplicationContext();
        final String digitalBKPackage = "id.co.bankbkemobile.digitalbank";
        final String digitalBKEnterprisePackage = "com.dalveren.bke.digitalbank.enterprise";
        boolean isInstallBK = DeviceUtils2.isPackageInstalled(context, digitalBKPackage);
        boolean isInstallBKEnterprise = DeviceUtils2.isPackageInstalled(activity.getApplicationContext(),
                digitalBKEnterprisePackage);
        if (!isInstallBK && !isInstallBKEnterprise) {
            String packageName = "id.co.bankbkemobile.digitalbank";
            MarketUtils.jumpToMarket(packageName);
        } else {
            String bankPackageName = digitalBKPackage;
            if (!isInstallBK) {
                bankPackageName = digitalBKEnterprisePackage;
            }
            // The launch intent is looked up through the SDK's stored context, but the activity
            // passed in starts it.
            Intent intent = SdkConfig.getInstance().getContext().getPackageManager()
                    .getLaunchIntentForPackage(bankPackageName);
            // With uri null the intent is started unchanged; otherwise the uri becomes its data.
            if (uri != null) {
                intent.setData(uri);
            }
            activity.startActivity(intent);
        }
    }
}
