package com.dalveren.sz.videoutils;

public class YuvPlaneCopier {
  public static byte[] copyYuvPlanes(byte[] input, byte[] output, int width, int height) {
    // An output array of any other length is replaced, so callers must use the returned array.
    if (output == null || output.length != width * height * 3 / 2) {
      output = new byte[width * height * 3 / 2];
    }
    // Copy Y-plane
    int ypos = 0;
    System.arraycopy(input, ypos, output, ypos, width * height);
    ypos += width * height;
    // Copy U and V planes: each source row holds half a row of U followed by half a row of V
    int upos = ypos;
    // For width 4 and height 4, the Y plane takes 16 bytes, U rows land at 16 and 18, and V rows
    // at 20 and 22.
    int vpos = ypos + width / 2;
    for (int row = 0; row < height / 2; ++row) {
      System.arraycopy(input, upos, output, ypos + row * width / 2, width / 2);
      System.arraycopy(input, vpos, output, ypos + width * height / 4 + row * width / 2, width / 2);
      upos += width;
      vpos += width;
    }
    return output;
  }
}
