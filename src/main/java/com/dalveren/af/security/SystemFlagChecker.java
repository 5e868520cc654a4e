/*
 * Static probes of device and process state: the debuggable flag, a system value read by
 * reflection, a reflective call on the context, a line of a decoded proc file, and the secure
 * setting for debugging. Each probe returns false when it throws.
 */
package com.dalveren.af.security;

import android.content.Context;
import android.provider.Settings;

import com.dalveren.antifraud.StringDecoder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

public class SystemFlagChecker
{
    private static SystemFlagChecker instance;
    public int flags;
    
    static {
        SystemFlagChecker.instance = null;
    }
    
    public SystemFlagChecker() {
        this.flags = 0;
    }
    
    public static SystemFlagChecker getInstance() {
        if (SystemFlagChecker.instance == null) {
            synchronized (SystemFlagChecker.class) {
                if (SystemFlagChecker.instance == null) {
                    SystemFlagChecker.instance = new SystemFlagChecker();
                }
            }
        }
        return SystemFlagChecker.instance;
    }
    
    public static boolean isDebuggable(final Context context) {
        try {
            // 0x2 is ApplicationInfo.FLAG_DEBUGGABLE.
            if ((context.getApplicationInfo().flags & 0x2) != 0x0) {
                return true;
            }
        }
        catch (Exception ex) {}
        return false;
    }
    
    public static boolean isEmulator() {
        try {
            // Loads a decoded class through Context's own loader, calls its single-String method
            // with a decoded key, and compares the result to a decoded value.
            final Class<?> loadClass = Context.class.getClassLoader().loadClass(StringDecoder.decode("16181105191C1358190458260E0501121B260519051204011E1305", "wvuwvuwvv"));
            final Class[] array = { String.class };
            final Method method = loadClass.getMethod(StringDecoder.decode("121201", "uwuuwwuwu"), (Class<?>[])array);
            method.setAccessible(true);
            final String s = (String)method.invoke(loadClass, StringDecoder.decode("04185813121502101217151A12", "vwvwwwwwu"));
            // A null result makes equals throw; the catch turns that into false.
            if (s.equals(StringDecoder.decode("47", "vvuvwuwwu"))) {
                return true;
            }
        }
        catch (Exception ex) {}
        return false;
    }
    
    public static boolean isSimulated(final Context context) {
        try {
            // Calls a one-String method on the context, then a no-argument method on the returned
            // object; any reflection failure, or a result that is not a Boolean, gives false.
            final Object invoke = Class.forName(StringDecoder.decode("161B11071A1E115814181B01101B035B35181901100D01", "wuuuuwuvw")).getDeclaredMethod(StringDecoder.decode("101302240E06021018241304011E1613", "wvvwwuvuu"), String.class).invoke(context, StringDecoder.decode("1414161204061C151C191E010E", "uwuwwuuwu"));
            return (boolean)invoke.getClass().getDeclaredMethod(StringDecoder.decode("1C0430191715191212", "uwuwvwuwv"), new Class[0]).invoke(invoke, new Object[0]);
        }
        catch (Throwable t) {
            return false;
        }
    }
    
    public static boolean isTraced() {
        try (final BufferedReader bufferedReader = new BufferedReader(new FileReader(StringDecoder.decode("5906071A155905121B1059060117020304", "vvuuvvvww")))) {
            String line;
            do {
                // Reads until a line starts with the decoded prefix. If the text after its first
                // ten characters, trimmed, equals the decoded value, reading goes on; any other
                // value returns true. End of file returns false.
                line = bufferedReader.readLine();
                if (line == null) {
                    return false;
                }
            } while (!line.startsWith(StringDecoder.decode("220416161307251F114C", "vvwuvuuvu"))
                    || line.substring(10).trim().equals(StringDecoder.decode("45", "uwwwwuwwu")));
            return true;
        }
        catch (Exception ex2) {
            return false;
        }
    }
    
    public static boolean isAdbEnabled(final Context context) {
        try {
            // An absent setting reads as the default 0; any positive value counts as enabled.
            if (Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode("1713152A13181715191313", "vwwuvvvwu"), 0) > 0) {
                return true;
            }
        }
        catch (Exception ex) {}
        return false;
    }
}
