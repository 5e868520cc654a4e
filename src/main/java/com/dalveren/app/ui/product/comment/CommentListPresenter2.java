/*
 * Drives the comment or rating list of one shop item. It keeps the paging offset, filter type and
 * rating filter, and turns user actions into network requests and local cache loads. Each change
 * of item, filter or page sends a request built from that state, and the view is updated by
 * reloading local comments, whose results onLocalCommentsLoaded passes to the view. init must run
 * first, because every request reads the shopId and itemId it stores; onInit and onDestroy
 * register and unregister the event handler. Typing a tag swaps the comment list for a list of
 * commenters whose names match the typed prefix.
 */
package com.dalveren.app.ui.product.comment;

import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ItemCommentInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.domain.interactor.ChatBadgeInteractor;
import com.dalveren.app.domain.interactor.CommentDataInteractor;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.AddItemCommentRequest;
import com.dalveren.app.network.request.DeleteItemCommentRequest;
import com.dalveren.app.network.request.ItemDetailRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.RequestConfigBuilder;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.common.LoadMoreScrollListener2;
import com.dalveren.app.ui.common.MarginHolder;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter2 extends BasePresenter2<CommentListView> implements LoadMoreScrollListener2.OnLoadMoreListener, TagEditText.TagModeChangeListener {
   private final CommentDataInteractor commentListInteractor;
   private List<ItemCommentInfo> comments;
   private int filterType;
   private final EventBusRegistration eventHandler;
   private final ChatBadgeInteractor itemInteractor;
   private long itemId;
   private int offset = 0;
   private int ratingFilter;
   private int shopId;
   private Tracker tracker;
   private final UserInfo userInfo;

   public CommentListPresenter2(ChatBadgeInteractor itemInteractor, CommentDataInteractor commentListInteractor, UserInfo userInfo, Tracker tracker) {
      this.commentListInteractor = commentListInteractor;
      this.itemInteractor = itemInteractor;
      this.userInfo = userInfo;
      this.tracker = tracker;
      this.comments = new ArrayList<>();
      this.eventHandler = EventHandlerFactory.forCommentListPresenter2(this);
   }

   /**
    * Builds mention candidates from the loaded comments: every author whose user name starts with
    * prefix, except the signed-in user. The match is case-sensitive, and an empty prefix matches
    * all authors. Repeats are dropped through UserBriefInfo's equals, so an author of several
    * comments appears once only as far as that equals treats the entries as the same.
    */
   private void filterUsers(String prefix) {
      List<UserBriefInfo> users = new ArrayList<>();

      for(int index = 0; index < this.comments.size(); ++index) {
         ItemCommentInfo comment = this.comments.get(index);
         String userName = comment.getUserName();
         if (userName.startsWith(prefix) && !userName.equals(this.userInfo.getUsername())) {
            UserBriefInfo user = new UserBriefInfo();
            user.setUserId(comment.getUserId());
            user.setUserName(comment.getUserName());
            user.setNickName(comment.getNickName());
            user.setPortrait(comment.getUserPortrait());
            user.hideFollow(true);
            if (!users.contains(user)) {
               users.add(user);
            }
         }
      }

      this.view.showUserList(users);
   }

   // A filter type of 10 is the plain comment list; any other type lists ratings.
   private void loadLocalComments() {
      this.commentListInteractor.loadComments(this.shopId, this.itemId, this.filterType != 10, this.filterType, this.ratingFilter);
   }

   /**
    * Sends one page request built from the current shop, item, offset and filters; the request is
    * put into TransientCache before it is submitted.
    */
   private void requestComments() {
      RequestConfigBuilder builder = new RequestConfigBuilder();
      builder.setShopId(this.shopId);
      builder.setItemId(this.itemId);
      builder.setOffset(this.offset);
      builder.setCompressed(true);
      boolean isRating;
      if (this.filterType != 10) {
         isRating = true;
      } else {
         isRating = false;
      }

      builder.setIsRating(isRating);
      builder.setRatingFilter(this.ratingFilter);
      NetworkRequest request = builder.build();
      TransientCache.getInstance().putRequest(request);
      request.submit();
   }

   /**
    * Restarts paging at offset 0 and requests both the item detail and the first page again.
    */
   void refresh() {
      this.offset = 0;
      this.view.hideLoading();
      new ItemDetailRequest(this.shopId, this.itemId).submit();
      this.requestComments();
   }

   /**
    * Shows progress; the comment to delete is picked out by shop, item and its time stamp.
    */
   void deleteComment(CommentEvent data) {
      this.view.showProgress();
      new DeleteItemCommentRequest().deleteComment(data.shopId, data.itemId, data.time);
   }

   void onCommentListChanged() {
      // a page arrived (also the answer to a posted comment): nothing is loading any more
      this.view.hideLoading();
      this.loadLocalComments();
   }

   /**
    * Drops a result whose filter type is no longer the current one, such as a late load for the
    * previous filter after setFilter. The list is replaced, not appended, so addedCount is its
    * growth: 20 cached before and 40 now gives 20, and after a deletion it can be negative. The
    * first page is the one where offset is 0.
    */
   void onLocalCommentsLoaded(CommentDataInteractor.CommentListInteractorResult result) {
      if (result.filterType != this.filterType) {
         return;
      }
      int oldSize = this.comments.size();
      int addedCount = (this.comments = new ArrayList<>(result.comments)).size() - oldSize;
      this.view.showComments(this.comments, result, this.offset == 0, addedCount);
   }

   // Error code -100 is a network failure; 28 is shown as a dialog instead of a toast.
   void onPostCommentError(ResponseCommonData data) {
      this.view.hideLoading();
      String message;
      // A message from the server always wins; a local text chosen by error code is used only when
      // there is none.
      if (!TextUtils.isEmpty(data.errorMessage)) {
         message = data.errorMessage;
      } else if (data.errorCode != -100) {
         message = ResourceHelper.getString(R.string.sp_comment_posting_failed);
      } else {
         message = ResourceHelper.getString(R.string.sp_network_error);
      }
      if (data.errorCode != 28) {
         this.view.showToast(message);
      } else {
         this.view.showDialog(message);
      }
   }

   /**
    * Tags are inserted only for a signed-in user; pair holds the user name and the user id.
    */
   void onMentionUser(Pair<String, Integer> pair) {
      if (this.userInfo.isLoggedIn()) {
         this.view.insertTag(pair.first, pair.second);
      }
   }

   void onDeleteCommentError(ResponseCommonData data) {
      // Same order as for posting errors, but any code other than -100 gets the generic
      // unknown-error text.
      String message = !TextUtils.isEmpty(data.errorMessage) ? data.errorMessage
              : data.errorCode != -100 ? ResourceHelper.getString(R.string.sp_unknown_error)
              : ResourceHelper.getString(R.string.sp_network_error);
      this.view.showToast(message);
      this.view.hideLoading();
   }

   /**
    * After a deletion, the item detail is fetched again and the list is reloaded from the local
    * store.
    */
   void onDeleteCommentSuccess() {
      this.view.hideLoading();
      new ItemDetailRequest(this.shopId, this.itemId).submit();
      this.view.showToast(ResourceHelper.getString(R.string.sp_comment_delete_success));
      this.loadLocalComments();
   }

   void onScrollTo(int position) {
      this.view.scrollTo(position);
   }

   /**
    * Details for any other item id are ignored.
    */
   void onItemDetailLoaded(ItemDetail detail) {
      if (detail.getId() == this.itemId) {
         this.view.setImages(detail);
         this.loadLocalComments();
      }
   }

   /**
    * pair holds the text and its tag margins. The view switches back to the comment list and shows
    * progress, and setScrollToBottom(true) turns on the scroll listener's auto-load;
    * onPostCommentError hides the progress on failure.
    */
   void postComment(Pair<String, MarginHolder[]> pair) {
      String text = pair.first;
      new AddItemCommentRequest().setComment(this.shopId, this.itemId, text, pair.second);
      this.view.showCommentList();
      this.view.showProgress();
      this.view.setScrollToBottom(true);
      this.tracker.trackCommentPost(this.shopId, this.itemId);
   }

   void onUserDataLoaded(List<UserData> users) {
      this.loadLocalComments();
   }

   public void bindItem(int shopId, long itemId) {
      this.itemInteractor.load(shopId, itemId);
   }

   // Mode 1 means a tag is being typed, so the matching users are listed.
   @Override
   public void onTagModeChanged(int mode) {
      // Both branches are posted to the view's queue, so the list swap runs after the current
      // input callback has returned.
      if (mode == 1) {
         this.view.post(new Runnable() {
            @Override
            public void run() {
               CommentListPresenter2.this.filterUsers("");
            }
         });
      } else {
         this.view.post(new Runnable() {
            @Override
            public void run() {
               CommentListPresenter2.this.view.showCommentList();
            }
         });
      }

   }

   /**
    * Resets the rating filter and offset, then asks the local store for what it holds and requests
    * the first page from the network.
    */
   void init(int shopId, long itemId, int filterType) {
      this.shopId = shopId;
      this.itemId = itemId;
      this.filterType = filterType;
      this.ratingFilter = 0;
      this.offset = 0;
      this.loadLocalComments();
      this.requestComments();
   }

   @Override
   public void onDestroy() {
      this.eventHandler.unregister();
   }

   @Override
   public void onInit() {
      this.eventHandler.register();
   }

   // Each page holds 20 comments.
   @Override
   public void onLoadMore(int page) {
      // The page argument is not read. The offset grows by the page size on each call, so after
      // init the first call asks for offset 20 and the second for 40; auto-load is switched off
      // through setScrollToBottom(false).
      this.offset += 20;
      this.view.setScrollToBottom(false);
      this.requestComments();
   }

   public void onHide() {
      this.eventHandler.unregisterUI();
   }

   public void onShow() {
      this.eventHandler.registerUI();
   }

   @Override
   public void onTagTextChanged(String prefix) {
      this.view.post(new Runnable() {
         @Override
         public void run() {
            CommentListPresenter2.this.filterUsers(prefix);
         }
      });
   }

   /**
    * Nothing happens when both values are unchanged, so tapping the active star again sends no
    * request; otherwise paging restarts at 0.
    */
   public void setFilter(int filterType, int ratingFilter) {
      if (this.filterType != filterType || this.ratingFilter != ratingFilter) {
         this.filterType = filterType;
         this.ratingFilter = ratingFilter;
         this.offset = 0;
         this.loadLocalComments();
         this.requestComments();
      }

   }
}
