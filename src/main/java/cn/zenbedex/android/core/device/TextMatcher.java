package cn.zenbedex.android.core.device;

import android.text.TextUtils;

public class TextMatcher {
    // 保存匹配词
    private static final String matchText = decodeString("",115);

    /**
     * 确定textToMatch中是否包括匹配词
     */
    public static boolean containsMatchText(String textToMatch) {
        return !TextUtils.isEmpty(textToMatch) && textToMatch.contains(matchText);
    }
    public static String decodeString(String encodeStr, int key) {
        try
        {
            int length = encodeStr.length() / 2;
            char hexChars[] = encodeStr.toCharArray();
            byte[] d = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                d[i] = (byte) ("".indexOf(hexChars[pos]) << 4 | ""
                        .indexOf(hexChars[pos + 1]));
            }
            int charsLen = d.length;
            int offset = 0x6f;
            int secretKey = key ^ 0x5c;
            d[0] ^= offset;
            byte temp = d[0];
            for (int i=1; i<charsLen; i++)
            {
                byte t = d[i];
                d[i] = (byte) (d[i] ^ temp ^ secretKey);
                temp = t;
            }
            return new String(d, "");
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return "";
    }
}
