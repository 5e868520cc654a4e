/*
 * Chooses one IdProvider when the class is first initialized, from the lower-cased
 * Build.MANUFACTURER and the context held by SdkManager. The static methods then delegate to that
 * single provider for the life of the process. A name that matches no case falls back to
 * BaseVendorProvider, which always reports unsupported.
 */
package com.dalveren.spspdt.utils.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;
import com.dalveren.spspdt.utils.oaid.provider.IdCallback;
import com.dalveren.spspdt.utils.oaid.provider.IdProvider;
import com.dalveren.spspdt.utils.idprovider.BaseVendorProvider;
import com.dalveren.spspdt.utils.idprovider.ClassNameServiceProvider;
import com.dalveren.spspdt.utils.idprovider.ComponentIdProvider;
import com.dalveren.spspdt.utils.idprovider.PackageIdProvider;
import com.dalveren.spspdt.utils.idprovider.PackageServiceProvider;
import com.dalveren.spspdt.utils.idprovider.ProviderQueryProvider;
import com.dalveren.spspdt.utils.idprovider.ReflectiveIdProvider;
import com.dalveren.spspdt.utils.idprovider.ServiceIdProvider;
import com.dalveren.spspdt.utils.idprovider.SystemPropertyProvider;

public final class OaidManager {

    /**
     * Created during class initialization, so the context is read once on first use of OaidManager
     * and kept by the provider from then on.
     */
    private static final IdProvider provider = createProvider(SdkManager.getInstance().getContext());

    private static IdProvider createProvider(Context context) {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer becomes "", whose hashCode is 0; that matches no case, so
        // index stays -1 and the base provider is used.
        final String brand = TextUtils.isEmpty(manufacturer) ? "" : manufacturer.toLowerCase();

        // Maps the lower-cased manufacturer name to a provider group index
        int index = -1;
        // The hash only picks a candidate case; the equals check then confirms it, so another name
        // that shares the hash keeps index -1.
        switch (brand.hashCode()) {
            case -1320380160:
                if (brand.equals(StringGuard.decrypt("5F010A3F233A1C", "0ooOOOo00"))) {
                    index = 3;
                }
                break;
            case -1206476313:
                if (brand.equals(StringGuard.decrypt("581A51472A59", "0o00O00OO"))) {
                    index = 0;
                }
                break;
            case -1106355917:
                if (brand.equals(StringGuard.decrypt("5C55215F395F", "00O0O0oOO"))) {
                    index = 7;
                }
                break;
            case -934971466:
                if (brand.equals(StringGuard.decrypt("42550E035D2A", "00oo0O0Oo"))) {
                    index = 2;
                }
                break;
            case -759499589:
                if (brand.equals(StringGuard.decrypt("17060E205D06", "oooO0oOO0"))) {
                    index = 12;
                }
                break;
            case -151720945:
                if (brand.equals(StringGuard.decrypt("225F440023203D0E", "O00oOOOoo"))) {
                    index = 8;
                }
                break;
            case 120939:
                if (brand.equals(StringGuard.decrypt("353B2A", "OOO0Oo0Oo"))) {
                    index = 4;
                }
                break;
            case 3418016:
                if (brand.equals(StringGuard.decrypt("5F403F00", "00Oo0O0OO"))) {
                    index = 1;
                }
                break;
            case 3540212:
                if (brand.equals(StringGuard.decrypt("3C3C4559", "OO000o0OO"))) {
                    index = 6;
                }
                break;
            case 3620012:
                if (brand.equals(StringGuard.decrypt("39063900", "OoOo0ooOo"))) {
                    index = 11;
                }
                break;
            case 103777484:
                if (brand.equals(StringGuard.decrypt("5D5506151A", "00ooooO0O"))) {
                    index = 10;
                }
                break;
            case 193938747:
                if (brand.equals(StringGuard.decrypt("560A3D1D5D0A003C", "0oOo0ooO0"))) {
                    index = 5;
                }
                break;
            case 1864941562:
                if (brand.equals(StringGuard.decrypt("43515D3C3A5E08", "000OO0oo0"))) {
                    index = 9;
                }
                break;
            default:
                break;
        }

        // Several indices share a provider class: 1 to 3, 4 to 6, and 7 and 8. Index -1 takes the
        // default branch.
        switch (index) {
            case 0:
                return new PackageServiceProvider(context);
            case 1:
            case 2:
            case 3:
                return new PackageIdProvider(context);
            case 4:
            case 5:
            case 6:
                return new ServiceIdProvider(context);
            case 7:
            case 8:
                return new ComponentIdProvider(context);
            case 9:
                return new ClassNameServiceProvider(context);
            case 10:
                return new ProviderQueryProvider(context);
            case 11:
                return new SystemPropertyProvider(context);
            case 12:
                return new ReflectiveIdProvider(context);
            default:
                // Its isSupported is false, so fetchOaid then reports onFailure(false, null).
                return new BaseVendorProvider(context);
        }

    }

    public static boolean isSupported() {
        // May query the package manager or read system properties on each call; the result is not
        // cached.
        return provider.isSupported();
    }

    /**
     * A null callback is ignored. The fetch runs on the calling thread and, for providers that
     * bind a service, blocks until the binder arrives.
     */
    public static void fetchOaid(IdCallback callback) {
        if (callback == null) {
            return;
        }
        provider.fetchId(callback);
    }
}
