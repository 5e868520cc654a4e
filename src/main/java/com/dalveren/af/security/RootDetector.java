/*
 * Reports whether the device looks rooted. Unless skipCommands is true, it first runs each decoded
 * command and treats any non-empty first line of output as proof. It then checks whether any
 * decoded file path exists. A failure during the command phase ends that phase but still falls
 * through to the path checks. Returns false only when both phases find nothing.
 */
package com.dalveren.af.security;

import com.dalveren.antifraud.NoOpHelper;
import com.dalveren.antifraud.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public final class RootDetector {
    /**
     * Commands tried in array order; the first one that prints something ends the whole check.
     */
    private static String[] rootCommands = {StringDecoder.decode("001D1C141D550600", "wuuwuuuuw"), StringDecoder.decode("071855191F0502570616161E14111305570A57120710065605020612070600", "wuuuvvvwv"), StringDecoder.decode("0518571B1F0403570714161C16111204570B551205120657040207100702041305", "uuwwvwwww"), StringDecoder.decode("051B551B1F0401560514151E16111206560955110712065714181107191C13580400", "uvuwvwuvu"), StringDecoder.decode("071856191F0501560716161D14111306560B57120410065601131A0707191A0204101B1801101C17", "wuvuvvuvw"), StringDecoder.decode("061B561A1C0602550717151D17121005550B5611041305551906592C0F111901103F1B1E02", "vvvvuuvuw"), StringDecoder.decode("061A561B1C0603550517141D161210045509561004120555041400041E1D590600150601041602125B38245147", "vwvwuuwuu"), StringDecoder.decode("0518571B1E0501570614161C16101306570A5512051207560D0719061013", "uuwwwvuwv")};

    private static String[] rootPaths = {StringDecoder.decode("5A050E06011218580E171F195A1116101A191B0502", "uvwuuwuwv"), StringDecoder.decode("59050C0503101B5A1002155A1F191C025B11594F4C250205130726233214131A1A18", "vvuvwuvuu"), StringDecoder.decode("58040C0601101A581607075A2600051205020412075B14051C", "wwuuuuwww"), StringDecoder.decode("5A04171F1B580502", "uwuvuwvwv"), StringDecoder.decode("5A060C0501101858171C1B5A0500", "uuuvuuuwu"), StringDecoder.decode("58040F0602121B5A0E151E185A0502", "wwvuvwvuv"), StringDecoder.decode("5811140114591B1A1616195A0D171F195A0602", "wuuuuvwuu"), StringDecoder.decode("5813160117581A1916161B58171F19590500", "wwwuvwvvu"), StringDecoder.decode("58050F0602121B590413590E171F19590502", "wvvuvwvvw"), StringDecoder.decode("58040C0503101A59171E195A10161C1B051411125A0502", "wwuvwuwvu"), StringDecoder.decode("58121603145A1B1916161A580400", "wvwwuuwvu"), StringDecoder.decode("58040058141C1B580402", "wwuwvuuww")};

    public static boolean isRooted(boolean skipCommands) {
        if (!skipCommands) {
            try {
                for (final String command : RootDetector.rootCommands) {
                    new StringBuilder().append(StringDecoder.decode("161B133B1F19134C55", "uvwwvwvvu")).append(command);
                    NoOpHelper.returnZero();
                    // Runtime.exec(String) splits the command on whitespace. A missing program
                    // throws here, which skips every later command.
                    final Process process = Runtime.getRuntime().exec(command);
                    new StringBuilder().append(StringDecoder.decode("050519161305054D56", "uwvuvvvwv")).append(process);
                    NoOpHelper.returnZero();
                    final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    try {
                        new StringBuilder().append(StringDecoder.decode("15031110120710132712171313054F55", "wvwvwuuwu")).append(bufferedReader);
                        NoOpHelper.returnZero();
                        // Only the first line of standard output is read; standard error is
                        // ignored.
                        final String line = bufferedReader.readLine();
                        new StringBuilder().append(StringDecoder.decode("1A1C19124C55", "vuwwvuuvv")).append(line);
                        NoOpHelper.returnZero();
                        // Null, meaning no output at all, and an empty first line both count as no
                        // hit.
                        if (line != null && !line.isEmpty()) {
                            return true;
                        }
                    }
                    finally {
                        // Runs on every path, including the early return true, so each started
                        // process is destroyed and its reader closed.
                        process.destroy();
                        bufferedReader.close();
                    }
                }
            }
            catch (Exception ex) {
                // Any exception from one command abandons all the remaining commands.
                new StringBuilder().append(StringDecoder.decode("330D141306031C18194C55", "vuwvvwuww")).append(ex.toString());
                NoOpHelper.returnZero();
            }
        }
        try {
            for (final String s2 : RootDetector.rootPaths) {
                // exists() is true for directories as well as files.
                if (new File(s2).exists()) {
                    return true;
                }
            }
        }
        catch (Exception ex2) {}
        return false;
    }
}
