/*
 * Binds to a service named by an explicit package and class, and counts the device as supported
 * only when a given package is installed. The request begins with an interface token; the
 * transaction and reply handling come from the base class.
 */
package com.dalveren.spspdt.utils.idprovider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtils2;

public class ClassNameServiceProvider extends BaseVendorProvider {

    public ClassNameServiceProvider(Context context) {
        super(context);
    }

    @Override
    public Parcel createRequestParcel() {
        // The token must be the first item in the parcel so that the service's interface check
        // accepts the call.
        Parcel parcel = super.createRequestParcel();
        parcel.writeInterfaceToken(StringGuard.decrypt("5300226143515D3C455E08612E5E5442205954412B2A4659532A59541C2A3D4659532A1E792B2A395953550654630A3D39595355"
                ,"0oOO000O0"));
        return parcel;
    }

    @Override
    public boolean isSupported() {
        // A missing package makes getPackageInfo throw NameNotFoundException, which is logged and
        // reported as unsupported.
        try {
            final Context context = this.context;
            if (context == null) {
                return false;
            }
            final PackageManager pkgManager = context.getPackageManager();
            PackageInfo pi = pkgManager.getPackageInfo(StringGuard.decrypt("53000261430E5D3C455E08412E5E0B42205954410B2A4606532A59541C0A3D4606532A","0ooO0o0O0"), 0);
            return pi != null;
        } catch (Throwable e) {
            LogUtils2.logWarnStackTrace(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Intent createServiceIntent() {
        Intent intent = new Intent();
        // setClassName takes the package name first and the class name second, giving an explicit
        // target.
        intent.setClassName(StringGuard.decrypt("0C205D1E4351021C4501281E515E541D00590B61545546590C0A590B3C554246590C0A","oO0000oo0"),
                StringGuard.decrypt("2C5F0241430E223C3A2157410E5E0B3D20262B1E0B0A46062C2A262B430A1D46062C2A610B551906530A062B1C2A421906530A","O0oo0oOOO"));
        return intent;
    }
}
