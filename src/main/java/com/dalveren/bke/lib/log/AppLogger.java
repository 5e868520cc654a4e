/*
 * Central logging path. When consoleOutput is set, each level method prints the raw format to
 * System.out and stops. Otherwise it makes sure the message key is ready and drops the call if
 * LogLevel2 rejects the level. It then formats the message, passes it through decryptMessage,
 * prepends logPrefix and sends it to the current printer, with levels numbered 0 (verbose) through
 * 4 (error). Warn and error also write straight to Logcat and report their own failures under
 * "MLog", while the lower levels swallow failures silently.
 */
package com.dalveren.bke.lib.log;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.bke.lib.utils.util.CipherHelper;
import com.dalveren.bke.lib.utils.util.XxteaCipher;

import java.io.UnsupportedEncodingException;

// 日志调试辅助类, 可控制输出的日志
public class AppLogger {

    /**
     * When true, every level method prints the tag and the unformatted format to System.out and
     * returns before key setup, level filtering or decryption.
     */
    public static boolean consoleOutput = false;  // 是否打印到控制台
    /**
     * Passed as the key argument to CipherHelper.decrypt when initKey derives decryptedKey; a
     * change takes effect only before the first successful initKey.
     */
    public static String rsaPublicKey="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDONeB6FVJUuYYpz6Is3Sy8pUof+KrO2tgjXxtTEmBOvFpsdh5GpV3ePWkUFJ9lmmzR/afU3iqm0xGqBcJyZxAgeAXcQHZe6cl2tBxtT3qe9MqT0SRuoGNcxrlEeN2wcpdK1m8TlsOT2Z70I1FlFs2g1rZ2aq+PCp74UQB89BrFHwIDAQAB";
    public static String logPrefix = "<<seabank>> ";
    /**
     * Receives every formatted message; when it is null the printer path is skipped, though warn
     * and error still reach Logcat directly.
     */
    public static LogPrinter printer = new LogcatPrinter();


    /**
     * Volatile, so a key set by initKey under the class lock is seen by threads that call
     * decryptMessage without taking that lock.
     */
    public static volatile String decryptedKey = null; //解密后的密钥

    /**
     * Defaults to true, so decryptMessage returns messages unchanged until this is cleared.
     */
    public static boolean skipDecrypt=true; //是否跳过解密

    public static void setSkipDecrypt(boolean skipDecrypt) {
        AppLogger.skipDecrypt = skipDecrypt;
    }

    public static void setPrinter(LogPrinter aPrinter) {
        printer = aPrinter;
    }

    static public void debug(String tag, String format, Object... args) {
       logDebug(tag, format, args);
    }

    static public void info(String tag, String format, Object... args) {
        logInfo(tag , format, args);
    }

    static public void warn(String tag, String format, Object... args) {
        logWarn(tag, format, args);
    }

    @SuppressWarnings("unused")
    static public void error(final String tag, final String format, final Object... args) {
        logError(tag, format, args);
    }

    //---------------------------------------------------------------------------
    public static void logVerbose(String tag, String format, Object... args)
    {
        if (consoleOutput) {
            System.out.println(tag + " ... " + format);
            return;
        }

        initKey();

        // initKey runs before this filter, so even a suppressed level triggers key setup.
        if (!LogLevel2.isLoggable(0)) {
            return;
        }

        String fullMessage;
        // A failure in formatting, decryption or the printer drops the message silently here; only
        // warn and error report such failures.
        try {
            // String.format runs only when args are given, so a plain message containing '%'
            // passes through untouched instead of being parsed as a format.
            if (args != null && args.length > 0) {
                format = decryptMessage(String.format(format, args));
            } else {
                format = decryptMessage(format);
            }
            fullMessage = logPrefix + format;

            if (printer != null) {
                printer.logV(tag, fullMessage, null);
            }
        } catch (Exception e) {
            // nothing
        }
    }

