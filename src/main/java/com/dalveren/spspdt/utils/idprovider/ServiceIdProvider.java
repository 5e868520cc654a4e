/*
 * Reaches a vendor identifier service that has to be started before it is bound. fetchId first
 * calls startIdService, which sends an explicit intent with an action and two extras through
 * startService. It hands over to the base class's fetchId only when the platform returns a
 * component for that start. The other overrides supply the interface token, a package-presence
 * check, transaction code 3, and the binding intent, which carries the caller's package name.
 */
package com.dalveren.spspdt.utils.idprovider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.oaid.provider.IdCallback;
import com.dalveren.spspdt.utils.LogUtils2;

public class ServiceIdProvider extends BaseVendorProvider {
    public ServiceIdProvider(Context context) {
        super(context);
    }

    /**
     * Returns true only when startService reports a component. A null result, a null context, or
     * an exception such as a refused background start all give false.
     */
    private boolean startIdService() {
        try {
            Intent intent = new Intent();

            intent.setClassName(StringGuard.decrypt(
                    "0C2022615D54065441023C2E",
                    "oOOO00o0o"
            ), StringGuard.decrypt(
                    "0C205D61220B062B61023C51613C0A1D39260C2A1E023C0E24231C0A3D46262C0A",
                    "oO0OOooOO"
            ));

            String action = StringGuard.decrypt(
                    "530002612D45211E22430E412E2C44265F211E1C1B2E3D4461432A4219062C2A",
                    "0ooOO0O0O"
            );
            intent.setAction(action);

            String key1 = StringGuard.decrypt(
                    "2C0002612D1A2161023C0E413F2E1D2E22413F0408212E022A",
                    "OooOOoOOo"
            );
            String value1 = context.getPackageName();
            // The two extras carry this app's package name and a boolean set to true.
            intent.putExtra(key1, value1);

            String key2 = StringGuard.decrypt(
                    "0C5F22412D1A5E615D1C51611F2E1D51221E1D452106211C553B",
                    "o0OoOo0O0"
            );
            boolean value2 = true;
            intent.putExtra(key2, value2);

            if (context.startService(intent) != null) {
                return true;
            }
        } catch (Throwable t) {
            LogUtils2.logWarnStackTrace(t);
            t.printStackTrace();
        }

        return false;
    }

    @Override
    public void fetchId(IdCallback callback) {
        boolean isStartIdService = startIdService();

        // If the start fails, the callback receives no call at all, neither success nor failure.
        if (isStartIdService) {
            super.fetchId(callback);
        }
    }

    @Override
    public Parcel createRequestParcel() {
        final Parcel parcel = super.createRequestParcel();

        String descriptor = StringGuard.decrypt(
                "535F021E0D3A01615C5952417D1C2E262B795E440A42092E0C2A",
                "00o0oOoO0"
        );

        // Only the token is written; this override adds no other arguments to the request.
        parcel.writeInterfaceToken(descriptor);

        return parcel;
    }

    @Override
    public boolean isSupported() {
        boolean isSupport = false;

        try {
            // getPackageInfo throws for an absent package, and the catch below returns false in
            // that case.
            if (context != null) {
                PackageInfo packageInfo = context
                        .getPackageManager()
                        .getPackageInfo(StringGuard.decrypt(
                                "535F02615D54592B415D430E",
                                "00oO000Oo"
                        ), 0);

                if (packageInfo != null) {
                    isSupport = true;
                }
            }
        } catch (Throwable t) {
            LogUtils2.logWarnStackTrace(t);
            t.printStackTrace();
        }

        return isSupport;
    }

    @Override
    public int getTransactionCode() {
        // Replaces the base class's transaction code for requests sent to this service.
        return 3;
    }

    @Override
    public Intent createServiceIntent() {
        // The binding intent is built separately from the one in startIdService and carries only
        // one extra, the caller's package name.
        Intent intent = new Intent();

        intent.setClassName(StringGuard.decrypt(
                "2C205D1E5D2B262B61223C51",
                "OO000OOOO"
        ), StringGuard.decrypt(
                "53005D615D0B59541E5D1C5161430A424659530A1E02430E795463551D4626530A",
                "0o0O0o000"
        ));

        String action = StringGuard.decrypt(
                "0C5F5D1E0D3A011E5D1C511E510C3B065F5E4152595E0B3B001E430A4246590C2A",
                "o000oOo00"
        );
        intent.setAction(action);

        String key = StringGuard.decrypt(
                "2C200261523A0141023C2E413F513D0E02413F24082151220A",
                "OOoO0Oooo"
        );
        intent.putExtra(key, context.getPackageName());

        return intent;
    }
}
