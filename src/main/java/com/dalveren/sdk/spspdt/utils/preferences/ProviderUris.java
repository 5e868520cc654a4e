/*
 * Holds string constants for provider URI segments and value keys, each decrypted once when the
 * class is first loaded. It also offers one helper that turns a context into the URI prefix which
 * SpProviderStore puts before every type segment and key.
 */
package com.dalveren.sdk.spspdt.utils.preferences;

import android.content.Context;

import com.dalveren.sdk.spspdt.StringGuard;

public class ProviderUris {
    final static public String uriPrefix = StringGuard.decrypt("2C5F5E3B0A011B754060","O00OoooOo");
    final static public String slash = StringGuard.decrypt("60","OO00Oo00o");
    final static public String booleanPath = StringGuard.decrypt("431B42595E28303C5544","0o000OoO0");
    final static public String floatPath = StringGuard.decrypt("433B42592157","0O00O0OOo");
    final static public String intPath = StringGuard.decrypt("06013B","ooOoOO0oO");
    final static public String longPath = StringGuard.decrypt("23005E08","Oo0oO0OOo");
    final static public String stringSetPath = StringGuard.decrypt("29035F513B","Oo00OOOoo");
    final static public String stringPath = StringGuard.decrypt("525F5F5C0A5121","0000o0OO0");
    final static public String valueKey = StringGuard.decrypt("4651231A2A","00OoOOOoo");
    final static public String intKey = StringGuard.decrypt("213A0303","OOoo0ooOO");
    final static public String booleanKey = StringGuard.decrypt("2C5F213B0E0621","O0OOooOOO");
    final static public String getAllPath = StringGuard.decrypt("532355515E","0O000OOoo");
    final static public String clearPath = StringGuard.decrypt("572A1B6F2E5C03","0Oo0O0oOo");
    final static public String typePath = StringGuard.decrypt("0C1A421C201D6F210E020A","oo0oOo0Oo");
    final static public String keyPath = StringGuard.decrypt("2C1A423C5F42301B163F0A","Oo0O00ooo");
    final static public String valuePath = StringGuard.decrypt("0C3A423C003D10462E033A55","oO0OoOO0O");

    /**
     * Concatenates the decrypted prefix, the package name of the given context and a decrypted
     * suffix. Resolver calls built on this prefix reach the provider only when the result matches
     * the authority the provider is published under.
     */
    public static String buildUriPrefix(Context context){
        return uriPrefix + context.getPackageName() + StringGuard.decrypt("6123260D41433C","OOOoo0Oo0");
    }
}
