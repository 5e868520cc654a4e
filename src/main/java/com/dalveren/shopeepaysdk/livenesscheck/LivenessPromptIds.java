package com.dalveren.shopeepaysdk.livenesscheck;

/**
 * These are assigned in a static block, so they are not compile-time constants and are not inlined
 * into callers.
 */
public final class LivenessPromptIds {

  public final static int promptIdFirst;
  public final static int promptIdSecond;
  public final static int promptIdThird;
  public final static int promptIdFourth;

  static {
    promptIdFirst = 2047541301;
    promptIdSecond = 2047541308;
    promptIdThird = 2047541309;
    promptIdFourth = 2047541317;
  }
}
