/*
 * Shows one item's comments or ratings, with an input for new comments and a list of users to tag,
 * and passes user actions to CommentListPresenter2. Injection in the constructor fills the
 * package-private fields; CommentListViewImpl then inflates the layout, binds the child views and
 * calls initViews, which wires the adapters and scroll listener and starts the presenter. The
 * presenter calls back into the public methods to show comments, progress, messages and the user
 * list, and the comment list and user list are shown one at a time. Star clicks in the rating
 * summary set filterMode and pass it to the presenter together with listType.
 */
package com.dalveren.app.ui.product.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.data.viewmodel.ItemCommentInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.domain.interactor.CommentDataInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.BaseAdapter2;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.LoadMoreScrollListener2;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.follow.search.UserSearchItemView;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.ScreenMetrics;
import com.dalveren.co.R;

import java.util.Iterator;
import java.util.List;

public class CommentListView extends TabCell implements SwipeRefreshLayout.OnRefreshListener {
   CommentAdapter commentAdapter;
   TagInputView commentInput;
   ListView commentList;
   PresenterScope presenterScope;
   ImageView emptyIcon;
   TextView emptyLabel;
   /**
    * Each star handler stores its star count (0 for all) as filterMode and asks the presenter to
    * filter; the presenter ignores a choice that is already active.
    */
   private RatingSummaryView.RatingSummaryListener filterListener = new RatingSummaryView.RatingSummaryListener() {
      @Override
      public void onTwoStarClick() {
         CommentListView.this.filterMode = 2;
         CommentListView.this.presenter.setFilter(CommentListView.this.listType, CommentListView.this.filterMode);
      }

      @Override
      public void onFourStarClick() {
         CommentListView.this.filterMode = 4;
         CommentListView.this.presenter.setFilter(CommentListView.this.listType, CommentListView.this.filterMode);
      }

      @Override
      public void onViewAllClick() {
         CommentListView.this.filterMode = 0;
         CommentListView.this.presenter.setFilter(CommentListView.this.listType, CommentListView.this.filterMode);
      }

      @Override
      public void onThreeStarClick() {
         CommentListView.this.filterMode = 3;
         CommentListView.this.presenter.setFilter(CommentListView.this.listType, CommentListView.this.filterMode);
      }

      @Override
      public void onOneStarClick() {
         CommentListView.this.filterMode = 1;
         CommentListView.this.presenter.setFilter(CommentListView.this.listType, CommentListView.this.filterMode);
      }

      @Override
      public void onFiveStarClick() {
         CommentListView.this.filterMode = 5;
         CommentListView.this.presenter.setFilter(CommentListView.this.listType, CommentListView.this.filterMode);
      }
   };
   private int filterMode;
   RatingSummaryView ratingSummaryView;
   private final long itemId;
   // A list type of 10 shows plain comments; any other type shows ratings.
   private int listType = 10;
   LoadingOverlay loadingView;
   Navigator pageNavigator;
   CommentListPresenter2 presenter;
   ListView userList;
   UserSearchAdapter userAdapter;
   private LoadMoreScrollListener2 scrollListener;
   private final int shopId;

   /**
    * The context must implement Provider2 and return a CommentComponent, or the casts throw.
    * Injection runs here, before any child view is bound.
    */
   public CommentListView(Context context, int shopId, long itemId, int listType) {
      super(context);
      filterMode = 0;
      this.shopId = shopId;
      this.itemId = itemId;
      this.listType = listType;
      ((CommentComponent)((Provider2)context).getComponent()).inject(this);
   }

   /**
    * For rating lists, the text depends on whether ratingTotal is 0. The empty view is attached
    * only for an empty list and is detached otherwise.
    */
   private void updateEmptyView(boolean isEmpty, int ratingTotal) {
      if (isEmpty) {
         if (this.listType == 10) {
            this.emptyLabel.setText(ResourceHelper.getString(R.string.sp_label_empty_comments));
            this.emptyIcon.setImageResource(R.drawable.ic_no_comment);
         } else {
            if (ratingTotal == 0) {
               this.emptyLabel.setText(ResourceHelper.getString(R.string.sp_product_no_rating));
            } else {
               this.emptyLabel.setText(ResourceHelper.getString(R.string.sp_no_ratings));
            }

            this.emptyIcon.setImageResource(R.drawable.ic_no_rating);
         }

         this.commentList.setEmptyView(this.findViewById(R.id.emptyView));
      } else {
         this.commentList.setEmptyView(null);
      }

   }

   /**
    * The presenter is registered in the scope and attached to this view before init starts its
    * loads, so their results have a view to call back into.
    */
   void initViews() {
      this.presenterScope.register(this.presenter);
      this.presenter.attach(this);
      ((TagEditText)this.commentInput.getEditText()).setTagModeChangeListener(this.presenter);
      this.userList.setAdapter(this.userAdapter);
      this.presenter.init(this.shopId, this.itemId, this.listType);
      this.scrollListener = new LoadMoreScrollListener2(this.commentList, this.commentAdapter);
      this.commentList.setAdapter(this.commentAdapter);
      this.scrollListener.setLoadMoreListener(this.presenter);
      this.presenter.bindItem(this.shopId, this.itemId);
      // Rating lists start with a zero summary until showComments supplies real counts.
      if (this.listType == 10) {
         this.ratingSummaryView.setVisibility(View.GONE);
      } else {
         this.ratingSummaryView.setVisibility(View.VISIBLE);
         this.ratingSummaryView.setRatingSummary(0, 0, this.filterListener);
      }

   }

   public void hideLoading() {
      this.loadingView.hide();
   }

   public void showProgress() {
      this.loadingView.show();
   }

