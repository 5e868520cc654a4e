/*
 * Inflates the comment layout into the view and binds its children. The constructor registers the
 * instance on its own notifier. create() then calls onFinishInflate, which inflates the layout
 * once and fires the notifier. onViewChanged looks up the views, wires taps on suggestions to
 * addUserTag and finally calls initViews. Instances built with the constructor alone stay unbound
 * until onFinishInflate runs.
 */
package com.dalveren.app.ui.product.comment.FeedsComment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedCommentListViewImpl extends FeedCommentListView implements HasViews, OnViewChangedListener {
  /**
   * Guards against inflating the layout twice if onFinishInflate is called again.
   */
  private boolean viewInflated = false;
  
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  
  public FeedCommentListViewImpl(Context context, int shopId, long itemId) {
    super(context, shopId, itemId);
    init_();
  }
  
  public static FeedCommentListView create(Context context, int shopId, long itemId) {
    FeedCommentListViewImpl feedCommentListViewImpl = new FeedCommentListViewImpl(context, shopId, itemId);
    feedCommentListViewImpl.onFinishInflate();
    return feedCommentListViewImpl;
  }
  
  private void init_() {
    // Swapping the current notifier makes the registration land on viewHelper. Restoring the
    // previous notifier afterwards leaves other registrations untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }
  
  @Override
  public void onFinishInflate() {
    if (!this.viewInflated) {
      this.viewInflated = true;
      // Adds the layout's views as children of this view.
      inflate(getContext(), R.layout.feeds_comment_list_layout, this);
      this.viewHelper.notifyViewChanged(this);
    } 
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews) {
    this.commentList = (ListView)hasViews.internalFindViewById(R.id.comment_list);
    this.userList = (ListView)hasViews.internalFindViewById(R.id.user_list);
    this.commentText = (TagInputView)hasViews.internalFindViewById(R.id.comment_text);
    this.emptyIcon = (ImageView)hasViews.internalFindViewById(R.id.circle_icon);
    this.emptyLabel = (TextView)hasViews.internalFindViewById(R.id.label);
    // The lookup can return null if the layout lacks the id. Otherwise a tap passes the adapter
    // item at that position, cast to UserBriefInfo, to addUserTag.
    if (this.userList != null)
      this.userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              FeedCommentListViewImpl.this.addUserTag((UserBriefInfo)parent.getAdapter().getItem(position));
            }
          }); 
    // Runs last because it needs every field bound above.
    initViews();
  }
}
