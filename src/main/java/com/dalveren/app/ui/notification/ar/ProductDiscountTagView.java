package com.dalveren.app.ui.notification.ar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.co.R;

public class ProductDiscountTagView extends ConstraintLayout {
   /**
    * Inflates with this view as root, so the layout's children become direct children of this tag
    * view.
    */
   public ProductDiscountTagView(@NonNull Context context, AttributeSet attrs) {
      super(context, attrs);
      ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.product_discount_tag_view, this);
   }

   /**
    * Unit 2 is scaled pixels, so the text is 11sp and follows the user's font scale.
    */
   public final void setDiscountTagTextSize() {
      ((TextView)this.findViewById(R.id.discountTagTextView)).setTextSize(2, 11.0F);
   }

   /**
    * 0 is View.VISIBLE and 8 is View.GONE; image and text always switch together, and GONE frees
    * their space.
    */
   public final void setDiscountTagVisible(boolean visible) {
      byte imageVisibility;
      if (visible) {
         imageVisibility = 0;
      } else {
         imageVisibility = 8;
      }

      this.findViewById(R.id.productDiscountTagImageView).setVisibility(imageVisibility);
      byte textVisibility;
      if (visible) {
         textVisibility = 0;
      } else {
         textVisibility = 8;
      }

      this.findViewById(R.id.discountTagTextView).setVisibility(textVisibility);
   }

   public ImageView getProductImageView() {
      return (ImageView)this.findViewById(R.id.productImageView);
   }
}
