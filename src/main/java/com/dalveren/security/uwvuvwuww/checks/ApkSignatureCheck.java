package com.dalveren.security.uwvuvwuww.checks;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dalveren.security.StringDecryptor;
import com.dalveren.security.integrity.DebugLog;
import com.dalveren.security.integrity.cert.CertificateReader;
import com.dalveren.security.uwvuvwuww.encoding.Hex;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Returns 1 when the certificate's fingerprint is listed, 2 when not, -1 on any exception.
 */
public final class ApkSignatureCheck implements Check {
    @Override
    public final int check(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            new StringBuilder().append(StringDecryptor.decrypt("14071E2717031D4F56", "uwuwvwuuv")).append(app.sourceDir);
            DebugLog.trace();
            File apkFile = new File(app.sourceDir);
            ZipFile apkZip = new ZipFile(apkFile);
            Enumeration<? extends ZipEntry> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                new StringBuilder().append(StringDecryptor.decrypt("121B02040E38161B124D55", "wuvvwvwvw")).append(entryName);
                DebugLog.trace();
                // Only the first entry matching both prefix and suffix is read, because the method
                // returns from inside the loop.
                if (entryName.startsWith(StringDecryptor.decrypt("3A322234583F3B305A", "wwvuuvuvu")) && entryName.endsWith(StringDecryptor.decrypt("59242637", "wvuvuwwvw"))) {
                    InputStream is = apkZip.getInputStream(entry);
                    new StringBuilder().append(StringDecryptor.decrypt("151304033C1805000325020412141B4F55", "vvvwuvuuw")).append(is);
                    DebugLog.trace();
                    byte[] data = Hex.readAll(is);
                    CertificateReader certificateReader = new CertificateReader(data);
                    // Only the first certificate in the entry is fingerprinted.
                    byte[] baseSign = certificateReader.getCertificates()[0].getEncoded();
                    String apkSign = Hex.fingerprint(baseSign);
                    new StringBuilder().append(StringDecryptor.decrypt("050314191F153C130C3C18101A4C56", "uvvuvvwvu")).append(apkSign);
                    DebugLog.trace();
                    return SignatureRegistry.knownSignatures.contains(apkSign) ? 1 : 2;
                }
            }
        } catch (Exception e) {
            new StringBuilder().append(StringDecryptor.decrypt("14071D3512040356130D141306031F18184C55", "uwvvwvwvv")).append(e.toString());
            DebugLog.trace();
            return -1;
        }
        // Reached only when no entry matches, giving the same result as a listed fingerprint.
        return 1;
    }
}
