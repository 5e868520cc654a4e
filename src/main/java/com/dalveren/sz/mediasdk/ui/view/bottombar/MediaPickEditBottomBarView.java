/*
 * Lays out the media edit screen's bottom bar: a row of menu entries, a confirm button, and a
 * container whose height and bottom margin follow the screen's adapt region. addMenuItem creates a
 * BottomBarItemView for each MenuItem2, stores the view in the item and keeps the item in an
 * ordered list. The bind, update and refresh calls then walk that list and hand each item the
 * shared bottom-bar entity. A confirm tap first calls the registered listener and then posts a
 * click event on the default EventBus.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TriggerHelper;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.event.BottomBarClickEvent;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MediaPickEditBottomBarView extends RelativeLayout {

    private LinearLayout menuContainer;
    private RelativeLayout bottomContainer;
    private RobotoTextView confirmButton;
    /**
     * Kept in the order of addMenuItem calls; it also holds items whose view never entered the
     * menu container.
     */
    private List<MenuItem2> menuItems = new ArrayList<>();
    private MenuClickListener menuClickListener;

    public MediaPickEditBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickEditBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setEditMediaParams(EditMediaParams editMediaParams) {
    }

    /**
     * Horizontal gap in dp between the right edge of view1 and the left edge of view2.
     */
    private int measureDistance(View view1, View view2) {

        int[] sLoca = new int[2];
        int[] bLoca = new int[2];
        // Both specs are 0, which is UNSPECIFIED, so the width used is the view's unconstrained
        // preferred width, not its laid-out width.
        view1.measure(0, 0);
        view1.getLocationOnScreen(sLoca);
        view2.getLocationOnScreen(bLoca);

        // Example: view1 at x=100 px with a width of 200 px ends at 300; a button at 336 px gives
        // a gap of 36 px, which is 12 dp at density 3. A negative result means the two views
        // overlap.
        int sR = sLoca[0] + view1.getMeasuredWidth();
        int bL = bLoca[0];

        MediaLog.i("MediaPickEditBottomBar", "relocateMenu: distance self.getMeasuredWidth() "
                + view1.getMeasuredWidth());
        MediaLog.i("MediaPickEditBottomBar", "relocateMenu: distance selfRight " + sR);
        MediaLog.i("MediaPickEditBottomBar", "relocateMenu: distance referenceLeft " + bL);

        return ScreenUtils.px2dip(getContext(), bL - sR);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.media_pick_edit_bottom_bar, this, true);
        confirmButton = rootView.findViewById(IdRes.confirm_button);
        menuContainer = rootView.findViewById(IdRes.menu_container);
        bottomContainer = rootView.findViewById(IdRes.bottom_container);


        confirmButton.setEnabled(true);
        confirmButton.setBackground(ResourceHelper.getDrawable(DrawableRes.confirm_button_background));
        confirmButton.setTextColor(ResourceHelper.getColor(MediaSdkColors.confirm_button_text_color));

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When TriggerHelper refuses the tap, neither the listener nor the event fires.
                if (!TriggerHelper.canTrigger()) {
                    return;
                }
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick();
                }
                // Posted on every accepted tap, whether or not a listener is set.
                EventBus.getDefault().post(new BottomBarClickEvent());
            }
        });
    }

    public void setMenuClickListener(MenuClickListener listener) {
        menuClickListener = listener;
    }

    public void addMenuItem(MenuItem2 item, int singleType) {
        if (item == null) {
            return;
        }
        // contains uses equals, so an item already in the list is ignored and never gets a second
        // view.
        if (menuItems.contains(item)) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dip2px(getContext(), 12);
        BottomBarItemView itemView = new BottomBarItemView(getContext());
        itemView.setLayoutParams(params);
        itemView.setClickable(true);
        // The debounced click calls the item's onAttach with its own view, so each tap on an entry
        // reaches that item.
        itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                item.onAttach(itemView);
            }
        });
        // Stored before the view is added, so the distance checks and the item itself can reach
        // its view.
        item.itemView = itemView;
        // Items of type 7 are tracked but not shown in the menu container
        if (singleType != 7) {
            menuContainer.addView(itemView);
        }
        // Type 7 items join the list anyway, so bind, update, refresh and getCloseMenuItems reach
        // them too.
        menuItems.add(item);
    }

    /**
     * Applies the bottom area height and margin from the given region.
     */
    public void updateLayout(AdaptRegion region, boolean hasUEI) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        boolean useFBH = region.isUseFunctionBottom();

        // There are three cases. Function bottom with hasUEI sets both height and margin. Function
        // bottom without it sets only the margin, raised by 20dp (a remain of 48 px at density 2
        // gives 88 px). Otherwise only the height changes and the margin is kept.
        if (useFBH) {
            if (hasUEI) {
                int functionBottomHeight = region.getFunctionBottomHeight();
                layoutParams.height = functionBottomHeight;
                layoutParams.bottomMargin = region.getRemainHeight();
            } else {
                layoutParams.bottomMargin = region.getRemainHeight() + ScreenUtils.dip2px(getContext(), 20.0F);
            }
        } else {
            int functionBottomHeight = region.getFunctionBottomHeight();
            layoutParams.height = functionBottomHeight;
        }
        bottomContainer.setLayoutParams(layoutParams);
    }

    public void clearMenuItems() {
        // Empties the list as well as the views, so the same items can be added again afterwards.
        menuItems.clear();
        menuContainer.removeAllViews();
    }

    /**
     * Menu items whose right edge is less than 12dp away from the confirm button.
     */
    public List<MenuItem2> getCloseMenuItems() {
        ArrayList<MenuItem2> closeItems = new ArrayList<>();
        for (MenuItem2 item : menuItems) {
            // Compared in dp against 12, the same value used for each entry's left margin.
            if (measureDistance(item.itemView, confirmButton) < 12) {
                closeItems.add(item);
            }
        }
        return closeItems;
    }

    public int getDistance() {
        // Measures the whole menu row, so the result is the gap from its right edge to the confirm
        // button.
        return measureDistance(menuContainer, confirmButton);
    }

    public List<MenuItem2> getMenuList() {
        // Returns the live list; changes made through it skip the view handling in addMenuItem and
        // clearMenuItems.
        return menuItems;
    }

    public void bindAllItems(MediaEditBottomBarEntity menuArguments) {
        for (MenuItem2 item : menuItems) {
            item.onBind(item, menuArguments);
        }
    }

    public void updateAllItems(MediaEditBottomBarEntity menuArguments) {
        // Only this method guards against null arguments; bind and refresh pass whatever they
        // receive on to each item.
        if (menuArguments == null) {
            return;
        }
        for (MenuItem2 item : menuItems) {
            item.onUpdate(item, menuArguments);
        }
    }

    public void refreshAllItems(MediaEditBottomBarEntity menuArguments, MediaPickEditViewManager viewManagers) {
        for (MenuItem2 item : menuItems) {
            item.onRefresh(item, menuArguments);
        }
    }

    public void setPostText(String text) {
        confirmButton.setText(text);
    }

    /**
     * Each callback gets the item itself as its first argument; itemView is set by addMenuItem and
     * is null before that.
     */
    public abstract static class MenuItem2 {
        public BottomBarItemView itemView;

        protected abstract void onAttach(BottomBarItemView itemView);

        protected abstract void onBind(MenuItem2 itemView, MediaEditBottomBarEntity arguments);

        protected abstract void onUpdate(MenuItem2 itemView, MediaEditBottomBarEntity arguments);

        protected abstract void onRefresh(MenuItem2 itemView, MediaEditBottomBarEntity arguments);
    }

    public interface MenuClickListener {
        void onMenuClick();
    }
}
