/*
 * Fingerprints the first signature the package manager reports for this app and looks it up in
 * SignatureRegistry.knownSignatures. It returns 1 for a known fingerprint, 2 for an unknown one,
 * and -1 when the lookup throws.
 */
package com.dalveren.security.uwvuvwuww.checks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalveren.security.StringDecryptor;
import com.dalveren.antifraud.NoOpHelper;
import com.dalveren.security.uwvuvwuww.encoding.Hex;

public final class PackageSignatureCheck implements Check {
    @Override
    public final int check(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signer is compared; a null or empty signatures array throws and ends
            // in -1.
            byte[] baseSign = packageInfo.signatures[0].toByteArray();
            String result = Hex.fingerprint(baseSign);
            new StringBuilder().append(StringDecryptor.decrypt("051C123F17051F4C56", "vuuwvvwvv")).append(result);
            NoOpHelper.returnZero();
            return SignatureRegistry.knownSignatures.contains(result) ? 1 : 2;
        } catch (Exception e) {
        }
        // Reached only when the try block threw.
        return -1;
    }
}
