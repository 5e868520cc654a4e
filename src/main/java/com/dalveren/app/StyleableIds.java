/*
 * Public int arrays of attribute resource ids, one array per named group. Each array with more
 * than one element lists its ids in ascending order, and some ids recur across groups.
 */
package com.dalveren.app;

// Attribute resource ids grouped into styleable arrays.
public final class StyleableIds {
  /**
   * The final modifier fixes only the array reference, so the elements of this and every other
   * array here can still be overwritten by any caller.
   */
  public static final int[] tabBarAttrs = new int[]{
    2130969042,
    2130969043
  };

  public static final int[] chipAttrs = new int[]{
    2130969777,
    2130969778
  };

  /**
   * 2130970110 appears here and again in buttonAttrs, so the two groups share that id.
   */
  public static final int[] cardAttrs = new int[]{
    2130968576,
    2130968589,
    2130970033,
    2130970110
  };

  public static final int[] badgeAttrs = new int[]{
    2130969240
  };

  public static final int[] toolbarAttrs = new int[]{
    2130969589,
    2130969590,
    2130969591,
    2130969592,
    2130969593,
    2130969594
  };

  /**
   * Sixteen ids, the largest group; 2130969239 here recurs in inputAttrs.
   */
  public static final int[] buttonAttrs = new int[]{
    2130969239,
    2130969265,
    2130969266,
    2130969595,
    2130969615,
    2130969616,
    2130969800,
    2130969808,
    2130969900,
    2130969970,
    2130969976,
    2130970066,
    2130970067,
    2130970068,
    2130970110,
    2130970111
  };

  public static final int[] dividerAttrs = new int[]{
    2130969217,
    2130969476
  };

  public static final int[] rippleAttrs = new int[]{
    2130969726
  };

  public static final int[] iconAttrs = new int[]{
    2130968948
  };

  public static final int[] avatarAttrs = new int[]{
    2130969473,
    2130969802,
    2130969803,
    2130970004
  };

  /**
   * 2130969659 is the one id that sheetAttrs, progressAttrs and inputAttrs all contain.
   */
  public static final int[] sheetAttrs = new int[]{
    2130968614,
    2130969079,
    2130969659,
    2130969760,
    2130969796,
    2130969805
  };

  public static final int[] progressAttrs = new int[]{
    2130969659,
    2130969772,
    2130969804
  };

  public static final int[] inputAttrs = new int[]{
    2130969239,
    2130969659
  };

  public static final int[] labelAttrs = new int[]{
    2130969264
  };

  /** RotatingViewGroup's rotation in degrees (attribute viewRotationDegrees). */
  public static final int[] rippleColorAttr = new int[]{
    com.dalveren.co.R.attr.viewRotationDegrees
  };
}
