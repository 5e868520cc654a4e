/*
 * Callback for choosing a product variant or cancelling the choice, with a static helper that
 * supplies a default for the add-to-cart flag.
 */
package com.dalveren.app.ui.common;

import com.dalveren.app.web.protocol.Variant;

public abstract interface VariantSelectListener
{
  public static final class DefaultImpls
  {
    // Applies the default value of isOpenAddToCart when its bit is set in the mask.
    public static void onVariantSelect$default(VariantSelectListener listener, Variant variant, boolean isOpenAddToCart, int mask, Object handler)
    {
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onVariantSelect");
      }
      // Bit 2 marks the flag as omitted, so it becomes false; otherwise the caller's value passes
      // through.
      if ((mask & 2) != 0) {
        isOpenAddToCart = false;
      }
      listener.onVariantSelect(variant, isOpenAddToCart);
    }
  }
  
  public abstract void onCancel();
  
  public abstract void onVariantSelect(Variant variant, boolean isOpenAddToCart);
}
