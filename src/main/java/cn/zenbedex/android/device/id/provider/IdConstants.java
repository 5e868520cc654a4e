/*
 * Holds string constants for the identifier providers, each produced once at class initialization
 * by this class's own decode routine.
 */
package cn.zenbedex.android.device.id.provider;

public class IdConstants {
    public static final String ID_PROVIDER_AUTHORITY = decode("",104);

    public static final String ID_PROVIDER_CLASS = decode("", 69);

    public static final String ID_SERVICE_ACTION = decode("", 123);

    public static final String ID_SERVICE_PACKAGE = decode("", 86);

    public static final String ID_METHOD_NAME = decode("",74);

    public static final String ID_URI = decode("", 71);

    public static final String ID_COLUMN = decode("", 102);

    public static final String ID_SELECTION = decode("", 1);

    /**
     * Decodes an obfuscated hex string; returns an empty string on failure.
     */
    public static String decode(String str,int seed){
        String ret="";
        byte[] byteArray;
        try {
            int tempLen = str.length() / 2;
            char[] tempChars = str.toCharArray();

            byteArray = new byte[tempLen];
            // Each two characters form one byte, high nibble first; an odd trailing character is
            // ignored because tempLen rounds down.
            for (int i = 0; i < tempLen; i++){
                byteArray[i] = (byte) ((ret.indexOf(tempChars[2 * i]) << 4) | ret.indexOf(tempChars[2 * i + 1]));
            }

            // The mask differs from the providers' decode methods: for ID_PROVIDER_AUTHORITY's
            // seed 104 it is 104 ^ 117 = 29, while the first byte uses only the fixed 63.
            int mask = seed ^ 117;
            int k = 0;
            byteArray[k] = (byte) (byteArray[k] ^ 63);
            byte temp = byteArray[k];

            for (k = 1; k < tempLen; k++) {
                byte tmp2 = byteArray[k];
                byteArray[k] = (byte) (byteArray[k] ^ temp);
                byteArray[k] = (byte) (byteArray[k] ^ mask);
                temp = tmp2;
            }
            ret = new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
