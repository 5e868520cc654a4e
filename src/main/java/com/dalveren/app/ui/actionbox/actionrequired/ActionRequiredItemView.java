/*
 * Row view for one action entry. accept() binds an ActionContentInfo by setting the unread or read
 * background, the content, time and title texts, the rating panel, the grouping arrow and the
 * avatar. It then fills the bottom area with one big banner, up to three product tiles with
 * prices, or nothing. The view fields are package-private and stay null until
 * ActionRequiredItemViewBuilder inflates the layout and assigns them, so rows should come from
 * ActionRequiredItemViewBuilder.create before accept() is called. Several bind steps reset
 * visibility first so that values from an earlier binding don't carry over.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.helper.BSCurrencyHelper;
import com.dalveren.app.ui.ar.ProductDiscountTagView;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.home.HomeActivityComponent;
import com.dalveren.app.util.CollageLoader;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.protocol.action.RichContent;

import java.util.ArrayList;
import java.util.List;

public class ActionRequiredItemView extends ConstraintLayout implements DataConsumer<ActionContentInfo> {
    ImageView avatarImage;
    ImageView extImage;
    TextView labelView;
    TextView timeView;
    TextView contentView;

    RatingPanelView ratingPanel;
    View divider;
    ImageView arrowImage;
    ProgressWheel loadingWheel;
    View rightContainer;

    ProductDiscountTagView productTag1;
    ProductDiscountTagView productTag2;
    ProductDiscountTagView productTag3;

    TextView originalPrice1;
    TextView originalPrice2;
    TextView originalPrice3;

    TextView promoPrice1;
    TextView promoPrice2;
    TextView promoPrice3;

    ImageView bigBannerImage;

    /**
     * Set to allow gone widgets only when the bottom area is empty; the banner and product
     * branches turn that off.
     */
    Barrier barrier;

    /**
     * Casts the context to Provider2 and the result to HomeActivityComponent, so building this
     * view from any other context throws ClassCastException.
     */
    public ActionRequiredItemView(Context context) {
        super(context);
        ((HomeActivityComponent) ((Provider2) context).get()).inject(this);
    }

    /**
     * All nine tile and price views share one visibility here; bindRichContents then shows only
     * the ones it fills.
     */
    private void setProductTagsVisibility(int visibility) {
        productTag1.setVisibility(visibility);
        productTag2.setVisibility(visibility);
        productTag3.setVisibility(visibility);

        originalPrice1.setVisibility(visibility);
        originalPrice2.setVisibility(visibility);
        originalPrice3.setVisibility(visibility);

        promoPrice1.setVisibility(visibility);
        promoPrice2.setVisibility(visibility);
        promoPrice3.setVisibility(visibility);
    }

    /**
     * The default avatar background is set and the image cleared before any load, so an earlier
     * image doesn't remain when the URL is empty. With images, extImage shows a collage and the
     * content loses its end padding; without images, extImage is hidden and the end padding
     * returns.
     */
    private void bindAvatar(ActionContentInfo data) {
        avatarImage.setBackground(
                ResourceHelper.getDrawable(R.drawable.default_avatar)
        );
        avatarImage.setImageDrawable(null);
        rightContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getAvatarImage())) {
            ImageLoader2.AvatarImageRequest request = ImageLoader2.avatarRequest(getContext());
            request.setUrl(data.getAvatarImage());
            request.loadWithFallback(avatarImage);
        }
        if (!ListUtils.isNullOrEmpty(data.getImages())) {
            CollageLoader.create(getContext()).loadInto(data.getImages(), extImage);
            extImage.setVisibility(View.VISIBLE);
            contentView.setPadding(0, 0, 0, SpacingConstants.CONTENT_PADDING_BOTTOM);
        } else {
            extImage.setVisibility(View.GONE);
            contentView.setPadding(0, 0, SpacingConstants.CONTENT_PADDING_END, SpacingConstants.CONTENT_PADDING_BOTTOM);
        }
    }

    /**
     * The currency is fixed to COP. When the flag is true, the symbol part (the first
     * ccySymbol.length() characters) is drawn at font_size_12. bindRichContents passes true for
     * the promotion price and false for the original price, so only the promotion price gets the
     * smaller symbol.
     */
    private SpannableString formatPrice(long price, boolean isOriginalPrice) {
        Resources res = getContext().getResources();
        int fontSize = res.getDimensionPixelSize(R.dimen.font_size_12);

        String ccy = "COP";

        String value = BSCurrencyHelper.formatLong(price, ccy, false);
        String ccySymbol = BSCurrencyHelper.getCurrencySymbol(ccy);

        SpannableString result = new SpannableString(ccySymbol + value);

        if (isOriginalPrice) {
            result.setSpan(new AbsoluteSizeSpan(fontSize), 0, ccySymbol.length(), 0);
        }

        return result;
    }

    /**
     * Groups one tile with its two price views so the slot loop can handle them by a single index.
     */
    private static class ProductViewHolder {
        public ProductDiscountTagView productTag;
        public TextView originalPriceView;
        public TextView promoPriceView;


        public ProductViewHolder(ProductDiscountTagView productTag, TextView originalPriceView, TextView promoPriceView) {
            this.productTag = productTag;
            this.originalPriceView = originalPriceView;
            this.promoPriceView = promoPriceView;
        }
    }

    /**
     * Called by ActionRequiredItemViewBuilder after the view lookup, since loadingWheel is null
     * before then.
     */
    void initViews() {
        loadingWheel.setLinearProgress(true);
    }

    private void setVisibilityToRatingPanel(int visibility) {
        ratingPanel.setVisibility(visibility);
    }

    /**
     * Only the first three entries are used; slots start hidden, and only a slot whose entry has
     * an image becomes visible.
     */
    private void bindRichContents(List<RichContent> richs) {
        List<ProductViewHolder> viewHolders = new ArrayList<>();

        setProductTagsVisibility(View.GONE);
        bigBannerImage.setVisibility(View.GONE);

        barrier.setAllowsGoneWidget(false);

        viewHolders.add(new ProductViewHolder(productTag1, originalPrice1, promoPrice1));
        viewHolders.add(new ProductViewHolder(productTag2, originalPrice2, promoPrice2));
        viewHolders.add(new ProductViewHolder(productTag3, originalPrice3, promoPrice3));

        // once an image has been shown, empty slots after it keep their space
        boolean prevHasImage = false;

        // Example: richs = [no image, image, no image] leaves slot 0 gone, makes slot 1 visible
        // and slot 2 invisible; richs = [image] makes slot 0 visible and slots 1 and 2 invisible.
        for (int i = 0; i < 3; i++) {
            ProductViewHolder currentHolder = viewHolders.get(i);

            if (richs.size() <= i) {
                if (prevHasImage) {
                    currentHolder.productTag.setVisibility(View.INVISIBLE);
                }
                continue;
            }

            RichContent current = richs.get(i);
            if (current.image == null || current.image.isEmpty()) {
                if (prevHasImage) {
                    currentHolder.productTag.setVisibility(View.INVISIBLE);
                }
                continue;
            }

            prevHasImage = true;

            currentHolder.productTag.setVisibility(View.VISIBLE);
            ImageLoader2.SimpleImageRequest request = ImageLoader2.simpleRequest(getContext());
            request.setUrl(current.image);
            request.loadInto(currentHolder.productTag.getProductImageView());

            // The discount badge stays only when the discount is positive and bindDiscount returns
            // true; a null or non-positive discount, or a false result, hides it.
            boolean shouldShowDiscount = false;
            if (current.discount != null && current.discount > 0) {
                currentHolder.productTag.setDiscountVisible(true);
                shouldShowDiscount = currentHolder.productTag.bindDiscount(current.discount);
            }
            if (!shouldShowDiscount) {
                currentHolder.productTag.setDiscountVisible(false);
            }

            // Prices not above zero leave their views gone from the reset at the top, as do the
            // price views of slots without an image.
            if (current.promotion_price != null && current.promotion_price > 0) {
                currentHolder.promoPriceView.setVisibility(View.VISIBLE);
                currentHolder.promoPriceView.setText(formatPrice(current.promotion_price, true));
            }
            if (current.original_price != null && current.original_price > 0) {
                currentHolder.originalPriceView.setVisibility(View.VISIBLE);
                // Strike-through is added to the current paint flags, so other flags already set
                // on the view are kept.
                currentHolder.originalPriceView.setPaintFlags(
                        currentHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                currentHolder.originalPriceView.setText(formatPrice(current.original_price, false));
            }
        }
    }

    @Override
    public void accept(ActionContentInfo data) {
        if (data.isUnread()) {
            setBackgroundResource(R.drawable.activity_item_unread_background);
        } else {
            setBackgroundResource(R.drawable.activity_item_background);
        }

        if (!TextUtils.isEmpty(data.getContent())) {
            contentView.setText(data.getContent());
        }

        timeView.setText(BBTimeHelper.formatTime(data.getCreateTime(), "CO"));

        if (!TextUtils.isEmpty(data.getTitle())) {
            labelView.setText(data.getTitle());
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }

        // The rating panel always gets true for its default background here, which
        // RatingPanelView.bind turns into the background color.
        if(data.ratingIsNotDefaultOrShown()) {
            ratingPanel.bind(data.getShowRatingStatus(),true);
            setVisibilityToRatingPanel(View.VISIBLE);
        } else {
            setVisibilityToRatingPanel(View.GONE);
        }

        // A grouped count of 0 or 1 hides the arrow while keeping its space; 2 or more shows it.
        if (data.getGroupedCount() <= 1) {
            arrowImage.setVisibility(View.INVISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
        }

        // Category 10 loads the avatar from its URL via bindAvatar. Other categories draw the
        // images as a collage into avatarImage, or the default product drawable when there are
        // none.
        if (data.getActionCategory() == 10) {
            bindAvatar(data);
        } else if (!ListUtils.isNullOrEmpty(data.getImages())) {
            CollageLoader.create(getContext()).loadInto(data.getImages(), avatarImage);
        } else {
            avatarImage.setImageDrawable(
                    ResourceHelper.getDrawable(
                            R.drawable.com_ixtefen_shopee_ic_product_default
                    )
            );
        }

        List<RichContent> richContents = data.getRichContents();
        // Falls back to richImages when the rich contents are null or empty, or their first entry
        // has no image. Example: [entry without image, entry with image] is discarded entirely,
        // since only the first entry is checked. A non-null list is cleared in place and refilled
        // with image-only entries, so if richImages is empty too the list ends empty and the last
        // branch runs.
        if (ListUtils.isNullOrEmpty(richContents) || richContents.get(0).image == null || richContents.get(0).image.isEmpty()) {
            if (richContents == null) {
                richContents = new ArrayList<>();
            } else {
                richContents.clear();
            }
            if (!ListUtils.isNullOrEmpty(data.getRichImages())) {
                for (String richImage : data.getRichImages()) {
                    richContents.add(new RichContent(richImage, null, null, null));
                }
            }
        }

        // A non-empty big banner wins over rich contents and hides all product tiles.
        if (data.getArBigBanner() != null && !data.getArBigBanner().isEmpty()) {
            setProductTagsVisibility(View.GONE);
            bigBannerImage.setVisibility(View.VISIBLE);

            barrier.setAllowsGoneWidget(false);

            ImageLoader2.SimpleImageRequest request = ImageLoader2.simpleRequest(getContext());
            request.setUrl(data.getArBigBanner());
            request.loadInto(bigBannerImage);
        } else if (!ListUtils.isNullOrEmpty(richContents)) {
            bindRichContents(richContents);
        } else {
            // Only when nothing is shown below may the barrier ignore gone widgets.
            barrier.setAllowsGoneWidget(true);

            setProductTagsVisibility(View.GONE);
            bigBannerImage.setVisibility(View.GONE);
        }
    }
}
