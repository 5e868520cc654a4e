/*
 * Compound view for a product tag. The constructor inflates its layout into itself, and callers
 * then reach the inner views by ID to fix the discount text size, show or hide the discount tag,
 * or get the product image. All lookups go through findViewById on this view, so they depend on
 * the inflation done at construction.
 */
package com.dalveren.app.ui.notification.ar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.co.R;

public class ProductDiscountTagView extends ConstraintLayout {
   public ProductDiscountTagView(@NonNull Context context, AttributeSet attrs) {
      // Inflating with this as the root attaches the layout's children directly to this view, so
      // the later findViewById calls search them. Every other method relies on this step having
      // run first.
      super(context, attrs);
      ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.product_discount_tag_view, this);
   }

   /**
    * The unit is scaled pixels, so the text is 11sp and follows the user's font scale.
    */
   public final void setDiscountTagTextSize() {
      ((TextView)this.findViewById(R.id.discountTagTextView)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
   }

   /**
    * Image and text always switch together, and GONE frees
    * their space.
    */
   public final void setDiscountTagVisible(boolean visible) {
      // A byte suffices because View.VISIBLE and View.GONE both fit in it, and it widens to int
      // when passed to setVisibility.
      byte imageVisibility;
      if (visible) {
         imageVisibility = View.VISIBLE;
      } else {
         imageVisibility = View.GONE;
      }

      this.findViewById(R.id.productDiscountTagImageView).setVisibility(imageVisibility);
      byte textVisibility;
      if (visible) {
         textVisibility = View.VISIBLE;
      } else {
         textVisibility = View.GONE;
      }

      this.findViewById(R.id.discountTagTextView).setVisibility(textVisibility);
   }

   public ImageView getProductImageView() {
      return (ImageView)this.findViewById(R.id.productImageView);
   }
}
