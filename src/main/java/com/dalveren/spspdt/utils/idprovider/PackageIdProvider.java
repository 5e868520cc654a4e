/*
 * Builds a request to a vendor identifier service that also identifies the caller.
 * createRequestParcel writes an interface token, then this app's package name, a hex digest of its
 * first signing certificate, and a fixed tag string. isSupported requires a named package to be
 * installed with a version code of at least 1. createServiceIntent targets an explicit component
 * and also sets an action. The private helpers return null instead of throwing, so a parcel is
 * still built with null entries when the context or the signature lookup fails.
 */
package com.dalveren.spspdt.utils.idprovider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtils2;

import java.security.MessageDigest;

public class PackageIdProvider extends BaseVendorProvider {
    public PackageIdProvider(Context context) {
        super(context);
    }

    private String getVendorTag() {
        return StringGuard.decrypt(
                "201A790B",
                "oO0Ooo00o"
        );
    }

    /**
     * Returns null when no signature can be read or the digest algorithm is unavailable. A null
     * context also ends here, because the exception it causes is caught.
     */
    private String getSignatureHash() {
        Signature[] signatures = null;
        try {
            signatures = context
                    .getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(), PackageManager.GET_SIGNATURES
                    ).signatures;
        } catch (Throwable t) {
            LogUtils2.logWarnStackTrace(t);
            t.printStackTrace();
        }
        if (signatures == null || signatures.length <= 0) {
            return null;
        }
        // Only the first signature is hashed, so an app signed with several certificates is
        // identified by whichever one the platform lists first.
        byte[] signatureByteArray = signatures[0].toByteArray();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(
                    StringGuard.decrypt(
                            "63277101",
                            "0o00oOOOO"
                    )
            );
            if (messageDigest != null) {
                byte[] digest = messageDigest.digest(signatureByteArray);
                // Lower-case hex, two digits per byte
                StringBuilder hash = new StringBuilder();
                for (byte b : digest) {
                    // Adding 0x100 forces three hex digits, so substring(1, 3) keeps two and
                    // preserves a leading zero. For example, byte 0x0A becomes 0x10A, then "10a",
                    // then "0a". Byte -1 masks to 0xFF, becomes 0x1FF, then "1ff", then "ff".
                    String hexString = Integer.toHexString(0x0100 + (b & 0x00FF)).substring(1, 3);
                    hash.append(hexString);
                }
                return hash.toString();
            }
        } catch (Throwable t) {
            LogUtils2.logWarnStackTrace(t);
            t.printStackTrace();
        }
        return null;
    }

    private String getPackageName() {
        return context != null ? context.getPackageName() : null;
    }

    @Override
    public Parcel createRequestParcel() {
        final Parcel parcel = super.createRequestParcel();

        String descriptor = StringGuard.decrypt(
                "2C205D41272A493B2E3F615F1F2A21592B610600400A210674",
                "OO0oOO0OO"
        );
        parcel.writeInterfaceToken(descriptor);
        // Parcel values are read back in the order they are written, so the package name, hash and
        // tag must keep this sequence after the token. A null string is written as a null marker
        // rather than skipped.
        parcel.writeString(getPackageName());
        parcel.writeString(getSignatureHash());
        parcel.writeString(getVendorTag());

        return parcel;
    }

    @Override
    public boolean isSupported() {
        boolean isSupport = false;

        try {
            if (context != null) {
                PackageInfo packageInfo = context
                        .getPackageManager()
                        .getPackageInfo(StringGuard.decrypt(
                                "5320021E270A36442E406100402A012654",
                                "0Oo0OoO0O"
                        ), 0);
                long versionCode = 0;
                // getLongVersionCode exists from API 28 (P) onward; older releases only have the
                // int versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    //noinspection deprecation
                    versionCode = packageInfo.versionCode;
                }

                // A version code below 1 counts as unsupported even when the package is installed.
                if (
                        packageInfo != null &&
                                versionCode >= 1L
                ) {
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

        ComponentName componentName = new ComponentName(StringGuard.decrypt(
                "53200241580A4944514061001F55015954",
                "0Ooo0o000"
        ), StringGuard.decrypt(
                "53205D1E070A49442E40615F400A01595461792B555E1B0656491C553D46590C0A",
                "0O00oo00O"
        ));
        // The explicit component decides which service is targeted; the action set below is
        // delivered with the intent as well.
        intent.setComponent(componentName);

        String action = StringGuard.decrypt(
                "2E2C3B59005E412C002261275516440E3F41203F2A5E065441003F0A0110792B6F3C0A3D19060C75",
                "OOO0o0oOo"
        );
        intent.setAction(action);

        return intent;
    }
}
