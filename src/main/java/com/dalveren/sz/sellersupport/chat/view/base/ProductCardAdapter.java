/*
 * Binds up to three product entries into card rows. Each row shows a name, a price, an optional
 * struck-through original price, a thumbnail, a section badge and a status label. setItemsWithType
 * stores the section type before setItems triggers the redraw, so every row binds with the new
 * type. Taps pass the row's item to the registered listener. ProductItem carries the data;
 * ProductViewHolder caches each row's views and picks the badge for the section.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.DimenIds;
import com.dalveren.sz.chat.DrawableIds;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.drc.utils.MeasureUtils;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.SessionUtil;
import com.dalveren.sz.sellersupport.chat.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * Simple list adapter for displaying product cards
 */
public class ProductCardAdapter extends BaseListAdapter<ProductCardAdapter.ProductItem> {
    /**
     * Optional; taps are dropped while it is null.
     */
    private ItemClickListener itemClickListener;
    /**
     * Read on every bind. Null or empty falls back to the custom case in bindSection.
     */
    protected String sectionType;

    public ProductCardAdapter(Context context) {
        super(context);
    }

    /**
     * Only the item reaches the listener; the tapped view is not passed on.
     */
    private void dispatchItemClick(ProductItem entity, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(entity);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The type is set first because setItems calls notifyDataSetChanged, and the rebound rows read
     * sectionType.
     */
    public void setItemsWithType(List<ProductItem> productItems, String sectionType) {
        this.sectionType = sectionType;
        setItems(productItems);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three; extra items stay in the list but never bind. Example: 5 items
        // give 3, 2 items give 2.
        return Math.min(super.getItemCount(), 3);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder productHolder = (ProductViewHolder) holder;
        final ProductItem data = items.get(position);
        // A row with no name keeps its slot but is hidden and unclickable, so the other cards keep
        // their positions. The rest of the row is not rebound.
        if (data.isNameEmpty()) {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setEnabled(false);
            return;
        }
        // Reset because a recycled holder may come from an empty-name row that was hidden and
        // disabled.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setEnabled(true);
        productHolder.nameText.setText(data.name);

        // Set product price
        String price = StringUtil.formatNumber(data.price);
        productHolder.priceText.setText(StringUtil.getCurrencySymbol() + price);

        // Show original price only if it's different from price and both are not empty
        if (!TextUtils.isEmpty(data.getOriginalPrice()) && !TextUtils.isEmpty(data.getPrice())) {
            String originalPrice = StringUtil.formatNumber(data.getOriginalPrice());
            if (!TextUtils.isEmpty(originalPrice) && !originalPrice.equals(price)) {
                productHolder.originalPriceText.setText(StringUtil.getCurrencySymbol() + StringUtil.formatNumber(data.getOriginalPrice()));
                productHolder.originalPriceText.setVisibility(View.VISIBLE);
            } else {
                productHolder.originalPriceText.setVisibility(View.GONE);
            }
        } else {
            productHolder.originalPriceText.setVisibility(View.GONE);
        }

        // An empty thumbnail URL loads a local drawable. Otherwise the image is resized to a fixed
        // square and center-cropped.
        String productUrl = ChatUrls.getThumbnailUrl(data.imageUrl);
        if (TextUtils.isEmpty(productUrl)) {
            Picasso.with(context).load(DrawableIds.k)
                    .into(productHolder.productImage);
        } else {
            int imageSize = ResourceHelper.getDimensionPixelSize(DimenIds.j);
            RequestCreator requestCreator = Picasso.with(context).load(productUrl);
            requestCreator.resize(imageSize, imageSize);
            requestCreator.centerCrop();
            requestCreator.into(productHolder.productImage);
        }
        // The listener is replaced on each bind so it captures this row's current item.
        productHolder.itemView.setOnClickListener(v -> dispatchItemClick(data, v));
        productHolder.bindSection(position, data, sectionType);
        // featured shows the status label and switches the name and price colors. Status 1 with
        // zero stock picks one message; any other featured item gets the other.
        if (data.featured) {
            productHolder.invalidText.setVisibility(View.VISIBLE);
            productHolder.nameText.setTextColor(ResourceHelper.getColor(ChatConfig.i));
            productHolder.priceText.setTextColor(ResourceHelper.getColor(ChatConfig.g));
            if (data.getStatus() == 1 && data.getStock() == 0) {
                productHolder.invalidText.setText(ResourceHelper.getString(ChatStrings.r));
            } else {
                productHolder.invalidText.setText(ResourceHelper.getString(ChatStrings.o));
            }
        } else {
            // The colors are reset here because a recycled row may still carry the featured
            // colors.
            productHolder.invalidText.setVisibility(View.GONE);
            productHolder.nameText.setTextColor(ResourceHelper.getColor(ChatConfig.h));
            productHolder.priceText.setTextColor(ResourceHelper.getColor(ChatConfig.d));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(inflater.inflate(LayoutIds.o, parent, false));
    }

    public interface ItemClickListener {
        
        void onItemClick(ProductItem entity);
    }

    /**
     * Looks up each row's views once, at creation, so binding does no findViewById calls.
     */
    private static class ProductViewHolder extends RecyclerView.ViewHolder {
        
        ImageView productImage;
        
        TextView nameText;
        
        TextView priceText;
        
        TextView invalidText;
        
        TextView originalPriceText;

        ViewGroup newArrivalLayout;

        ViewGroup topSaleLayout;

        ViewGroup discountLayout;

        TextView rankText;

        TextView discountText;

        ProductViewHolder(View itemView) {
            super(itemView);
            
            productImage = itemView.findViewById(ViewIds.m);
            nameText = itemView.findViewById(ViewIds.f0);
            priceText = itemView.findViewById(ViewIds.g0);
            invalidText = itemView.findViewById(ViewIds.V);
            originalPriceText = itemView.findViewById(ViewIds.d0);

            newArrivalLayout = itemView.findViewById(ViewIds.A);
            topSaleLayout = itemView.findViewById(ViewIds.I);
            discountLayout = itemView.findViewById(ViewIds.B);
            rankText = itemView.findViewById(ViewIds.n0);
            discountText = itemView.findViewById(ViewIds.a0);

            // Set once here since this view only ever shows the original price.
            MeasureUtils.setStrikeThrough(originalPriceText, true);
        }

        /**
         * new_arrival and top_sale each show their own layout and hide the other two. discount and
         * any other value, including the custom fallback, show only the discount badge, and only
         * when the percent is 1 to 99.
         */
        public void bindSection(int position, ProductItem productItem, String sectionType) {
            if (TextUtils.isEmpty(sectionType)) {
                sectionType = "custom";
            }
            switch (sectionType) {
                case "new_arrival":
                    newArrivalLayout.setVisibility(View.VISIBLE);
                    topSaleLayout.setVisibility(View.GONE);
                    discountLayout.setVisibility(View.GONE);
                    break;
                case "top_sale":
                    topSaleLayout.setVisibility(View.VISIBLE);
                    newArrivalLayout.setVisibility(View.GONE);
                    discountLayout.setVisibility(View.GONE);
                    // The first two positions get their own backgrounds and every later one shares
                    // a third. The rank text is position plus one, so position 0 shows 1.
                    if (position == 0) {
                        topSaleLayout.setBackgroundResource(DrawableIds.g);
                    } else if (position == 1) {
                        topSaleLayout.setBackgroundResource(DrawableIds.h);
                    } else {
                        topSaleLayout.setBackgroundResource(DrawableIds.i);
                    }
                    rankText.setText((position + 1) + "");
                    break;
                case "discount":
                default:
                    newArrivalLayout.setVisibility(View.GONE);
                    topSaleLayout.setVisibility(View.GONE);
                    discountLayout.setVisibility(View.GONE);
                    // Zero, negative, and 100 or more leave the badge hidden.
                    int discountPercent = productItem.getDiscountPercent();
                    if (discountPercent > 0 && discountPercent < 100) {
                        discountLayout.setVisibility(View.VISIBLE);
                        int discountStringRes = SessionUtil.isChinese() ? ChatStrings.m0 : ChatStrings.y;
                        String discountString = ResourceHelper.getFormattedString(discountStringRes, StringUtil.formatDiscountText(discountPercent));
                        CharSequence discountLabel = discountString;
                        // A label with exactly one space is split into two lines, each in its own
                        // color. Example: "X YZ" becomes "X\nYZ", with the first color on 0 to 1
                        // and the second on 1 to 4. Any other space count keeps the plain string.
                        String[] split = discountString.split(" ");
                        if (split.length == 2) {
                            String str = split[0] + "\n" + split[1];
                            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.d));
                            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.m));
                            SpannableString spanStr = new SpannableString(str);
                            spanStr.setSpan(colorSpan1, 0, split[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The added newline always makes the text longer than the first word,
                            // so with two parts this span is applied.
                            if (spanStr.length() > split[0].length()) {
                                spanStr.setSpan(colorSpan2, split[0].length(), str.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            discountLabel = spanStr;
                        }
                        discountText.setText(discountLabel);
                    }
                    break;
            }
        }
    }

    /**
     * Data for one card. Most fields are package-visible and the adapter reads them directly;
     * status and stock go through getters.
     */
    public static class ProductItem {
        
        long itemId;

        long shopId;
        
        String imageUrl;
        
        String name;
        
        String price;

        String originalPriceRaw;
        
        /**
         * When true, onBindViewHolder shows the status label and switches the text colors.
         */
        boolean featured;

        /**
         * The badge appears only for values from 1 to 99.
         */
        int discountPercent;
        
        private int status;

        private long stock;

        public ProductItem() {
        }

        /**
         * Leaves the original price null, featured false, and discount, status and stock at 0.
         */
        public ProductItem(long itemId, long shopId, String name, String price, String imageUrl) {
            this.itemId = itemId;
            this.shopId = shopId;
            this.name = name;
            this.price = price;
            this.imageUrl = imageUrl;
        }

        public int getDiscountPercent() {
            return discountPercent;
        }

        public long getShopId() {
            return shopId;
        }

        /**
         * Trims surrounding whitespace; a null or empty value is returned unchanged.
         */
        public String getOriginalPrice() {
            if (!TextUtils.isEmpty(originalPriceRaw)) {
                return originalPriceRaw.trim();
            }
            return originalPriceRaw;
        }

        public String getPrice() {
            return price;
        }

        public long getItemId() {
            return itemId;
        }

        public int getStatus() {
            return status;
        }

        public long getStock() {
            return stock;
        }

        boolean isNameEmpty() {
            return TextUtils.isEmpty(name);
        }

        public void setDiscountPercent(int discountPercent) {
            this.discountPercent = discountPercent;
        }

        public void setFeatured(boolean featured) {
            this.featured = featured;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPriceRaw = originalPrice;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStock(long stock) {
            this.stock = stock;
        }
    }
}
