/*
 * Product card container that inflates its own layout and switches between three states: a
 * load-more prompt, a load-failed icon, and the content. The content is either a list
 * (listContainer holding the product RecyclerView) or a grid (gridContainer), chosen by
 * setShowGridLayout. The state methods show or hide only the container that matches
 * gridLayoutEnabled, so setShowGridLayout has to be called before them. setFooterVisible keeps the
 * footer and its placeholder exclusive.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class ProductCardLayout extends FrameLayout {

    /**
     * Bound once in initViews. An id missing from the layout leaves its field null, and a view of
     * another type makes the cast throw ClassCastException.
     */
    protected ImageView loadFailedIcon;
    protected TextView titleText;
    protected TextView footerText;
    protected TextView loadMoreText;
    protected BaseProductRecyclerView productRecyclerView;
    protected ViewGroup listContainer;
    protected ViewGroup footerContainer;
    protected View footerPlaceholder;
    protected ViewGroup gridContainer;
    protected AutoTilingLayout tilingLayout;
    protected RobotoTextView originalPriceText;
    protected RobotoTextView priceText;
    protected RobotoTextView discountText;
    protected RobotoTextView subtitleText;
    protected LinearLayout leftInfoContainer;
    protected LinearLayout rightInfoContainer;
    /**
     * The last value given to setFooterVisible.
     */
    protected boolean footerVisible;
    /**
     * Set by setShowGridLayout and false until then, so by default the list container is the one
     * the state methods toggle.
     */
    protected boolean gridLayoutEnabled;

    /**
     * layout type
     */
    public String getLayoutCode() {
        // Returns "1" for the grid layout and "2" for the list layout.
        return gridLayoutEnabled ? "1" : "2";
    }

    public ProductCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Runs from the constructor, so a subclass override executes before that subclass's own field
     * initializers. The layout is attached to this view, so findViewById searches the inflated
     * children. The title and footer texts are filled right away.
     */
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.PRODUCT_CARD_LAYOUT, this, true);
        loadFailedIcon = (ImageView) findViewById(ViewIds.LOAD_FAILED_ICON);
        loadMoreText = (TextView) findViewById(ViewIds.LOAD_MORE_TEXT);
        listContainer = (ViewGroup) findViewById(ViewIds.LIST_CONTAINER);
        titleText = (TextView) findViewById(ViewIds.TITLE_TEXT);
        productRecyclerView = (BaseProductRecyclerView) findViewById(ViewIds.PRODUCT_RECYCLER_VIEW);
        footerText = (TextView) findViewById(ViewIds.FOOTER_TEXT);
        footerContainer = (ViewGroup) findViewById(ViewIds.FOOTER_CONTAINER);
        footerPlaceholder = findViewById(ViewIds.FOOTER_PLACEHOLDER);
        titleText.setText(ResourceHelper.getString(ChatStrings.TITLE));
        footerText.setText(ResourceHelper.getString(ChatStrings.FOOTER_TEXT));
        gridContainer = (ViewGroup) findViewById(ViewIds.GRID_CONTAINER);
        originalPriceText = (RobotoTextView) findViewById(ViewIds.ORIGINAL_PRICE_TEXT);
        leftInfoContainer = (LinearLayout) findViewById(ViewIds.LEFT_INFO_CONTAINER);
        tilingLayout = (AutoTilingLayout) findViewById(ViewIds.TILING_LAYOUT);
        priceText = (RobotoTextView) findViewById(ViewIds.PRICE_TEXT);
        discountText = (RobotoTextView) findViewById(ViewIds.DISCOUNT_TEXT);
        rightInfoContainer = (LinearLayout) findViewById(ViewIds.RIGHT_INFO_CONTAINER);
        subtitleText = (RobotoTextView) findViewById(ViewIds.SUBTITLE_TEXT);
    }

    public void showLoadMore(OnClickListener onClick) {
        loadFailedIcon.setVisibility(View.GONE);
        if (this.gridLayoutEnabled) {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            gridContainer.setVisibility(View.INVISIBLE);
        } else {
            listContainer.setVisibility(View.INVISIBLE);
        }
        String loadMorePrefix = ResourceHelper.getString(ChatStrings.LOAD_MORE_PREFIX);
        String loadMoreSuffix = ResourceHelper.getString(ChatStrings.LOAD_MORE_SUFFIX);
        // The prefix gets the link color and the suffix the highlight color. The span ranges come
        // from the prefix length, so they fit whatever the lengths of the two resource strings.
        String txt = loadMorePrefix + loadMoreSuffix;

        ForegroundColorSpan span1 = new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.COLOR_LINK));
        ForegroundColorSpan span2 = new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.COLOR_HIGHLIGHT));
        SpannableString str_product = new SpannableString(txt);
        str_product.setSpan(span1, 0, loadMorePrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str_product.setSpan(span2, loadMorePrefix.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loadMoreText.setText(str_product);
        // The listener stays attached after showContent or showLoadFailed hides the text.
        loadMoreText.setOnClickListener(onClick);
        loadMoreText.setVisibility(View.VISIBLE);
    }

    public void showLoadFailed() {
        // The load-more text is hidden, so only the failure icon shows in place of the active
        // container.
        loadFailedIcon.setVisibility(View.VISIBLE);
        loadMoreText.setVisibility(View.GONE);
        if (this.gridLayoutEnabled) {
            gridContainer.setVisibility(View.INVISIBLE);
        } else {
            listContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void showContent() {
        loadFailedIcon.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.GONE);
        if (this.gridLayoutEnabled) {
            gridContainer.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
        }
    }

    public ProductCardAdapter getAdapter() {
        // The cast holds because BaseProductRecyclerView installs a ProductCardAdapter in its
        // constructor.
        return (ProductCardAdapter) productRecyclerView.getAdapter();
    }

    public void setFooterClickListener(OnClickListener onClickListener) {
        footerText.setOnClickListener(onClickListener);
    }

    public void setFooterVisible(boolean visible) {
        // Exactly one of the footer and the placeholder is visible at a time.
        footerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        footerPlaceholder.setVisibility(visible ? View.GONE : View.VISIBLE);
        this.footerVisible = visible;
    }


    public void setShowGridLayout(boolean showGridLayout) {
        // Shows one container and hides the other with GONE. The load-more text and the failure
        // icon are left as they are.
        this.gridLayoutEnabled = showGridLayout;
        if (showGridLayout) {
            listContainer.setVisibility(View.GONE);
            gridContainer.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
            gridContainer.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
