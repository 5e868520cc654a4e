/*
 * Header for a product section. Its right-hand area shows one of three things: a two-color
 * view-all link, an arrow icon, or the product content block. showViewAllButton, showArrow and
 * showContent each set all three together, so the last call decides what shows. setInvalid
 * restyles the name, stock and status texts from a product entity. The title is set to a fixed
 * string when the header is built.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.DrawableIds;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.drc.utils.MeasureUtils;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;

public class ProductSectionHeaderView extends FrameLayout {

    protected ViewGroup contentContainer;
    protected TextView titleText;
    protected ImageView thumbnailImage;
    protected TextView nameText;
    protected TextView stockText;
    protected ImageView moreIcon;
    protected TextView statusText;
    protected TextView viewAllText;
    protected boolean showGridLayout;
    protected TextView subtitleText;

    public ProductSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The views are looked up before setTitle, which writes titleText. The subtitle gets a
     * strike-through and starts hidden.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.p, this, true);

        contentContainer = findViewById(ViewIds.p);
        titleText = findViewById(ViewIds.m0);
        thumbnailImage = findViewById(ViewIds.l);
        nameText = findViewById(ViewIds.K);
        stockText = findViewById(ViewIds.e0);
        moreIcon = findViewById(ViewIds.j);
        statusText = findViewById(ViewIds.V);
        viewAllText = findViewById(ViewIds.k0);
        setTitle(ResourceHelper.getString(ChatStrings.E));
        setBackgroundResource(DrawableIds.j);
        subtitleText = findViewById(ViewIds.d0);
        MeasureUtils.setStrikeThrough(subtitleText, true);
        subtitleText.setVisibility(GONE);
    }

    public void showViewAllButton(View.OnClickListener listener) {
        moreIcon.setVisibility(GONE);
        // INVISIBLE rather than GONE, so the content block keeps its space in the layout.
        contentContainer.setVisibility(INVISIBLE);
        String str1 = ResourceHelper.getString(ChatStrings.X);
        // Two strings are joined, and the first one's length is where the two colors split.
        // Example: a 4-character first part colors 0 to 4 one way and the rest the other.
        String str2 = str1 + ResourceHelper.getString(ChatStrings.R);
        ForegroundColorSpan foregroundSpan1 = new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.l));
        ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.d));
        SpannableString spanStr = new SpannableString(str2);
        spanStr.setSpan(foregroundSpan1, 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(foregroundSpan2, str1.length(), str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewAllText.setText(spanStr);
        // The listener stays set after showArrow or showContent; those only hide the link.
        viewAllText.setOnClickListener(listener);
        viewAllText.setVisibility(VISIBLE);
    }

    public void showArrow() {
        moreIcon.setVisibility(VISIBLE);
        contentContainer.setVisibility(INVISIBLE);
        viewAllText.setVisibility(GONE);
    }

    public void showContent() {
        moreIcon.setVisibility(GONE);
        contentContainer.setVisibility(VISIBLE);
        viewAllText.setVisibility(GONE);
    }
    /**
     * The entity must be non-null. An invalid entity shows the status label and switches colors;
     * status 1 with zero stock picks one message and any other invalid case the other. A valid
     * entity hides the label and restores the normal colors, since the header keeps the old
     * styling otherwise.
     */
    public void setInvalid(ProductItemEntity productItemEntity) {
        if (productItemEntity.isInvalid()) {
            statusText.setVisibility(VISIBLE);
            nameText.setTextColor(ResourceHelper.getColor(ChatConfig.a));
            stockText.setTextColor(ResourceHelper.getColor(ChatConfig.g));
            if (productItemEntity.getStatus() == 1 && productItemEntity.getStock() == 0) {
                statusText.setText(ResourceHelper.getString(ChatStrings.r));
            } else {
                statusText.setText(ResourceHelper.getString(ChatStrings.o));
            }
        } else {
            statusText.setVisibility(GONE);
            nameText.setTextColor(ResourceHelper.getColor(ChatConfig.h));
            stockText.setTextColor(ResourceHelper.getColor(ChatConfig.d));
        }
    }

    /**
     * Only stored here; subclasses can read the protected field.
     */
    public void setShowGridLayout(boolean showGridLayout) {
        this.showGridLayout = showGridLayout;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
