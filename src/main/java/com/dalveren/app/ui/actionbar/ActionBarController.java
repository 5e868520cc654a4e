package com.dalveren.app.ui.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.app.ui.common.ActionItemCallback;
import com.dalveren.app.util.theme.StatusBarHelper;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The action bar of a BaseActivity2 screen: a home button (none, back or close), a title with an
 * optional sub-title, a search field, and a row of action items on the right. The screen fills an
 * {@link ActionBarConfig} before the bar is built; views of the screen change it later through
 * the injected controller. {@link ActionBarView} inflates the layout and binds the views.
 */
public abstract class ActionBarController extends LinearLayout {

    /** No home button. */
    public static final int TYPE_NONE = 0;
    /** A back arrow that acts as the back key. */
    public static final int TYPE_BACK = 1;
    /** A close cross that finishes the screen. */
    public static final int TYPE_CLOSE = 2;

    /** Primary colour bar with white title and icons. */
    public static final int STYLE_PRIMARY = 0;
    /** White bar with dark title and primary icons. */
    public static final int STYLE_LIGHT = 1;

    /** Nothing on the right of the bar. */
    public static final int RIGHT_NONE = 0;
    /** The actions on the right of the bar. */
    public static final int RIGHT_ACTIONS = 1;

    /** Option: the bar starts with its search field open (a search screen). */
    public static final int OPTION_SEARCH_OPEN = 1;
    /** Option: home leaves the screen even while the search field is open. */
    public static final int OPTION_LEAVE_ON_HOME = 2;

    /** Home icon type: the icon given with setHomeIcon instead of the bar type's arrow or cross. */
    public static final int HOME_ICON_CUSTOM = 0;

    protected final ActionBarConfig config;
    protected int spacingLarge;
    protected int actionBarHeight;
    protected int actionIconWidth;

    protected Space leadingSpace;
    protected ImageButton homeButton;
    protected LinearLayout actionContainer;
    protected RelativeLayout mainContainer;
    protected ImageView titleIcon;
    protected TextView titleText;
    protected ViewGroup titleHeadingContainer;
    protected TextView subTitle;
    protected LinearLayout titleTextContainer;
    protected ActionBarView2 searchView;
    protected ActionImageView searchIcon;
    protected ViewGroup titleContainer;
    protected ViewGroup titleBox;
    protected Space trailingSpace;

    private DropDownMenu dropDownMenu;
    private boolean searchMode;

