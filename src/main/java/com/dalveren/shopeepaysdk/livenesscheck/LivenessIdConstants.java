package com.dalveren.shopeepaysdk.livenesscheck;

/**
 * The index fields point into the arrays. firstIdGroup has two entries, and secondIdGroup has only
 * index 0.
 */
public final class LivenessIdConstants {
  public final static int firstIdGroupIndex0;
  public final static int firstIdGroupIndex1;
  public final static int secondIdGroupIndex0;
  public final static int[] firstIdGroup;
  public final static int[] secondIdGroup;

  static {
    firstIdGroupIndex0 = 0;
    firstIdGroupIndex1 = 1;
    secondIdGroupIndex0 = 0;
    firstIdGroup = new int[]{2047082509, 2047082510};
    secondIdGroup = new int[]{2047082514};
  }
}
