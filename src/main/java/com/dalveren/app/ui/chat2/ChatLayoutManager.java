/*
 * Linear layout manager for the chat list that swallows exceptions thrown during vertical
 * scrolling and turns off predictive item animations.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChatLayoutManager extends LinearLayoutManager {
   public ChatLayoutManager(Context context) {
      super(context);
   }

   public ChatLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   @Override
   public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
         return super.scrollVerticallyBy(dy, recycler, state);
      } catch (Exception e) {
         // A failing scroll is treated as no movement instead of crashing.
         return 0;
      }
   }

   /**
    * Returning false makes RecyclerView run simple item animations without the pre-layout pass for
    * items moving on or off screen.
    */
   @Override
   public boolean supportsPredictiveItemAnimations() {
      return false;
   }
}
