/*
 * A removable tag chip with a text label and a cross icon; its fields are bound by
 * SearchTagItemDisplayView.
 */
package com.dalveren.app.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SearchTagItemView extends RelativeLayout {

  TextView label;
  ImageView crossIcon;

  public SearchTagItemView(Context context) {
    super(context);
  }

  public void setCrossClickListener(final View.OnClickListener listener) {
    crossIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the chip itself, not the icon, so the listener can read the chip's tag.
        listener.onClick(SearchTagItemView.this);
      }
    });
  }

  public void setText(String text) {
    label.setText(text);
  }
}
