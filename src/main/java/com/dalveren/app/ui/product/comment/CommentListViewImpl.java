/*
 * Builds the comment view in code. The create factory constructs it and then calls onFinishInflate
 * itself, which inflates the layout once and fires the notifier. The notifier then calls
 * onViewChanged, which looks up the child views and runs initViews. This follows the
 * AndroidAnnotations HasViews pattern, where each instance listens to its own notifier.
 */
package com.dalveren.app.ui.product.comment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentListViewImpl extends CommentListView implements HasViews, OnViewChangedListener {
   private boolean isInflated = false;
   private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

   public CommentListViewImpl(Context context, int shopId, long itemId, int listType) {
      super(context, shopId, itemId, listType);
      this.initViewNotifier();
   }

   /**
    * A view built in code gets no onFinishInflate call from the framework, so create calls it to
    * inflate and bind.
    */
   public static CommentListView create(Context context, int shopId, long itemId, int listType) {
      CommentListViewImpl view = new CommentListViewImpl(context, shopId, itemId, listType);
      view.onFinishInflate();
      return view;
   }

   /**
    * The notifier is static state. Swapping in this view's notifier for the registration, then
    * restoring the previous one, makes this instance a listener of its own notifier only.
    */
   private void initViewNotifier() {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      // The flag keeps a second call from inflating the layout again.
      if (!this.isInflated) {
         this.isInflated = true;
         LinearLayout.inflate(this.getContext(), R.layout.product_comments_layout, this);
         this.viewNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.commentList = (ListView)hasViews.internalFindViewById(R.id.comment_list);
      this.userList = (ListView)hasViews.internalFindViewById(R.id.user_list);
      this.commentInput = (TagInputView)hasViews.internalFindViewById(R.id.comment_text);
      this.emptyLabel = (TextView)hasViews.internalFindViewById(R.id.label);
      this.emptyIcon = (ImageView)hasViews.internalFindViewById(R.id.circle_icon);
      this.ratingSummaryView = (RatingSummaryView)hasViews.internalFindViewById(R.id.buyer_review_switch);
      if (this.userList != null) {
         this.userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
               CommentListViewImpl.this.onUserSelected((UserBriefInfo)parent.getAdapter().getItem(position));
            }
         });
      }

      this.initViews();
   }
}
