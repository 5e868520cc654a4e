/*
 * Holds the state and setters for an order card's head row, while a subclass supplies the child
 * views and resource values by writing into the package-private fields. Callers fill the row
 * through the setters, switch the status arrow with collapse, expand or setArrowListener, and pass
 * a list of ids that backs the Highlightable matching and identity. Every setter that touches a
 * child view needs those fields bound first, and matchesIdentifier and getIdentifier need setIds
 * called with a non-null list.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.ListItemPressHighlighter;
import com.dalveren.co.R;

import java.util.List;

/**
 * Head row of an order card: the other side's avatar and name and the order's status. It carries
 * a list of ids, and the first id is its identifier.
 */
public class OrderShopView extends RelativeLayout
                      implements ListItemPressHighlighter.Highlightable {

    /**
     * Package-private so the subclass can bind it after inflation; it stays null until then.
     */
    ImageView avatar;

    TextView username;

    TextView status;

    View divider;

    View officialShopIcon;

    private List<Long> ids;

    /**
     * Filled by the subclass; padding is in pixels and the two colors are resolved color ints.
     */
    int padding;
    int statusColor;
    int priceColor;

    /**
     * Starts true, but no arrow is drawn until collapse, expand or setArrowListener sets one.
     */
    private boolean expanded = true;

    public OrderShopView(Context context) {
        super(context);
    }

    @Override
    public boolean matchesIdentifier(long identifier) {
        // Matches any id in the list, not only the first, so a row standing for several ids
        // answers to each of them.
        return ids.contains(identifier);
    }

    public void collapse() {
        expanded = false;
        status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.com_ixtefen_shopee_ic_arrow_down, 0);
    }

    public void expand() {
        expanded = true;
        status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.com_ixtefen_shopee_ic_arrow_up, 0);
    }

    public boolean isExpanded() {
        return expanded;
    }

    void applyPadding() {
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Both branches attach the same listener; they differ only in the arrow: up when isCollapsed
     * is true, none otherwise.
     */
    public void setArrowListener(boolean isCollapsed, OnClickListener statusOnClickListener){
        if(isCollapsed) {
            status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.com_ixtefen_shopee_ic_arrow_up, 0);
            status.setOnClickListener(statusOnClickListener);
        }else {

            // Zero for every side clears the compound drawables, so the status text shows no
            // arrow.
            status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            status.setOnClickListener(statusOnClickListener);
        }
    }

    /**
     * True shows the divider; false hides it with GONE, so it takes no space in the layout.
     */
    public void setDividerVisible(boolean isFirstItem) {
        divider.setVisibility(isFirstItem ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getIdentifier() {
        // The first id is the identifier; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        return ids.get(0);
    }

    public void setAvatar(String avatarURL) {
        ImageLoader2.AvatarImageRequest request = ImageLoader2.avatarRequest(getContext());
        request.setUrl(avatarURL);
        request.useDefaultAvatar();
        request.loadWithFallback(avatar);
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list change what
     * matchesIdentifier and getIdentifier see.
     */
    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        status.setOnLongClickListener(longClickListener);
    }

    public void setOfficialShop(boolean isOfficialShop) {
        officialShopIcon.setVisibility(isOfficialShop ? View.VISIBLE : View.GONE);
    }

    public void setPrice(String price) {
        // Price and status share one text view, so the color is set on every call; otherwise
        // switching from status to price would keep the status color.
        status.setTextColor(priceColor);
        status.setText(price);
    }

    public void setStatus(String statusText){
        status.setTextColor(statusColor);
        status.setText(statusText);
    }

    public void setUsername(String usernameText) {
        username.setText(usernameText);
    }
}
