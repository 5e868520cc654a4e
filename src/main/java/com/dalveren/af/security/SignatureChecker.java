/*
 * Decides whether the app's signing certificate is one of 14 known hex digests. isSignatureInvalid
 * digests the first signature that PackageManager reports. checkApkSignature opens the installed
 * APK as a zip, parses each entry whose name has a decoded prefix and suffix, and digests the
 * first certificate found in it. Both return true only on an unknown digest, and checkApkSignature
 * also stores that digest in signature. Any exception makes either one return false.
 */
package com.dalveren.af.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dalveren.af.cert.CertParser;
import com.dalveren.af.der.DigestUtils;
import com.dalveren.antifraud.NoOpHelper;
import com.dalveren.antifraud.StringDecoder;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SignatureChecker
{
    /**
     * Matching uses String.equals, so each entry must match digestHex output exactly, including
     * letter case.
     */
    public static final ArrayList<String> knownSignatures;
    private static SignatureChecker instance;
    public String signature;
    
    static {
        knownSignatures = new ArrayList<String>(Arrays.asList(StringDecoder.decode("4732333130444746364241453345413035404432444D3331464734344F343334", "wwuuuuvww"), StringDecoder.decode("3440474F474131473032344F3230424C454335364E4640303144454446454433", "vwwvuvuwv"), StringDecoder.decode("324537463444363633403543404E3536434634414545344130354F324133334F", "wvuvvwuww"), StringDecoder.decode("3545423530454334423446373433474D4E474F45453440324240373447464230", "vvvvvwuwu"), StringDecoder.decode("463342453447334C3146434D4133304D4646344F4D30454436454F3746304546", "uwuuvuuuw"), StringDecoder.decode("4430374C43323334404C453041453442404E433432303440344E464047454C37", "uvvuuvuvv"), StringDecoder.decode("4E45344C45353236314446433331363333424634314D4E473030354234343033", "wvuuwwvuw"), StringDecoder.decode("4C343531374243444F464E4640444340333245414745424634454E4345433330", "uvwuuwwuv"), StringDecoder.decode("4642364231444733373643444231374140414436314731344E43323436413134", "wuuuuuwwv"), StringDecoder.decode("31414E474333433044304F31314031424035443540434F41304E434645364340", "uwwuvwuvw"), StringDecoder.decode("4D33454643444D334331344430333137424D404242474534454040344C474643", "uuvuuuuuu"), StringDecoder.decode("3743414F304047324336314E4E3746453046313433454633334E41403632414D", "uwvwuuvvu"), StringDecoder.decode("46424041424F4141423144464534444F474E4E42324C3033344F4245434F4643", "wwvuuvwvw"), StringDecoder.decode("43434235474034464741444F3246403040443732334F424E424630404F443542", "vvwvuvuuu")));
        SignatureChecker.instance = null;
    }
    
    public SignatureChecker() {
        this.signature = null;
    }
    
    public static boolean isSignatureInvalid(final Context context) {
        try {
            // 64 is PackageManager.GET_SIGNATURES; only the first signature is digested, even when
            // more exist.
            final String digestHex = DigestUtils.digestHex(context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toByteArray());
            new StringBuilder().append(StringDecoder.decode("041C103D16051E4D57", "wuwuwvvww")).append(digestHex);
            NoOpHelper.returnZero();
            // Missing packages and empty signature arrays land in the catch and return false.
            return !SignatureChecker.knownSignatures.contains(digestHex);
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public static SignatureChecker getInstance() {
        if (SignatureChecker.instance == null) {
            synchronized (SignatureChecker.class) {
                if (SignatureChecker.instance == null) {
                    SignatureChecker.instance = new SignatureChecker();
                }
            }
        }
        return SignatureChecker.instance;
    }
    
    /**
     * Every matching entry is checked in zip order. A known digest lets the loop go on, and the
     * first unknown one returns true.
     */
    public final boolean checkApkSignature(final Context context) {
        ZipFile zipFile = null;
        try {
            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            new StringBuilder().append(StringDecoder.decode("16051E2716031F4F57", "wuuwwwwuw")).append(applicationInfo.sourceDir);
            NoOpHelper.returnZero();
            // sourceDir is the path of the installed base APK.
            final File file = new File(applicationInfo.sourceDir);
            zipFile = new ZipFile(file);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = (ZipEntry)entries.nextElement();
                final String name = entry.getName();
                new StringBuilder().append(StringDecoder.decode("101803050C39161A104F56", "uvwwuwwwu")).append(name);
                NoOpHelper.returnZero();
                if (name.startsWith(StringDecoder.decode("3B3221345A3C393159", "vwuuwuwwv")) && name.endsWith(StringDecoder.decode("5B272436", "uuwwuuvvw"))) {
                    final InputStream inputStream = zipFile.getInputStream(entry);
                    new StringBuilder().append(StringDecoder.decode("151004033E1805000125010412161B4F55", "vuvwwvuuu")).append(inputStream);
                    NoOpHelper.returnZero();
                    final byte[] allBytes = DigestUtils.readAllBytes(inputStream);
                    inputStream.close();
                    // Only the first certificate is used; an empty result throws, which is caught
                    // and returns false.
                    final String digestHex = DigestUtils.digestHex(new CertParser(allBytes).getCertificates()[0].getEncoded());
                    new StringBuilder().append(StringDecoder.decode("0602141B1E163E120F3F1910184D55", "vwvwwuuwv")).append(digestHex);
                    NoOpHelper.returnZero();
                    if (!SignatureChecker.knownSignatures.contains(digestHex)) {
                        this.signature = digestHex;
                        return true;
                    }
                }
            }
        }
        catch (Exception ex) {
            new StringBuilder().append(StringDecoder.decode("17061E3513070356120E151006021C18184D56", "vvuvvuwvw")).append(ex.toString());
            NoOpHelper.returnZero();
        }
        finally {
            // Closes the zip on every path, including the early return from inside the loop; an
            // error while closing is ignored.
            if (zipFile != null) {
                try {
                    zipFile.close();
                }
                catch (Exception ex) {
                }
            }
        }
        return false;
    }
}
