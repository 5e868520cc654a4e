/*
 * Compound view for one product: a rounded thumbnail, a title, a discount mark and a
 * struck-through price that stays hidden until set. Setters return this, so calls can be chained.
 * Image work is posted to the image view's queue so it runs after layout and the load can use the
 * measured size. Posted work is removed when the view leaves the window.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.DrawableIds;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.drc.utils.MeasureUtils;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ProductItemView extends FrameLayout {
    private RoundImageView productImage;
    private TextView titleText;
    private ProductSaleDiscountMark discountMark;
    private TextView priceText;
    /**
     * Cancels any Picasso request on the image first, so an earlier load can't replace the
     * placeholder later.
     */
    private Runnable placeholderRunnable = new Runnable() {
        @Override
        public void run() {
            Picasso.with(getContext()).cancelRequest(productImage);
            // Show the placeholder image
            productImage.setImageDrawable(ResourceHelper.getDrawable(DrawableIds.l));
        }
    };
    /**
     * Latest load posted by setImageUrl, kept so onDetachedFromWindow can remove it.
     */
    private Runnable pendingLoad;

    public ProductItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.t, this, true);
        productImage = findViewById(ViewIds.l);
        titleText = findViewById(ViewIds.e0);
        discountMark = findViewById(ViewIds.d);
        priceText = findViewById(ViewIds.c0);
        MeasureUtils.setStrikeThrough(priceText, true);
        priceText.setVisibility(GONE);
    }

    /**
     * When the view has a size, the request is resized and center-cropped to it. With a zero width
     * or height it loads unresized. The placeholder shows until the load finishes.
     */
    private void loadImage(String imageUrl) {
        RequestCreator requestCreator = Picasso.with(getContext())
                .load(ChatUrls.getThumbnailUrl(imageUrl));

        requestCreator.placeholder(DrawableIds.l);
        final int width = productImage.getWidth();
        final int height = productImage.getHeight();
        if (width > 0 && height > 0) {
            requestCreator.resize(width, height);
            requestCreator.centerCrop();
            requestCreator.into(productImage);
        } else {
            requestCreator.into(productImage);
        }
    }

    /**
     * Null or empty text hides the mark; the text and colors are applied either way.
     */
    public ProductItemView setDiscountMark(CharSequence text, int bgColor, int textColor) {
        if (TextUtils.isEmpty(text)) {
            discountMark.setVisibility(GONE);
        } else {
            discountMark.setVisibility(VISIBLE);
        }
        discountMark.setText(text);
        discountMark.setTextColor(textColor);
        discountMark.setBgColor(bgColor);
        return this;
    }

    /**
     * Earlier posted tasks are not removed, so they run in call order. Picasso's into on the same
     * target cancels the previous request, leaving the last call to decide the image.
     */
    public ProductItemView setImageUrl(final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            productImage.post(placeholderRunnable);
        } else {
            // Postpone the Picasso load until the view is laid out
            pendingLoad = () -> loadImage(imageUrl);
            productImage.post(pendingLoad);
        }
        return this;
    }

    /**
     * An empty or null price clears the text and hides it.
     */
    public ProductItemView setPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            priceText.setText(price);
            priceText.setVisibility(VISIBLE);
        } else {
            priceText.setText("");
            priceText.setVisibility(GONE);
        }
        return this;
    }

    public RoundImageView getProductImage() {
        return productImage;
    }

    public ProductItemView setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public ProductItemView setDiscountVisibility(int visibility) {
        discountMark.setVisibility(visibility);
        return this;
    }

    /**
     * Stops the placeholder task or the latest posted load from running after the view has left
     * the window. Only the most recent pendingLoad is tracked.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        productImage.removeCallbacks(placeholderRunnable);
        Runnable runnable = this.pendingLoad;
        if (runnable != null) {
            productImage.removeCallbacks(runnable);
        }
    }

}
