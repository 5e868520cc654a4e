/*
 * Inflates the to-buyer chat layout into this view, then runs the parent's initialize() once the
 * child views exist.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.ui.chat.ChatJumpType;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAToBuyerChatView_ extends SAToBuyerChatView implements HasViews, OnViewChangedListener {
   private boolean alreadyInflated_ = false;
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public SAToBuyerChatView_(Context context, int mode, SAToBuyerChatIdentity identity, ChatIntention intention, ChatJumpType jumpType, String source, int flags) {
      super(context, mode, identity, intention, jumpType, source, flags);
      this.init_();
   }

   /**
    * Creates the view for code: the constructor registers for view-change callbacks, and the
    * explicit onFinishInflate call inflates the layout and triggers initialize before the view is
    * returned.
    */
   public static SAToBuyerChatView build(Context context, int mode, SAToBuyerChatIdentity identity, ChatIntention intention, ChatJumpType jumpType, String source, int flags) {
      SAToBuyerChatView_ view = new SAToBuyerChatView_(context, mode, identity, intention, jumpType, source, flags);
      view.onFinishInflate();
      return view;
   }

   private void init_() {
      // Swaps in this view's own notifier just long enough to register itself, then restores the
      // previous one so registrations by other views go to their own notifier.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   public void onFinishInflate() {
      // The flag makes repeat calls inflate only once, while super.onFinishInflate still runs on
      // every call.
      if(!this.alreadyInflated_) {
         this.alreadyInflated_ = true;
         FrameLayout.inflate(this.getContext(), com.dalveren.co.R.layout.sa_to_buyer_chat_view_layout, this);
         this.onViewChangedNotifier_.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   public void onViewChanged(HasViews hasViews) {
      this.initialize();
   }
}
