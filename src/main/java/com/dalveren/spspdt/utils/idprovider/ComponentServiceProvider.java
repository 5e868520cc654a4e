/*
 * Binds to a service through both an action and an explicit component, writes an interface token,
 * and calls the third remote method. Support means only that a given package is installed.
 */
package com.dalveren.spspdt.utils.idprovider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;

public class ComponentServiceProvider extends BaseVendorProvider {


    public ComponentServiceProvider(Context context) {
        super(context);
    }

    @Override
    public Parcel createRequestParcel() {
        Parcel parcel = super.createRequestParcel();
        parcel.writeInterfaceToken(StringGuard.decrypt("0C5F021E0E1C3A1C1E02430E1E3C1A3F1F5C0A5D0A5E1B0E3D1674267441792B062B2E590B5C265E1B0A3D09510C55"
                ,"o0o0ooOo0"));
        return parcel;
    }

    @Override
    public boolean isSupported() {
        try {
            // There is no null check on context here; a null context throws, the throw is caught,
            // and the result is false.
            final PackageManager pkgManager = context.getPackageManager();
            pkgManager.getPackageInfo(StringGuard.decrypt("0C5F5D1E511C3A1C1E0243511E631A3F1F5C0A5D555E440E3D16742674","o0000oOo0"),0);
            // Reached only when getPackageInfo did not throw, so the package is present.
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    @Override
    public int getTransactionCode() {
        // Offset by 2, so the call goes to the third method of the remote interface.
        return IBinder.FIRST_CALL_TRANSACTION + 2;
    }

    @Override
    public Intent createServiceIntent() {
        Intent intent = new Intent();
        // The action and the component are both set, so the intent is explicit and also carries
        // the action.
        intent.setAction(StringGuard.decrypt("5300221E0E434543415D1C2E1E0E534459005E410E732C7563633074260B","0oO0o000o"));
        intent.setComponent(new ComponentName(StringGuard.decrypt("0C20021E2E1C3A431E023C0E1E1C1A3F405C0A220A5E3B0E3D4974260B","oOo0OoO00"),
                StringGuard.decrypt("2C0022612E431A4341221C2E611C451F40032A022A213B511D492B062B611C3A401F5C0A220A213B2E421674260B3C2A3D39590C55","OoOOO0o0o")));
        return intent;
    }
}
