/*
 * Finds the installed APK's path, opens it as a zip archive and scans its entries for the first
 * one whose name starts and ends with two decrypted strings. That entry's bytes go to CertParser,
 * and the first certificate is reduced with Hex.fingerprint and looked up in
 * SignatureRegistry.knownSignatures. It returns 1 for a known fingerprint, 2 for an unknown one,
 * -1 if anything throws, and 1 if no entry matches.
 */
package com.dalveren.security.uwvuvwuww.checks;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dalveren.security.StringDecryptor;
import com.dalveren.antifraud.NoOpHelper;
import com.dalveren.af.cert.CertParser;
import com.dalveren.security.uwvuvwuww.encoding.Hex;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkSignatureCheck implements Check {
    @Override
    public final int check(Context context) {
        try {
            // Flags 0 asks for no extra package data; only sourceDir is read from the result.
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            new StringBuilder().append(StringDecryptor.decrypt("14071E2717031D4F56", "uwuwvwuuv")).append(app.sourceDir);
            NoOpHelper.returnZero();
            File apkFile = new File(app.sourceDir);
            // try-with-resources closes the archive on every exit, including the return from
            // inside the loop.
            try (ZipFile apkZip = new ZipFile(apkFile)) {
            Enumeration<? extends ZipEntry> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                new StringBuilder().append(StringDecryptor.decrypt("121B02040E38161B124D55", "wuvvwvwvw")).append(entryName);
                NoOpHelper.returnZero();
                // The method returns on the first matching entry, so any later entries with
                // matching names are never examined.
                if (entryName.startsWith(StringDecryptor.decrypt("3A322234583F3B305A", "wwvuuvuvu")) && entryName.endsWith(StringDecryptor.decrypt("59242637", "wvuvuwwvw"))) {
                    InputStream is = apkZip.getInputStream(entry);
                    new StringBuilder().append(StringDecryptor.decrypt("151304033C1805000325020412141B4F55", "vvvwuvuuw")).append(is);
                    NoOpHelper.returnZero();
                    byte[] data = Hex.readAll(is);
                    CertParser certificateReader = new CertParser(data);
                    // Only the first certificate is compared; an empty array throws here and the
                    // catch below turns that into -1.
                    byte[] baseSign = certificateReader.getCertificates()[0].getEncoded();
                    String apkSign = Hex.fingerprint(baseSign);
                    new StringBuilder().append(StringDecryptor.decrypt("050314191F153C130C3C18101A4C56", "uvvuvvwvu")).append(apkSign);
                    NoOpHelper.returnZero();
                    // Exact string match on the fingerprint, so its case and any separators must
                    // be the same as in the registry.
                    return SignatureRegistry.knownSignatures.contains(apkSign) ? 1 : 2;
                }
            }
            }
        } catch (Exception e) {
            new StringBuilder().append(StringDecryptor.decrypt("14071D3512040356130D141306031F18184C55", "uwvvwvwvv")).append(e.toString());
            NoOpHelper.returnZero();
            return -1;
        }
        // Reached only when no entry name matched, and that case is reported the same as a known
        // signature.
        return 1;
    }
}
