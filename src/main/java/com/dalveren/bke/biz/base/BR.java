/*
 * Declares integer constants identifying the bindable property names _all and viewModel.
 */
package com.dalveren.bke.biz.base;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 8060928;
}
