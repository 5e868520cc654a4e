/*
 * Holds a text sample for previewing a font and forwards confirm and cancel actions to one
 * optional Callback2. Subclasses bind fontDemo and call the notify methods from their buttons.
 */
package com.dalveren.app.ui.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FontPreview extends RelativeLayout {
   TextView fontDemo;
   private FontPreview.Callback2 callback;

   public FontPreview(Context context) {
      super(context);
   }

   void notifyConfirm() {
      // Reading the field once makes the null check and the call use the same callback. With none
      // set, the action is dropped.
      FontPreview.Callback2 currentCallback = this.callback;
      if (currentCallback != null) {
         currentCallback.onConfirm();
      }

   }

   void notifyCancel() {
      FontPreview.Callback2 currentCallback = this.callback;
      if (currentCallback != null) {
         currentCallback.onCancel();
      }

   }

   public void setCallback(FontPreview.Callback2 callback) {
      this.callback = callback;
   }

   /**
    * Loads the typeface from the assets folder under fonts/, so "a.ttf" becomes "fonts/a.ttf".
    * fontDemo must already be bound, and a missing asset makes createFromAsset throw.
    */
   public void setFont(String fontName) {
      StringBuilder pathBuilder = new StringBuilder();
      pathBuilder.append("fonts/");
      pathBuilder.append(fontName);
      Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), pathBuilder.toString());
      this.fontDemo.setTypeface(typeface);
   }

   public interface Callback2 {
      void onCancel();

      void onConfirm();
   }
}
