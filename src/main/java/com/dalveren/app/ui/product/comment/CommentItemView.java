/*
 * Renders one product comment row: the avatar, the username with an optional seller badge, time
 * and variation, the text, a star rating for buyer comments, and either one image or a
 * three-column thumbnail grid. accept() binds an ItemCommentInfo and stores it as the view's tag,
 * and the click and long-click handlers read that tag, so they act on the most recently bound
 * comment. A tap posts the commenter on the commentUserSelected event channel. A long press, or a
 * tap on the option icon, opens an action menu whose choice navigates, posts an event or shows a
 * dialog. The child views and the three injected collaborators must be set before accept() runs.
 */
package com.dalveren.app.ui.product.comment;

import com.amulyakhare.textie.Textie;
import com.amulyakhare.textie.Format;
import com.amulyakhare.textie.TextItem;
import com.amulyakhare.textie.Formatter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ItemCommentInfo;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.CommentActionMenu;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.app.util.ColoredClickableSpan;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommentItemView extends RelativeLayout implements DataConsumer<ItemCommentInfo>, View.OnClickListener, View.OnLongClickListener {
    /**
     * The inflating subclass assigns these view fields once its layout exists, and they are null
     * before that.
     */
    AvatarView avatarView;
    TextView usernameView;
    LinearLayout buyerReviewPanel;
    LinearLayout fiveStarPanel;
    TextView labelView;
    TextView timeView;
    TextView contentView;
    GGridView imageGrid;
    ImageView singleImageView;
    View imageContainer;
    ImageView optionIconView;
    View optionContainer;

    /**
     * Injected. It posts the user-selected event and carries the delete event registration.
     */
    EventBusHelper commentActionRouter;

    /**
     * Injected navigator used by the change-rating and edit menu actions.
     */
    Navigator commentActionHandler;
    /**
     * Injected current user, compared with the comment's author to decide what a tap does and
     * which menu items appear.
     */
    UserInfo userInfo;
    /**
     * The inflating subclass reads these pixel sizes from the dp8 and dp1 dimensions. The star
     * size also serves as the left margin before the first star.
     */
    int ratingStarSize;
    int spacing;

    /**
     * Adapter for the multi-image grid. It serves one cell per URL in imageUrls, which stays null
     * until setImageUrls is called.
     */
    private static class ImageGridAdapter implements GGridView.GridAdapter {
        private List<String> imageUrls;

        /**
         * This must run before the grid asks for its count or cells, because getCount dereferences
         * the list.
         */
        private void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public View createView(Context context, int row, int column, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundResource(R.drawable.border_all_sides);

            // The position indexes imageUrls directly, so it must stay below getCount(). The
            // suffix check turns "abc" into "abc_tn" and leaves "abc_tn" as it is, so the suffix
            // is never doubled.
            String imgPath = imageUrls.get(position);
            // grid cells load the thumbnail variant of each image
            if (!imgPath.endsWith("_tn")) {
                imgPath += "_tn";
            }

            // Each cell loads a center-cropped thumbnailSize square from the CDN base path, with
            // the default product drawable as its fallback.
            RequestBuilder<Drawable> request = ImageLoaderUtil.INSTANCE.getShopeeImageLoader2()
                    .with(context)
                    .load("https://cdn.example/file/" + imgPath);
            request.fallbackRes(R.drawable.com_ixtefen_shopee_ic_product_default);
            request.overrideSize(SpacingConstants.thumbnailSize, SpacingConstants.thumbnailSize);
            request.centerCrop();
            request.intoImageView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }
    }

    /**
     * Created once in setupViews. accept() only swaps the URL list it serves.
     */
    private ImageGridAdapter imageAdapter;

    /**
     * Copied from the bound comment on every accept(). The menu's edit action reads commentId when
     * an item is picked.
     */
    private int shopId;
    private long commentId;
    private long itemId;

    /**
     * The context must implement Provider2, and its get2() must return a CommentView component,
     * otherwise the cast throws ClassCastException. Injection fills commentActionHandler,
     * commentActionRouter and userInfo before any binding takes place.
     */
    public CommentItemView(Context context) {
        super(context);

        CommentView commentView = (CommentView) ((Provider2) context).get2();
        commentView.inject(this);
    }

    /**
     * Builds full-size URLs without the thumbnail suffix on the same CDN base and opens the
     * browser at startIndex. For example, tapping the third grid cell passes 2.
     */
    private void openImageBrowser(List<String> imageUrls, int startIndex) {
        ArrayList<MediaData> mediaList = new ArrayList<>();
        for (String imageUrl : imageUrls) {
            MediaData imageBrowserItem = MediaData.newImageData("https://cdn.example/file/" + imageUrl, null);
            mediaList.add(imageBrowserItem);
        }

        ImageBrowserActivity_.intent(getContext()).startIndex(startIndex).mediaList(mediaList).start();
    }

    /**
     * Hides the label and the rating panel for comments that are not from buyers.
     */
    private void hideRating() {
        labelView.setVisibility(GONE);
        buyerReviewPanel.setVisibility(GONE);
    }

    /**
     * Clickable spans in a TextView receive taps only through a LinkMovementMethod. The shared
     * instance is installed unless one is already set or the view has clickable links turned off.
     */
    private void enableLinkMovement(TextView textView) {
        MovementMethod movementMethod = textView.getMovementMethod();
        if ((movementMethod == null) || !(movementMethod instanceof LinkMovementMethod)) {
            if (textView.getLinksClickable()) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Rebuilds the five stars on every call and clears the old ones first, so a reused row does
     * not pile up stars. Star i is solid when i is at most getRatingStar(). A rating of 3 gives
     * three solid stars then two hollow ones, and a rating of 0 gives five hollow stars.
     */
    private void showRating(ItemCommentInfo itemInfo) {
        labelView.setVisibility(VISIBLE);
        buyerReviewPanel.setVisibility(VISIBLE);

        fiveStarPanel.removeAllViews();
        for (int i = 1; i <= 5; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ratingStarSize, ratingStarSize);

            // The first star is offset by one star width, and each later star by two spacing
            // units.
            if (i == 1) {
                layoutParams.setMargins(ratingStarSize, 0, 0, 0);
            } else {
                layoutParams.setMargins(spacing * 2, 0, 0, 0);
            }

            imageView.setImageResource(i > itemInfo.getRatingStar() ? R.drawable.ic_rating_score_hollow : R.drawable.ic_rating_score_solid);

            fiveStarPanel.addView(imageView, layoutParams);
        }
    }

    /**
     * The same view can be bound again to another comment, so each branch below resets whatever
     * the other branch sets.
     */
    @Override
    public void accept(final ItemCommentInfo itemInfo) {
        // onClick and onLongClick find the comment through this tag, not through the id fields.
        this.setTag(itemInfo);

        // The edit callback reads these fields when an item is picked, not when the menu opens. A
        // later accept() therefore changes what edit acts on.
        shopId = itemInfo.getShopId();
        commentId = itemInfo.getCmtId();
        itemId = itemInfo.getItemId();

        avatarView.loadAvatarByName(itemInfo.getUserId(), itemInfo.getUserPortrait());
        // Anonymous comments leave the avatar unclickable.
        avatarView.setClickable(!itemInfo.isAnonymous());
        // Comments from the shop owner get the seller icon to the left of the name, and other
        // comments clear it so that a reused row loses a stale badge.
        if(itemInfo.isOwnerComment()) {
            usernameView.setCompoundDrawablePadding(spacing * 2);
            usernameView.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(R.drawable.ic_comments_seller), null, null, null);
        } else {
            usernameView.setCompoundDrawablePadding(0);
            usernameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Builds the username as spanned text: black87 text covered end to end by one clickable
        // span that forwards to the avatar's click handler, followed by two plain spaces.
        Textie textief = Textie.with(getContext());
        TextItem.Builder usernameBlock = textief.append();
        usernameBlock.value(itemInfo.getUserName());
        Format<TextItem.Builder> username = usernameBlock.format();
        username.textColor(ResourceHelper.getColor(R.color.black87));

        TextItem.Builder styledUsername = username.done();
        styledUsername.formatter(new Formatter() {
            @Override
            public SpannedString format(Object object) {
                SpannableString ss = new SpannableString((CharSequence) object);
                ss.setSpan(new ColoredClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        avatarView.onClick(widget);
                    }
                }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                return new SpannedString(ss);
            }
        });
        styledUsername.add();
        textief.append("  ").add();
        textief.into(usernameView);

        // The result is the formatted time, followed by "   |   " and the variation label when the
        // comment has a variation name.
        timeView.setText(BBTimeHelper.formatTime(itemInfo.getCTime()));

        if (!TextUtils.isEmpty(itemInfo.getVariationName())) {
            timeView.append("   |   " + ResourceHelper.getFormattedString(R.string.sp_label_variation_placeholder, itemInfo.getVariationName()));
        }

        // An empty or null display string hides the text view entirely.
        String display = itemInfo.getDisplayString();
        if (TextUtils.isEmpty(display)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(itemInfo.getDisplayString());
        }
        // Installs link movement so that clickable spans in the content respond to taps.
        enableLinkMovement(contentView);

        if (itemInfo.isBuyerComment()) {
            showRating(itemInfo);
        } else {
            hideRating();
        }

        // There are three layouts. With no images the container and both children are hidden. With
        // exactly one image, a center-cropped singleImageSize picture opens the browser at index
        // 0. With two or more, the grid shows thumbnails and opens the browser at the tapped
        // position.
        if (ListUtils.isNullOrEmpty(itemInfo.getImages())) {
            imageContainer.setVisibility(GONE);
            imageGrid.setVisibility(GONE);
            singleImageView.setVisibility(GONE);
        } else if (itemInfo.getImages().size() == 1) {
            imageContainer.setVisibility(VISIBLE);

            // The listener captures this call's itemInfo, and each accept() replaces it, so a tap
            // opens the current comment's images.
            singleImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openImageBrowser(itemInfo.getImages(), 0);
                }
            });

            imageGrid.setVisibility(GONE);
            singleImageView.setVisibility(VISIBLE);
            RequestBuilder<Drawable> request = ImageLoaderUtil.INSTANCE.getShopeeImageLoader2()
                    .with(getContext())
                    .load("https://cdn.example/file/" + itemInfo.getImages().get(0));
            request.fallbackRes(R.drawable.com_ixtefen_shopee_ic_product_default);
            request.overrideSize(SpacingConstants.singleImageSize, SpacingConstants.singleImageSize);
            request.centerCrop();
            request.intoImageView(singleImageView);
        } else {
            imageContainer.setVisibility(VISIBLE);
            singleImageView.setVisibility(GONE);
            imageGrid.setVisibility(VISIBLE);

            // The list must be set before refresh() so the grid reads the new count and cells.
            imageAdapter.setImageUrls(itemInfo.getImages());
            imageGrid.setOnItemClickListener(new GGridView.ItemClickListener() {
                @Override
                public void onItemClick(View v, int row, int col, int position) {
                    openImageBrowser(itemInfo.getImages(), position);
                }
            });
            imageGrid.refresh();
        }
    }

    /**
     * Runs once, after the layout's views are bound. It builds a three-column grid that keeps one
     * adapter and makes this view its own click and long-click handler. The option icon and its
     * container both call performLongClick, so they open the same menu as a long press on the row.
     */
    void setupViews() {
        imageGrid.setColumnCount(3);
        imageGrid.setItemMargin(SpacingConstants.gridItemMargin);
        imageAdapter = new ImageGridAdapter();
        imageGrid.setAdapter(imageAdapter);

        setOnClickListener(this);
        setOnLongClickListener(this);

        optionIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                performLongClick();
            }
        });

        optionContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                performLongClick();
            }
        });
    }

    /**
     * Posts (userName, userId) on the commentUserSelected channel only when a comment is bound,
     * its author is not the current user and it is not anonymous. In every other case the tap does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        ItemCommentInfo tagInfo = (ItemCommentInfo) v.getTag();

        if (tagInfo != null && tagInfo.getUserId() != userInfo.getUserId() && !tagInfo.isAnonymous()) {
            EventBusChannel channel = commentActionRouter.getEventBusInstance().commentUserSelected;
            channel.setData(new Pair<>(tagInfo.getUserName(), tagInfo.getUserId()));
            channel.post();
        }
    }

    /**
     * Always returns true, which consumes the long press even when no comment is bound and no menu
     * appears.
     */
    @Override
    public boolean onLongClick(View v) {
        final ItemCommentInfo commentInfo = (ItemCommentInfo) v.getTag();

        List<CommentActionMenu.CommentActionMenuItem> menuItems = new ArrayList<>();
        if (commentInfo != null) {

            // menu action types: 0 change rating, 1 reply, 2 delete
            do {
                if (commentInfo.isMyComment(userInfo.getUserId())) {
                    if (commentInfo.isBuyerComment()) {
                        CommentActionMenu.CommentActionMenuItem changeRatingItem = new CommentActionMenu.CommentActionMenuItem();
                        menuItems.add(changeRatingItem);

                        changeRatingItem.title = ResourceHelper.getString(R.string.sp_label_change_rating);

                        ResourceHelper.getFormattedString(R.string.sp_change_rating_info_message,
                                BBTimeHelper.formatDate(commentInfo.getEditableDate(), "CO"));

                        changeRatingItem.actionType = 0;
                        if (!commentInfo.canChangeRating()) {
                            ResourceHelper.getString(R.string.sp_change_rating_just_once);
                        }
                    } else {
                        CommentActionMenu.CommentActionMenuItem deleteCommentItem = new CommentActionMenu.CommentActionMenuItem();
                        deleteCommentItem.title = ResourceHelper.getString(R.string.sp_label_delete);
                        deleteCommentItem.actionType = 2;
                        menuItems.add(deleteCommentItem);
                    }

                    break;
                }

                if (commentInfo.isBuyerComment()) {
                    if (commentInfo.isAnonymous()) continue;
                } else {
                    if (commentInfo.isAnonymous()) continue;
                }

                // Any other user's non-anonymous comment gets only the reply item.
                CommentActionMenu.CommentActionMenuItem replyItem = new CommentActionMenu.CommentActionMenuItem();
                replyItem.title = ResourceHelper.getString(R.string.sp_label_reply);
                replyItem.actionType = 1;
                menuItems.add(replyItem);
            } while (false);

            // The menu is anchored at the option icon whether a long press or a tap on the icon
            // opened it. The listener uses the commentInfo read from the tag when the menu was
            // opened.
            CommentActionMenu optionsMenu = new CommentActionMenu(getContext());
            optionsMenu.setItems(menuItems);
            optionsMenu.show(optionIconView);
            optionsMenu.setListener(new CommentActionMenu.CommentActionMenuListener() {
                @Override
                public void onItemSelected(CommentActionMenu.CommentActionMenuItem item) {
                    switch (item.actionType) {
                        case 3:
                            commentActionHandler.editComment(commentId);
                            break;
                        case 2:
                            // Deletion is passed to the event bus under the ITEM_COMMENT_DELETE
                            // key, carrying the shop, item and comment ids.
                            commentActionRouter.registerUi("ITEM_COMMENT_DELETE", new CommentEvent(commentInfo.getShopId(), commentInfo.getItemId(), commentInfo.getCmtId()));
                            break;
                        // Reply posts the same user-selected event that a tap on the row posts.
                        case 1: {
                            EventBusChannel channel = commentActionRouter.getEventBusInstance().commentUserSelected;
                            channel.setData(new Pair<>(commentInfo.getUserName(), commentInfo.getUserId()));
                            channel.post();

                            break;
                        }
                        // If the rating can still be changed, this navigates to the change-rating
                        // screen. Otherwise hasAlreadyRated chooses between the already-rated
                        // message and the expired message.
                        case 0:
                            if (commentInfo.canChangeRating()) {
                                commentActionHandler.changeRating(commentInfo.getCmtId());
                            } else {
                                if (commentInfo.hasAlreadyRated()) {
                                    DialogHelper.showDialog(getContext(), 0, R.string.sp_change_rating_error_already_rated, 0, R.string.sp_label_ok);
                                } else {
                                    DialogHelper.showDialog(getContext(), 0, R.string.sp_change_rating_error_expired, 0, R.string.sp_label_ok);
                                }
                            }
                            break;
                    }
                }
            });
        }

        return true;
    }
}
