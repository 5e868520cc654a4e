/*
 * Lists the files in the app's native library directory and returns 2 as soon as one file name is
 * found in SignatureRegistry.knownNativeLibraries. If the scan finds no match it returns 1, and if
 * the package lookup throws it returns -1.
 */
package com.dalveren.security.uwvuvwuww.checks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalveren.security.StringDecryptor;
import com.dalveren.antifraud.NoOpHelper;

import java.io.File;

public final class NativeLibraryCheck implements Check {
    @Override
    public final int check(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            String nativeLibraryPath = applicationInfo.nativeLibraryDir;
            File nativeLibraryDirectory = new File(nativeLibraryPath);
            // listFiles gives null when the path is not a readable directory; that case skips the
            // loop and returns 1.
            File[] files = nativeLibraryDirectory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // Subdirectories and other non-regular entries are ignored.
                    if (files[i].isFile()) {
                        String name = files[i].getName();
                        // Names are lower-cased before lookup, so registry entries only match if
                        // they are stored in lower case.
                        name = name.toLowerCase();
                        if (SignatureRegistry.knownNativeLibraries.contains(name)) {
                            return 2;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            new StringBuilder().append(StringDecryptor.decrypt("2519391F040321161256130D151207011E1A184C55", "vvuvwwuwu")).append(ex.toString());
            NoOpHelper.returnZero();
            return -1;
        }
        return 1;
    }
}