    // for debug mode only
    public static void logDebug(String tag, String format, Object... args)
    {
        if (consoleOutput) {
            System.out.println(tag + " ... " + format);
            return;
        }

        initKey();

        if (!LogLevel2.isLoggable(1)) {
            return;
        }

        String fullMessage = null;
        try {
            if (args != null && args.length > 0) {
                format = decryptMessage(String.format(format, args));
            } else {
                format = decryptMessage(format);
            }
            fullMessage = logPrefix + format;

            if (printer != null) {
                printer.logD(tag, fullMessage, null);
            }
        } catch (Exception e) { 
            // nothing
        }
    }

    // for info mode only
    public static void logInfo(String tag, String format, Object... args)
    {
        if (consoleOutput) {
            System.out.println(tag + " ... " + format);
            return;
        }

        initKey();

        if (!LogLevel2.isLoggable(2)) {
            return;
        }

        String fullMessage = null;
        try {
            if (args != null && args.length > 0) {
                format = decryptMessage(String.format(format, args));
            } else {
                format = decryptMessage(format);
            }
            fullMessage = logPrefix + format;

            if (printer != null) {
                printer.logI(tag, fullMessage, null);
            }

        } catch (Exception e) {
            // nothing
        }
    }

    // for warn mode only
    public static void logWarn(String tag, String format, Object... args)
    {
        if (consoleOutput) {
            System.out.println(tag + " ... " + format);
            return;
        }

        initKey();

        if (!LogLevel2.isLoggable(3)) {
            return;
        }

        String fullMessage = null;
        try {
            if (args != null && args.length > 0) {
                format = decryptMessage(String.format(format, args));
            } else {
                format = decryptMessage(format);

            }
            fullMessage = logPrefix + format;

            if (printer != null) {
                printer.logW(tag, fullMessage, null);
            }
            // Written to Logcat in addition to the printer, so with the default LogcatPrinter a
            // warning appears twice.
            Log.w(tag, fullMessage);

        } catch (Exception e) {
            // Failures are reported at info level under "MLog" instead of being swallowed.
            Log.i("MLog", e.toString());
        }
    }

    // for error mode only
    public static void logError(String tag, String format, Object... args)
    {
        if (consoleOutput) {
            System.out.println(tag + " ... " + format);
            return;
        }

        initKey();

        if (!LogLevel2.isLoggable(4)) {
            return;
        }

        String fullMessage = null;
        try {
            if (args != null && args.length > 0) {
                format = decryptMessage(String.format(format, args));
            } else {
                format = decryptMessage(format);
            }
            fullMessage = logPrefix + format;

            if (printer != null) {
                printer.logE(tag, fullMessage, null);
            }

            Log.e(tag, fullMessage);

        } catch (Exception e) {
            Log.i("MLog", e.toString());
        }
    }

    public static boolean isLoggable(int level) {
        return LogLevel2.isLoggable(level);
    }

    /**
     * 解密字符串
     */
    public static String decryptMessage(String ciphertext){
        if (skipDecrypt){
            return ciphertext;
        }
        try {
            // Only UnsupportedEncodingException is caught here; any other exception from the
            // cipher reaches the caller's catch, which drops the message.
            return XxteaCipher.decryptToHex(ciphertext, "utf-8",decryptedKey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return ciphertext;
        }
    }

    public static void reset() {
    }

    /**
     * Synchronized so that concurrent first calls derive the key once; while decryptedKey stays
     * empty, for example after CipherHelper throws, every log call tries again.
     */
    public static synchronized void initKey(){
        if (TextUtils.isEmpty(decryptedKey)){
            try{
                decryptedKey = CipherHelper.decrypt("H+bK3rO8CkvPbyX5FE3o49eG11Z1Het6ZmhScdm8kxmfKyAsyenX98uPGb2Yp6sSNrxoBZ7u6xr1Y66fnk9sCiV5gHHXThoSDO+GC/OX812/URwG0OFWS3ZWwuQUeZQmOryyKQl3zwORPH16QDKQgn/q9hgHhLbYZMy6Vcn4m8Y=", rsaPublicKey);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
