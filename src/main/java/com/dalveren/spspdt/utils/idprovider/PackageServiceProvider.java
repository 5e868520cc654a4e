/*
 * Binds to a service found by action within a single package and writes an interface token into
 * each request. Support needs two checks to pass: the package is installed, and at least one
 * service in a package answers the action. The transaction code and the reply handling come from
 * the base class.
 */
package com.dalveren.spspdt.utils.idprovider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtils2;

public final class PackageServiceProvider extends BaseVendorProvider {

    public PackageServiceProvider(Context context) {
        super(context);
    }

    @Override
    public Parcel createRequestParcel() {
        Parcel parcel = super.createRequestParcel();
        parcel.writeInterfaceToken(StringGuard.decrypt("2C20224145000B264361203F0A5E0B0A39592C2A610E590B03617F3F2A212B5519062C55062B2A0144060926553D1C2A1D46060C2A"
                ,"OOOo0ooO0"));
        return parcel;
    }

    @Override
    public boolean isSupported() {
        try {

            final Context context = this.context;
            if (context == null) {
                return false;
            }

            final PackageManager pm = context.getPackageManager();
            // Throws NameNotFoundException when the package is absent, which ends in false through
            // the catch.
            pm.getPackageInfo(StringGuard.decrypt("0C5F021E273A511855061E0747262B","o0o0OO0o0"), 0);

            Intent intent = new Intent(StringGuard.decrypt("5320221E3A000B591C1E203F55210B0A4606532A617F1F2A21792B63101C751D3926732A","0OO0Ooo0o"));
            intent.setPackage(StringGuard.decrypt("2C5F2241271A2E380A261E2718260B","O0OoOoOOo"));
            // true only when the package manager resolves at least one matching service for the
            // action and package.
            return !pm.queryIntentServices(intent, 0).isEmpty();

        } catch (Throwable e) {
            LogUtils2.logWarnStackTrace(e);
        }
        return false;
    }

    @Override
    public Intent createServiceIntent() {
        // The action is paired with setPackage so the intent can be bound; since Android 5.0,
        // bindService rejects implicit service intents that name no package.
        Intent intent = new Intent(StringGuard.decrypt("535F02611A2054061C1E5F1F2A012B551906535541003F0A7E262B636F3C0A3D19792C2A","00oOoO0oo"));
        intent.setPackage(StringGuard.decrypt("5300221E07450E472A594127470654","0oO0o0o0O"));
        return intent;
    }
}
