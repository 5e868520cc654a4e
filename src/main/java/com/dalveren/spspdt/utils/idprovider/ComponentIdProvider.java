/*
 * Describes how to reach a vendor identifier service that is addressed by explicit class name.
 * isSupported reports whether a named package is installed, createServiceIntent builds the
 * explicit intent, and createRequestParcel adds an interface token to the parcel from
 * BaseVendorProvider. The base class supplies the context and the starting parcel.
 */
package com.dalveren.spspdt.utils.idprovider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtils2;

public class ComponentIdProvider extends BaseVendorProvider {
    public ComponentIdProvider(Context context) {
        super(context);
    }

    @Override
    public Parcel createRequestParcel() {
        final Parcel parcel = super.createRequestParcel();

        String descriptor = StringGuard.decrypt(
                "53205D1E4A1A26610B5539595355062B3C0A423959535541060B0A46265355590B06211B553D5651530A",
                "0O000oOOo"
        );
        // The interface token is written first so the receiving binder can check the descriptor
        // before it reads anything else. This override adds no other values after it.
        parcel.writeInterfaceToken(descriptor);

        return parcel;
    }

    @Override
    public boolean isSupported() {
        boolean isSupport = false;

        // getPackageInfo throws when the package is absent. The catch turns that case into false,
        // and a null context also leaves the result false.
        try {
            if (context != null) {
                PackageInfo packageInfo = context
                        .getPackageManager()
                        .getPackageInfo(StringGuard.decrypt(
                                "53005D41353A26412B5519590C2A262B1C2A4219590C2A",
                                "0o0oOOOoO"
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
    public Intent createServiceIntent() {
        Intent intent = new Intent();

        // Setting the package name and the class name together makes the intent explicit, so it is
        // not resolved through an action.
        intent.setClassName(StringGuard.decrypt(
                "0C200261151A261E0B0A39062C0A062B430A1D39062C0A",
                "oOoOooO0o"
        ), StringGuard.decrypt(
                "2C5F02614A1A59410B2A46062C5506541C0A3D46062C5541740A1926530A26543C551D1926530A",
                "O0oO0o0oo"
        ));

        return intent;
    }
}