    public ActionBarController(Context context, ActionBarConfig config) {
        super(context);
        this.config = config != null ? config : new ActionBarConfig();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Applies the config to the bound views; called once the layout is inflated. */
    protected void setUpViews() {
        setBackgroundColor(ResourceHelper.getColor(backgroundColorRes()));
        if (config.shadow >= 0) {
            setElevation(config.shadow * getResources().getDisplayMetrics().density);
        }
        Activity activity = getActivity();
        if (config.systemUiMode >= 0 && activity != null) {
            if (config.systemUiMode == 0) {
                StatusBarHelper.setDarkIcons(activity);
            } else {
                StatusBarHelper.clearDarkIcons(activity);
            }
        }
        homeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomeClicked();
            }
        });
        applyHomeType();
        titleText.setTextColor(tintColor());
        subTitle.setTextColor(tintColor());
        if (config.titleRes != 0) {
            setTitle(config.titleRes);
        } else {
            setTitle(config.title);
        }
        if (!config.showTitle) {
            titleText.setVisibility(GONE);
        }
        if (config.titleSize > 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.titleSize);
        }
        setSubtitle(config.subtitle);
        searchIcon.setColor(tintColor());
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        if (config.searchPlaceholder != null) {
            setSearchPlaceholder(config.searchPlaceholder);
        } else {
            searchIcon.setVisibility(GONE);
            searchView.setVisibility(GONE);
        }
        if (config.iconVisibility >= 0) {
            searchIcon.setVisibility(config.iconVisibility);
        }
        if (config.options.contains(OPTION_SEARCH_OPEN)) {
            openSearch();
        }
        if (config.searchText != null) {
            setQuery(config.searchText);
        }
        if (config.dropDownBuilder != null) {
            if (config.dropDownBuilder.itemClickListener == null) {
                // A tap on an item posts its (id, tag) pair as a CLICK on the UI bus.
                config.dropDownBuilder.setItemClickListener(new DropDownMenu.ItemClickListener() {
                    @Override
                    public void onItemClick(int id, Object tag) {
                        EventBus.post("CLICK", new EventBusEvent(new Pair<Integer, Object>(id, tag)),
                                EventBus.BusType.UI_BUS);
                    }
                });
            }
            setDropDownMenu(config.dropDownBuilder.build(getContext()));
        }
        if (config.actionMenuVisibility == VISIBLE) {
            config.actions.add(new ActionBarItem("more", R.drawable.com_ixtefen_shopee_ic_more));
        }
        if (config.menuRes != 0) {
            PopupMenu popup = new PopupMenu(getContext(), this);
            popup.getMenuInflater().inflate(config.menuRes, popup.getMenu());
            for (int i = 0; i < popup.getMenu().size(); i++) {
                MenuItem menuItem = popup.getMenu().getItem(i);
                String id = getResources().getResourceEntryName(menuItem.getItemId());
                config.actions.add(menuItem.getIcon() != null ? new ActionBarItem(id, menuItem.getIcon())
                        : new ActionBarItem(id, String.valueOf(menuItem.getTitle())));
            }
        }
        refreshActions();
    }

    private int backgroundColorRes() {
        if (config.backgroundColorRes != 0) {
            return config.backgroundColorRes;
        }
        return config.style == STYLE_LIGHT ? R.color.white : R.color.primary;
    }

    private int tintColor() {
        if (config.tintColorRes != 0) {
            return ResourceHelper.getColor(config.tintColorRes);
        }
        return ResourceHelper.getColor(config.style == STYLE_LIGHT ? R.color.black87 : R.color.white);
    }

    private void applyHomeType() {
        if (config.type == TYPE_NONE) {
            homeButton.setVisibility(GONE);
            leadingSpace.setVisibility(VISIBLE);
            return;
        }
        leadingSpace.setVisibility(GONE);
        homeButton.setVisibility(VISIBLE);
        if (config.homeIconType == HOME_ICON_CUSTOM && config.homeIconRes != 0) {
            homeButton.setImageResource(config.homeIconRes);
        } else {
            homeButton.setImageResource(config.type == TYPE_CLOSE
                    ? R.drawable.com_ixtefen_shopee_ic_close : R.drawable.com_ixtefen_shopee_ic_back);
        }
        homeButton.setColorFilter(tintColor(), PorterDuff.Mode.SRC_IN);
    }

    /** Back acts as the back key, close finishes the screen; a search in progress is left first. */
    protected void onHomeClicked() {
        if (searchMode && !config.options.contains(OPTION_LEAVE_ON_HOME)) {
            exitSearchMode();
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (config.type == TYPE_CLOSE) {
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public ActionBarConfig getConfig() {
        return config;
    }

    public void setTitle(int titleRes) {
        setTitle(titleRes == 0 ? null : ResourceHelper.getString(titleRes));
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setSubtitle(CharSequence text) {
        subTitle.setText(text);
        subTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitleIcon(Drawable icon) {
        titleIcon.setImageDrawable(icon);
        titleIcon.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public ViewGroup getTitleContainer() {
        return titleContainer;
    }

    public LinearLayout getTitleTextContainer() {
        return titleTextContainer;
    }

    public ActionBarView2 getSearchView() {
        return searchView;
    }

    /** Shows the search icon; tapping it opens the search field with this hint. */
    public void setSearchPlaceholder(String placeholder) {
        config.searchPlaceholder = placeholder;
        searchView.setHint(placeholder);
        if (!searchMode) {
            searchIcon.setVisibility(VISIBLE);
        }
    }

    /** Replaces the title and the actions with the search field. */
    public void openSearch() {
        searchMode = true;
        titleContainer.setVisibility(GONE);
        searchIcon.setVisibility(GONE);
        actionContainer.setVisibility(GONE);
        searchView.setVisibility(VISIBLE);
        searchView.focus();
        if (config.type == TYPE_NONE) {
            leadingSpace.setVisibility(GONE);
            homeButton.setVisibility(VISIBLE);
            homeButton.setImageResource(R.drawable.com_ixtefen_shopee_ic_back);
        }
    }

    /** Opens the search field (if it is not open) with the query typed in. */
    public void setQuery(String query) {
        if (!searchMode) {
            openSearch();
        }
        searchView.setText(query);
    }

    public void exitSearchMode() {
        searchMode = false;
        searchView.cancel();
        searchView.setVisibility(GONE);
        titleContainer.setVisibility(VISIBLE);
        actionContainer.setVisibility(VISIBLE);
        if (config.searchPlaceholder != null) {
            searchIcon.setVisibility(VISIBLE);
        }
        applyHomeType();
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    public void addAction(ActionBarItem item) {
        config.actions.add(item);
        refreshActions();
    }

    public void removeAction(String id) {
        for (int i = config.actions.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(config.actions.get(i).id, id)) {
                config.actions.remove(i);
            }
        }
        refreshActions();
    }

    public void removeAllActions() {
        config.actions.clear();
        refreshActions();
    }

    /** The badge of the action with this id; a count of 0 or less hides it. */
    public void setBadgeCount(String id, int count) {
        for (ActionBarItem item : config.actions) {
            if (TextUtils.equals(item.id, id)) {
                item.badgeCount = count;
            }
        }
        refreshActions();
    }

    /** {@link #setBadgeCount} under the name the home tabs use. */
    public void setBadge(String id, int count) {
        setBadgeCount(id, count);
    }

    /**
     * Applies another config to the bar already built (the home screen's tabs share one bar): home
     * button, colours, title, search and actions are set up again from it.
     */
    public void applyConfig(ActionBarConfig other) {
        config.copyFrom(other);
        if (titleText != null) {
            setUpViews();
        }
    }

    /** Sets the bar back to a plain one (back button, no title, no actions); the screen then describes its own. */
    public void reset() {
        applyConfig(new ActionBarConfig());
    }

    public CharSequence getTitle() {
        return titleText == null ? null : titleText.getText();
    }

    /** Shows or hides the back (or close) button; a hidden one leaves the leading space. */
    public void setBackVisible(boolean visible) {
        homeButton.setVisibility(visible && config.type != TYPE_NONE ? VISIBLE : GONE);
        leadingSpace.setVisibility(homeButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void setSearchButtonEnabled(boolean enabled) {
        searchIcon.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** The menu shown under the action whose click has no handler of its own (the "more" item). */
    public void setDropDownMenu(DropDownMenu menu) {
        this.dropDownMenu = menu;
    }

    /** Rebuilds the action row: one button per item, tagged with the item, with its badge. */
    protected void refreshActions() {
        actionContainer.removeAllViews();
        if (config.rightType == RIGHT_NONE) {
            trailingSpace.setVisibility(VISIBLE);
            return;
        }
        for (final ActionBarItem item : config.actions) {
            View view;
            if (item.actionView == null && item.getIcon() == null && item.title != null) {
                view = createTextButton(item);
            } else if (item.actionView != null) {
                if (item.actionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.actionView.getParent()).removeView(item.actionView);
                }
                view = item.actionView;
            } else {
                view = createActionButton(item);
            }
            view.setTag(item);
            actionContainer.addView(view);
        }
        trailingSpace.setVisibility(config.actions.isEmpty() ? VISIBLE : GONE);
    }

    private View createTextButton(final ActionBarItem item) {
        TextView button = new TextView(getContext());
        button.setText(item.title);
        button.setTextColor(tintColor());
        button.setGravity(Gravity.CENTER);
        button.setPadding(spacingLarge / 2, 0, spacingLarge / 2, 0);
        button.setBackgroundResource(R.drawable.action_item_background);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClicked(item, v);
            }
        });
        button.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, actionBarHeight));
        return button;
    }

    /** The view showing the action with this id, or null. */
    public View getActionView(String id) {
        for (int i = 0; i < actionContainer.getChildCount(); i++) {
            View child = actionContainer.getChildAt(i);
            if (child.getTag() instanceof ActionBarItem && TextUtils.equals(((ActionBarItem) child.getTag()).id, id)) {
                return child;
            }
        }
        return null;
    }

    private View createActionButton(final ActionBarItem item) {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundResource(R.drawable.action_item_background);
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon = icon.mutate();
            icon.setColorFilter(item.color != 0 && config.style == STYLE_LIGHT ? item.color : tintColor(),
                    PorterDuff.Mode.SRC_IN);
        }
        button.setImageDrawable(icon);
        button.setContentDescription(item.title != null ? item.title : item.id);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClicked(item, v);
            }
        });
        LayoutParams params = new LayoutParams(actionIconWidth, actionBarHeight);
        if (item.badgeCount <= 0) {
            button.setLayoutParams(params);
            return button;
        }
        RelativeLayout holder = new RelativeLayout(getContext());
        holder.setLayoutParams(params);
        holder.addView(button, new RelativeLayout.LayoutParams(actionIconWidth, actionBarHeight));
        TextView badge = new TextView(getContext());
        badge.setText(item.badgeCount > 99 ? "99+" : String.valueOf(item.badgeCount));
        badge.setTextSize(10);
        badge.setTextColor(ResourceHelper.getColor(config.style == STYLE_LIGHT ? R.color.white : R.color.primary));
        badge.setBackgroundResource(config.style == STYLE_LIGHT ? R.drawable.badge_background : R.drawable.badge_background_white);
        badge.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        badgeParams.topMargin = actionBarHeight / 6;
        badgeParams.rightMargin = actionIconWidth / 8;
        holder.addView(badge, badgeParams);
        return holder;
    }

    /**
     * The item's own click listener, then its callback, then its action, then its id posted on the
     * UI bus (the screens' handlers listen for it: items whose action is empty rely on it); "more"
     * opens the menu.
     */
    protected void onActionClicked(ActionBarItem item, View anchor) {
        if (item.clickListener != null) {
            item.clickListener.onClick(anchor);
        }
        if (item.callback != null) {
            item.callback.onActionItemClick(item);
        }
        item.onClick();
        EventBus.post(item.id, new EventBusEvent(item), EventBus.BusType.UI_BUS);
        if (dropDownMenu != null && item.clickListener == null && item.callback == null
                && "more".equals(item.id)) {
            dropDownMenu.showAt(anchor);
        }
    }

    /**
     * What a screen asks of its action bar before it is built: the home button type, the colour
     * style, the title and the actions.
     */
    public static class ActionBarConfig {
        int type = TYPE_BACK;
        int style = STYLE_PRIMARY;
        int titleRes;
        String title;
        String subtitle;
        String searchPlaceholder;
        int backgroundColorRes;
        int tintColorRes;
        int menuRes;
        int iconVisibility = -1;
        int actionMenuVisibility = View.GONE;
        int rightType = RIGHT_ACTIONS;
        int shadow = -1;
        /** The status bar icons: 0 dark, any other light; -1 leaves the window's as they are. */
        int systemUiMode = -1;
        /** Title text size in sp; 0 keeps the layout's. */
        int titleSize;
        boolean showTitle = true;
        /** The query the search field opens with. */
        String searchText;
        /** OPTION_* values. */
        final Set<Integer> options = new HashSet<>();
        int homeIconType = -1;
        int homeIconRes;
        DropDownMenu.DropDownBuilder dropDownBuilder;
        final List<ActionBarItem> actions = new ArrayList<>();
        /** The server theme of the bar (ActionBarTheme) and its full-width background image. */
        public int themeType;
        public String fullStandardBgUrl;

        public ActionBarConfig setThemeType(int themeType) {
            this.themeType = themeType;
            return this;
        }

        public ActionBarConfig setFullStandardBgUrl(String fullStandardBgUrl) {
            this.fullStandardBgUrl = fullStandardBgUrl;
            return this;
        }

        /** Takes every setting of {@code other}, its actions included. */
        void copyFrom(ActionBarConfig other) {
            if (other == this) {
                return;
            }
            type = other.type;
            style = other.style;
            titleRes = other.titleRes;
            title = other.title;
            subtitle = other.subtitle;
            searchPlaceholder = other.searchPlaceholder;
            backgroundColorRes = other.backgroundColorRes;
            tintColorRes = other.tintColorRes;
            menuRes = other.menuRes;
            iconVisibility = other.iconVisibility;
            actionMenuVisibility = other.actionMenuVisibility;
            rightType = other.rightType;
            shadow = other.shadow;
            systemUiMode = other.systemUiMode;
            titleSize = other.titleSize;
            showTitle = other.showTitle;
            searchText = other.searchText;
            options.clear();
            options.addAll(other.options);
            homeIconType = other.homeIconType;
            homeIconRes = other.homeIconRes;
            dropDownBuilder = other.dropDownBuilder;
            themeType = other.themeType;
            fullStandardBgUrl = other.fullStandardBgUrl;
            actions.clear();
            actions.addAll(other.actions);
        }

        /** 0 no home button, 1 back, 2 close. */
        public ActionBarConfig setType(int type) {
            this.type = type;
            return this;
        }

        /** 0 primary bar, 1 white bar. */
        public ActionBarConfig setStyle(int style) {
            this.style = style;
            return this;
        }

        public ActionBarConfig setTitle(int titleRes) {
            this.titleRes = titleRes;
            this.title = null;
            return this;
        }

        public ActionBarConfig setTitleRes(int titleRes) {
            return setTitle(titleRes);
        }

        /** A menu resource whose items become the bar's actions (known by their id names); 0 for none. */
        public ActionBarConfig setMenuRes(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public ActionBarConfig setTitle(String title) {
            this.title = title;
            this.titleRes = 0;
            return this;
        }

        /** The page's title, or its address while it has none. */
        public ActionBarConfig setTitleAndUrl(String title, String url) {
            if (title == null || title.isEmpty()) {
                return setTitle(url == null ? null : android.net.Uri.parse(url).getHost());
            }
            return setTitle(title);
        }

        public ActionBarConfig setTitleSize(int titleSizeSp) {
            this.titleSize = titleSizeSp;
            return this;
        }

        public ActionBarConfig setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public ActionBarConfig setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ActionBarConfig setSearchPlaceholder(String placeholder) {
            this.searchPlaceholder = placeholder;
            return this;
        }

        public ActionBarConfig setSearchText(String searchText) {
            this.searchText = searchText;
            return this;
        }

        /** One of the OPTION_* values. */
        public ActionBarConfig addOption(int option) {
            options.add(option);
            return this;
        }

        /** HOME_ICON_CUSTOM shows the icon of setHomeIcon on the home button. */
        public ActionBarConfig setIconType(int homeIconType) {
            this.homeIconType = homeIconType;
            return this;
        }

        public ActionBarConfig setHomeIcon(int drawableRes) {
            this.homeIconRes = drawableRes;
            return this;
        }

        /** A colour resource for the bar instead of the style's. */
        public ActionBarConfig setBackgroundColor(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        /** A colour resource for the title and icons instead of the style's. */
        public ActionBarConfig setTintColor(int colorRes) {
            this.tintColorRes = colorRes;
            return this;
        }

        /** The search icon's visibility (View.VISIBLE, View.GONE), set or not a search hint. */
        public ActionBarConfig setIconVisibility(int visibility) {
            this.iconVisibility = visibility;
            return this;
        }

        /** View.VISIBLE adds a "more" action that opens the drop-down menu. */
        public ActionBarConfig setActionMenuVisibility(int visibility) {
            this.actionMenuVisibility = visibility;
            return this;
        }

        /** The drop-down menu's items; without a listener of its own a tap posts (id, tag) as CLICK on the UI bus. */
        public ActionBarConfig setDropDownBuilder(DropDownMenu.DropDownBuilder builder) {
            this.dropDownBuilder = builder;
            return this;
        }

        /** The bar's shadow (elevation) in dp, 0 for a flat bar; unset, the bar keeps its own. */
        public ActionBarConfig setShadow(int shadowDp) {
            this.shadow = shadowDp;
            return this;
        }

        /** The status bar icons while the screen shows: 0 dark (over a light bar), 1 light. */
        public ActionBarConfig setSystemUiMode(int systemUiMode) {
            this.systemUiMode = systemUiMode;
            return this;
        }

        /** 0 nothing on the right of the bar, 1 the actions. */
        public ActionBarConfig setRightType(int rightType) {
            this.rightType = rightType;
            return this;
        }

        /** Shows the bar's actions on its right, the default layout (a screen may have set another). */
        public ActionBarConfig addDefaultActions() {
            return setRightType(RIGHT_ACTIONS);
        }

        /** The chat settings screen's name for {@link #addDefaultActions}. */
        public ActionBarConfig applyDefaults() {
            return addDefaultActions();
        }

        public ActionBarConfig addAction(ActionBarItem item) {
            actions.add(item);
            return this;
        }

        /** An icon action; a tap posts its id on the UI bus. */
        public ActionBarConfig addAction(String id, int iconRes) {
            return addAction(new ActionBarItem(id, iconRes));
        }

        /** A text button; a tap posts its id on the UI bus. */
        public ActionBarConfig addAction(String id, String text) {
            return addAction(new ActionBarItem(id, text));
        }

        public int getType() {
            return type;
        }

        public int getStyle() {
            return style;
        }
    }

    /**
     * One action of the bar, known by its id. Subclasses act in {@link #onClick()}; a click
     * listener or callback set on the item is told first.
     */
    public static class ActionBarItem {
        final String id;
        final int color;
        final String title;
        final String subtitle;
        final String description;
        final String footer;
        int badgeCount;
        private final int iconRes;
        private final Drawable icon;
        final View actionView;
        final ActionItemCallback callback;
        final Info.InfoBuilder trackingInfo;
        final int type;
        final String trackingName;
        View.OnClickListener clickListener;

        public ActionBarItem(String id, int iconRes) {
            this(id, iconRes, null, null, null);
        }

        public ActionBarItem(String id, Drawable icon) {
            this(id, 0, icon, null, null);
        }

        public ActionBarItem(String id, View actionView) {
            this(id, 0, null, actionView, null);
        }

        /** A text button showing this text. */
        public ActionBarItem(String id, String text) {
            this(id, 0, null, null, text);
        }

        private ActionBarItem(String id, int iconRes, Drawable icon, View actionView, String text) {
            this.id = id;
            this.iconRes = iconRes;
            this.icon = icon;
            this.actionView = actionView;
            this.color = 0;
            this.title = text;
            this.subtitle = null;
            this.description = null;
            this.footer = null;
            this.badgeCount = -1;
            this.callback = null;
            this.trackingInfo = null;
            this.type = 0;
            this.trackingName = null;
        }

        public ActionBarItem(String id, int color, String title, String subtitle, String description,
                             String footer, int badgeCount, Drawable icon, ActionItemCallback callback,
                             Info.InfoBuilder trackingInfo, int type, String trackingName,
                             View.OnClickListener clickListener) {
            this.id = id;
            this.color = color;
            this.title = title;
            this.subtitle = subtitle;
            this.description = description;
            this.footer = footer;
            this.badgeCount = badgeCount;
            this.iconRes = 0;
            this.icon = icon;
            this.actionView = null;
            this.callback = callback;
            this.trackingInfo = trackingInfo;
            this.type = type;
            this.trackingName = trackingName;
            this.clickListener = clickListener;
        }

        public String getId() {
            return id;
        }

        public Drawable getIcon() {
            if (icon != null) {
                return icon;
            }
            return iconRes != 0 ? ResourceHelper.getDrawable(iconRes) : null;
        }

        public int getBadgeCount() {
            return badgeCount;
        }

        public void setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * What the item does itself when tapped, before the bar posts its id on the UI bus; items
         * that only want the post leave it as it is.
         */
        public void onClick() {
        }
    }
}
