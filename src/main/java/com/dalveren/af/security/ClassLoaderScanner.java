/*
 * Scans the running process for known markers in three ways. checkProcMaps joins the lines of a
 * decoded file path and looks for any of three decoded marker strings. checkStackTrace looks for a
 * decoded class name among the frames of the current call stack. checkClassLoaders looks through
 * the dex path entries of the system class loader, this class's loader and both their parents for
 * a string the caller passes in. Each check returns true at its first hit and writes a label to
 * matchedName on the shared getInstance object. Any exception makes a check report false.
 */
package com.dalveren.af.security;

import com.dalveren.antifraud.NoOpHelper;
import com.dalveren.antifraud.StringDecoder;

import dalvik.system.BaseDexClassLoader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ClassLoaderScanner
{
    private static ClassLoaderScanner instance;
    /**
     * Decoded strings that checkProcMaps tries in this order; the first one found decides the
     * label.
     */
    private static String[] markers;
    /**
     * Set only on a hit, and left unchanged by a miss, so after several checks it holds the label
     * from the latest successful one.
     */
    public String matchedName;
    
    static {
        ClassLoaderScanner.instance = null;
        ClassLoaderScanner.markers = new String[] { StringDecoder.decode("2F061A051012", "wvuvuvuwv"), StringDecoder.decode("0E051A041313", "vuuwvwwuw"), StringDecoder.decode("050215040305170310", "vwwwwwvwu") };
    }
    
    public ClassLoaderScanner() {
        this.matchedName = null;
    }
    
    /**
     * Returns false at once for a null loader, such as the null parent of a boot-level loader, and
     * for any loader that is not a BaseDexClassLoader.
     */
    private boolean checkLoader(final ClassLoader classLoader, final String s) {
        if (classLoader == null) {
            return false;
        }
        if (!(classLoader instanceof BaseDexClassLoader)) {
            return false;
        }
        try {
            final Class<?> forName = Class.forName(StringDecoder.decode("111719031C1D59060C060210185B32120D2514021D391C0503", "uvuuuvwuu"));
            final Method method = Class.forName(StringDecoder.decode("12161A011E1C59060F0503131A5933120D2617031E3B1E040351331A121B121903", "vwvwwwwuv")).getMethod(StringDecoder.decode("01192603071C1B12", "uvuwuuuuu"), (Class[])new Class[0]);
            final Field declaredField = forName.getDeclaredField(StringDecoder.decode("12120D3019131A131B0204", "vwuuuvwvu"));
            declaredField.setAccessible(true);
            final Field declaredField2 = BaseDexClassLoader.class.getDeclaredField(StringDecoder.decode("0614031D3B1F0402", "vuwuwvwvu"));
            declaredField2.setAccessible(true);
            // Reads a private field of BaseDexClassLoader, then an array field inside that value.
            // Each element is asked for a string through the no-argument method looked up on the
            // second decoded class.
            final Object[] array = (Object[])declaredField.get(declaredField2.get(classLoader));
            for (int length = array.length, i = 0; i < length; ++i) {
                final String s2 = (String)method.invoke(array[i], new Object[0]);
                // Matches s as given or in lower case, so s "Foo" hits an entry containing "foo"
                // but not one containing "FOO". The label written is a fixed decoded string, not
                // s.
                if (s2 != null && (s2.contains(s) || s2.contains(s.toLowerCase()))) {
                    StringDecoder.decode("0E071A061013551213021216011013551F185613100D0516011E", "vwuuuwuvv");
                    NoOpHelper.returnZero();
                    this.matchedName = StringDecoder.decode("0F0618061012580516031E1B1C0602", "wvwuuvuuw");
                    return true;
                }
            }
        }
        catch (Throwable t) {}
        return false;
    }
    
    /**
     * Creates the instance lazily on the first call; the check inside the lock stops two racing
     * callers from each making one.
     */
    public static ClassLoaderScanner getInstance() {
        if (ClassLoaderScanner.instance == null) {
            synchronized (ClassLoaderScanner.class) {
                if (ClassLoaderScanner.instance == null) {
                    ClassLoaderScanner.instance = new ClassLoaderScanner();
                }
            }
        }
        return ClassLoaderScanner.instance;
    }
    
    public final boolean checkProcMaps() {
        try (final BufferedReader bufferedReader = new BufferedReader(new FileReader(StringDecoder.decode("59070419155A04121A10581B170606", "vwvvvuwwv")))) {
            final StringBuilder sb = new StringBuilder();
            while (true) {
                final String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Lines are appended without a separator, so a marker can match across a line
                // break: "ab" followed by "cd" becomes "abcd", which contains "bc".
                sb.append(line);
            }
            for (final String s : ClassLoaderScanner.markers) {
                if (sb.toString().contains(s)) {
                    this.matchedName = s;
                    return true;
                }
            }
            return false;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public final boolean checkStackTrace() {
        try {
            // Throwing and catching at once is a way to capture the current call stack.
            throw new Exception("");
        }
        catch (Exception ex) {
            try {
                final StackTraceElement[] stackTrace = ex.getStackTrace();
                for (int length = stackTrace.length, i = 0; i < length; ++i) {
                    final StackTraceElement stackTraceElement = stackTrace[i];
                    // The class name must match in full, ignoring case; a frame whose class name
                    // only contains it does not count.
                    if (stackTraceElement != null && stackTraceElement.getClassName().equalsIgnoreCase(StringDecoder.decode("12125B071A170358141813071A1C115B0E05190410115B2D051906131337071C111213", "vwuuuuuvu"))) {
                        this.matchedName = StringDecoder.decode("060316141D0204171410", "uwwwvvvvw");
                        return true;
                    }
                }
            }
            catch (Exception ex2) {
                return false;
            }
            return false;
        }
    }
    
    public final boolean checkClassLoaders(final String s) {
        try {
            // Loaders are tried in a fixed order: system, its parent, this class's loader, its
            // parent.
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            if (this.checkLoader(classLoader, s)) {
                return true;
            }
            if (this.checkLoader(classLoader.getParent(), s)) {
                return true;
            }
            final ClassLoader classLoader2;
            classLoader = (classLoader2 = ClassLoaderScanner.class.getClassLoader());
            if (this.checkLoader(classLoader2, s)) {
                return true;
            }
            if (this.checkLoader(classLoader.getParent(), s)) {
                return true;
            }
        }
        catch (Exception ex) {
            return false;
        }
        return false;
    }
}
