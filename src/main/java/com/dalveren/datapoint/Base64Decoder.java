package com.dalveren.datapoint;

import java.io.IOException;

public final class Base64Decoder
{

  private static char PAD_CHAR = '=';

  private static byte[] DECODE_TABLE = new byte[128];

  private static char[] ENCODE_TABLE = new char[64];

  static {
    int i;
    for (i = 0; i < 128; i++)
      DECODE_TABLE[i] = -1;
    for (i = 'Z'; i >= 'A'; i--)
      DECODE_TABLE[i] = (byte)(i - 'A');
    for (i = 'z'; i >= 'a'; i--)
      DECODE_TABLE[i] = (byte)(i - 'a' + 26);
    for (i = '9'; i >= '0'; i--)
      DECODE_TABLE[i] = (byte)(i - '0' + 52);
    DECODE_TABLE['+'] = 62;
    DECODE_TABLE['/'] = 63;
    for (i = 0; i <= 25; i++)
      ENCODE_TABLE[i] = (char)('A' + i);
    for (i = 0; i <= 25; i++)
      ENCODE_TABLE[i + 26] = (char)('a' + i);
    for (i = 0; i <= 9; i++)
      ENCODE_TABLE[i + 52] = (char)('0' + i);
    ENCODE_TABLE[62] = '+';
    ENCODE_TABLE[63] = '/';
  }

  public static byte[] decodeBase64(String encodeStr) throws IOException {
    return decode(encodeStr);
  }

  public static byte[] decode(String s)
  {
      if (s == null) {
          return null;
      }
      char[] chars = s.toCharArray();
      int strippedCharsLength = stripWhitespace(chars);

      if (strippedCharsLength % 4 != 0) {
          return null; //should be divisible by four
      }

      int fourByteChunks = (strippedCharsLength) / 4;

      if (fourByteChunks == 0) {
          return new byte[0];
      }

      byte[] decodedBytes = new byte[fourByteChunks * 3];

      int strippedCharsIndex = 0;
      int decodedBytesIndex = 0;

      for (int chunk = 0; chunk < fourByteChunks - 1; chunk++) {
          // Decode the Base64 Characters
          char chunkc1 = chars[strippedCharsIndex++];
          char chunkc2 = chars[strippedCharsIndex++];
          char chunkc3 = chars[strippedCharsIndex++];
          char chunkc4 = chars[strippedCharsIndex++];

          if (!isValidBase64Char(chunkc1) || !isValidBase64Char(chunkc2) || !isValidBase64Char(chunkc3) || !isValidBase64Char(chunkc4)) {
              return null;
          }

          byte c1 = DECODE_TABLE[chunkc1];
          byte c2 = DECODE_TABLE[chunkc2];
          byte c3 = DECODE_TABLE[chunkc3];
          byte c4 = DECODE_TABLE[chunkc4];

          // Pack 4 6-bit characters into 3 8-bit bytes

          decodedBytes[decodedBytesIndex++] = (byte) (c1 << 2 | c2 >> 4);
          decodedBytes[decodedBytesIndex++] = (byte) ((c2 & 0xf) << 4 | (c3 >> 2) & 0xf);
          decodedBytes[decodedBytesIndex++] = (byte) (c3 << 6 | c4);

      }

      // Handle the last chunk

      // Decode the first two chars
      char chunkc1 = chars[strippedCharsIndex++];
      char chunkc2 = chars[strippedCharsIndex++];

      if (!isValidBase64Char(chunkc1) || !isValidBase64Char(chunkc2)) {
          return null;
      }

      byte lc1 = DECODE_TABLE[chunkc1];
      byte lc2 = DECODE_TABLE[chunkc2];

      char chunkc3 = chars[strippedCharsIndex++];
      char chunkc4 = chars[strippedCharsIndex++];

      if (isValidBase64Char(chunkc3) && isValidBase64Char(chunkc4)) {
          //all characters present

          byte lc3 = DECODE_TABLE[chunkc3];
          byte lc4 = DECODE_TABLE[chunkc4];
          // Pack 4 6-bit characters into 3 8-bit bytes

          decodedBytes[decodedBytesIndex++] = (byte) (lc1 << 2 | lc2 >> 4);
          decodedBytes[decodedBytesIndex++] = (byte) ((lc2 & 0xf) << 4 | (lc3 >> 2) & 0xf);
          decodedBytes[decodedBytesIndex++] = (byte) (lc4 | (lc3 << 6));

          return decodedBytes;
      } else if (isPadding(chunkc3) && isPadding(chunkc4)) {
          if ((lc2 & 0xf) != 0)//last 4 bits should be zero
          {
              return null;
          }
          byte[] fixedDecodedBytes = new byte[decodedBytes.length - 2];
          int fixedDecodedBytesLength = decodedBytesIndex;
          System.arraycopy(decodedBytes, 0, fixedDecodedBytes, 0, fixedDecodedBytesLength);
          fixedDecodedBytes[decodedBytesIndex++] = (byte) (lc1 << 2 | lc2 >> 4);
          return fixedDecodedBytes;
      } else if (isValidBase64Char(chunkc3) && isPadding(chunkc4)) {
          byte lc3 = DECODE_TABLE[chunkc3];
          if ((lc3 & 3) != 0)//last two bits should be zero
          {
              return null;
          }
          byte[] fixedDecodedBytes = new byte[decodedBytes.length - 1];
          int fixedDecodedBytesLength = decodedBytesIndex;
          System.arraycopy(decodedBytes, 0, fixedDecodedBytes, 0, fixedDecodedBytesLength);
          fixedDecodedBytes[decodedBytesIndex++] = (byte) (lc1 << 2 | lc2 >> 4);
          fixedDecodedBytes[decodedBytesIndex++] = (byte) ((lc2 & 0xf) << 4 | (lc3 >> 2) & 0xf);

          return fixedDecodedBytes;
      }


      return null;
  }

  private static boolean isValidBase64Char(char base64Char) {
      return (base64Char < 128 && DECODE_TABLE[base64Char] != -1);
  }

  private static boolean isPadding(char paddingChar) {
      return (paddingChar == PAD_CHAR);
  }

    private static int stripWhitespace(char[] s) {
        if (s == null)
            return 0;

        int start = 0;
        int len = s.length;

        for (int end = 0; end < len; end++) {
            if (!isWhitespace(s[end])) {
                s[start++] = s[end];
            }
        }
        return start;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
}
