/*
 * Holds the data shared by the checks: fingerprint strings, native library names and the
 * CheckType-to-Check map. All three are built when the class initialises, with each string
 * decrypted at that point. runCheck runs one check and turns a null check into -1, the same code a
 * failing check returns.
 */
package com.dalveren.security.uwvuvwuww.checks;

import android.content.Context;

import com.dalveren.security.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class SignatureRegistry {
    /**
     * Because a null check also yields -1, a caller cannot tell a missing check from one that
     * threw.
     */
    public static int runCheck(Check check, Context context) {
        if (check != null)
            return check.check(context);
        else
            return -1;
    }
    /**
     * Compared by contains against Hex.fingerprint output, so matching is exact string equality.
     */
    public static final ArrayList<String> knownSignatures = new ArrayList<String>(Arrays.asList(
            StringDecryptor.decrypt("4F46374F47373336304545403033343233434737324E4C453130344337373331", "vuvvuuwuv"),
            StringDecryptor.decrypt("3544433630474334413447363733454D4E444F44443740304240343446474130", "vwwuvuuwv"),
            StringDecryptor.decrypt("463140453445304E3146414F4133324E4446344D4F30454635474F3744324546", "uuwuvwvww"),
            StringDecryptor.decrypt("4730364F41313335404F453142473742414E403433333643344F464347444F35", "vvwvwuuwv"),
            StringDecryptor.decrypt("4F373431344342464E454D4740474241313346424645414735474F4046423333", "vuvuvvvww"),
            StringDecryptor.decrypt("4633303332464444344340463147433337424533474F3133454536354E373136", "vvvwwwuuu"),
            StringDecryptor.decrypt("3442464C444231463332364E3133414C444035344F4543333145464444444730", "vuvuvuuvu"),
            StringDecryptor.decrypt("334534473446353431413540414E3735414435414644344333374D334130324F", "vvvwvuvuu")
    ));

    /**
     * Matched against lower-cased file names from the native library directory.
     */
    public static final ArrayList<String> knownNativeLibraries = new ArrayList<String>(Arrays.asList(
            StringDecryptor.decrypt("1B1E17160505141B1919120759061A", "wwuwuuwwv"),
            StringDecryptor.decrypt("191C17041418121D181A1E5B041A", "uuuwuvvuw"),
            StringDecryptor.decrypt("1A1F17061418131D19191D581B14021E031358051A", "vvuuuvwuv")
    ));

    /**
     * A CheckType without an entry gives null from get, which runCheck maps to -1.
     */
    public static final Map<CheckType, Check> checksByType = new CheckMap();
}