   /**
    * Tags are only added while the input is visible. The keyboard is opened so the
    * user can keep typing.
    */
   public void insertTag(String userName, Integer userId) {
      if (this.commentInput.getVisibility() == View.VISIBLE) {
         ((TagEditText)this.commentInput.getEditText()).setTagRange(0, 0);
         ((TagEditText)this.commentInput.getEditText()).addTag(userName, userId);
         KeyboardHelper.showKeyboard(this.commentInput.getEditText());
      }

   }

   @Override
   public void onHide() {
      super.onHide();
      this.presenter.onHide();
   }

   @Override
   public void onShow() {
      super.onShow();
      this.presenter.onShow();
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // A shrink of at least the keyboard threshold, or a growth of that size, scrolls to the
      // bottom after a delay: with a threshold of 200, going from 1800 to 1000 gives 800 and
      // scrolls. The oldHeight check skips the first layout, where going from 0 to 1800 gives
      // -1800 and would otherwise count as the keyboard closing.
      int heightChange = oldHeight - height;
      int threshold = ScreenMetrics.keyboardHeightThreshold;
      // The keyboard was opened or closed.
      if (heightChange >= threshold) {
         this.scrollListener.scrollToBottomDelayed();
      } else if (heightChange <= -threshold && oldHeight != 0) {
         this.scrollListener.scrollToBottomDelayed();
      }

   }

   @Override
   public void onRefresh() {
   }

   /**
    * -1 stands for no position, so nothing is done for it.
    */
   public void scrollTo(int position) {
      if (position != -1) {
         this.pageNavigator.navigateTo(position);
      }

   }

   /**
    * The context must be a CommentListActivity; the item's images go to its action button.
    */
   public void setImages(ItemDetail detail) {
      ((CommentListActivity)this.getContext()).setActionButtonImage(detail.getImages());
   }

   /**
    * Only switches the scroll listener's auto-load on or off.
    */
   public void setScrollToBottom(boolean enabled) {
      this.scrollListener.setAutoLoadEnabled(enabled);
   }

   public void showCommentList() {
      this.userList.setVisibility(View.GONE);
      this.commentList.setVisibility(View.VISIBLE);
   }

   /**
    * Each comment is first marked against this shop's id, and the rating summary is rebuilt from
    * the result on every call. An empty list turns on the empty view.
    */
   public void showComments(List<ItemCommentInfo> comments, CommentDataInteractor.CommentListInteractorResult result, boolean isFirstPage, int addedCount) {
      Iterator<ItemCommentInfo> iterator = comments.iterator();

      while(iterator.hasNext()) {
         iterator.next().setIsOwnerComment(this.shopId);
      }

      RatingSummaryView.RatingSummaryInfo summaryInfo = new RatingSummaryView.RatingSummaryInfo(result.ratingStar, result.ratingTotal, result.oneStarCount, result.twoStarCount, result.threeStarCount, result.fourStarCount, result.fiveStarCount, this.filterListener);
      this.ratingSummaryView.setInfo(summaryInfo);
      if (comments.isEmpty()) {
         this.updateEmptyView(true, result.ratingTotal);
      }

      this.commentAdapter.setData(comments);
      // On the first page, auto-load is turned off, the position is kept by addedCount and the
      // list scrolls to the bottom after a delay. A later page that added nothing resets
      // keepScrollPosition to 0 after 500 ms; otherwise the position moves by addedCount, for
      // example 20 for a full extra page.
      if (isFirstPage) {
         this.scrollListener.setAutoLoadEnabled(false);
         this.scrollListener.keepScrollPosition(addedCount);
         this.scrollListener.scrollToBottomDelayed();
      } else if (addedCount == 0) {
         ThreadExecutors.get().postDelayed(new Runnable() {
            @Override
            public void run() {
               CommentListView.this.scrollListener.keepScrollPosition(0);
            }
         }, 500);
      } else {
         this.scrollListener.keepScrollPosition(addedCount);
      }

   }

   /**
    * A message dialog with an empty title and an OK button that has no listener.
    */
   public void showDialog(String message) {
      DialogHelper.showMessageDialog(this.getContext(), message, "", ResourceHelper.getString(R.string.sp_label_ok), null);
   }

   public void showToast(String message) {
      ToastManager.getInstance().showToast(message);
   }

   /**
    * The user list replaces the comment list, and notifyDataSetChanged follows setData.
    */
   public void showUserList(List<UserBriefInfo> users) {
      this.commentList.setVisibility(View.GONE);
      this.userList.setVisibility(View.VISIBLE);
      this.userAdapter.setData(users);
      this.userAdapter.notifyDataSetChanged();
   }

   /**
    * Tags are added only while the comment input is visible.
    */
   void onUserSelected(UserBriefInfo user) {
      if (this.commentInput.getVisibility() == View.VISIBLE) {
         ((TagEditText)this.commentInput.getEditText()).addTag(user.getUserName(), user.getUserId());
      }

   }

   /**
    * Row views for the comment list come from InflatedCommentItemView; the user list's adapter
    * below uses UserSearchItemView.
    */
   public static class CommentAdapter extends BaseAdapter2<ItemCommentInfo> {
      @Override
      protected DataConsumer<ItemCommentInfo> createItemView(Context context, int viewType) {
         return InflatedCommentItemView.create(context);
      }
   }

   /**
    * Implemented by the component that the context returns; the constructor calls inject on it.
    */
   public interface CommentComponent {
      void inject(CommentListView view);
   }

   public static class UserSearchAdapter extends BaseAdapter2<UserBriefInfo> {
      @Override
      protected DataConsumer<UserBriefInfo> createItemView(Context context, int viewType) {
         return UserSearchItemView.build(context);
      }
   }
}
