/*
 * Renders the home page top bar: a search hint field, an optional action button beside it, and
 * cart and chat buttons with count badges, all configured by parameters of the bound layout cell.
 * Construction inflates the layout, sets up the buttons and subscribes to badge events through the
 * handler from EventHandlerFactory. postBindView then loads prefill hints, binds click targets and
 * theme, and listens to the content list's scrolling. While the list scrolls, the shared mAlpha
 * value (0–255) fades in the bar background and, unless the theme type is 1, cross-fades the
 * two-layer icons and switches the status bar icon style; postUnBindView and onDetachedFromWindow
 * remove these listeners.
 */
package com.dalveren.app.ui.home.native_home.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.alpha.alphastart.aspect.LaunchTracer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.data.store.theme.ActionBarTheme;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.tracking.NotiTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.native_home.HomeActivityTracker;
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure;
import com.dalveren.app.ui.home.native_home.model.search.SearchPrefillManager;
import com.dalveren.app.ui.home.native_home.tracker.HomeTopBarTracker;
import com.dalveren.app.util.BadgeLayoutHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.theme.StatusBarHelper;
import com.dalveren.app.util.theme.ThemeManager;
import com.dalveren.co.R;
import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.leego.TangramEngine;
import com.dalveren.leego.eventbus.BusSupport;
import com.dalveren.leego.eventbus.Event;
import com.dalveren.leego.eventbus.EventHandlerWrapper;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.util.ImageLoaderListener;
import com.dalveren.leego.util.TangramViewMetrics;
import com.dalveren.navigator.options.PushOption;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生首页的Search bar
 *
 */
public class SearchBarCell extends FrameLayout implements ITangramViewLifeCycle, Target {
    public static final String TAG = "SearchBarCell";
    public static final String TYPE = "SearchBar";

    /**
     * Badge-event subscription created in init; register is called in init and again in
     * postBindView, and unregister runs when the view detaches.
     */
    private EventBusRegistration mEventHandler;

    private static final String ACTION_CHAT = "chat";
    private static final String APPRL_CHAT_BTN = "n/CHAT_LIST";

    private static final String ACTION_CART = "cart";
    private static final String APPRL_CART_BTN = "rn/CART";

    private static final String ACTION_SEARCH_BAR_BTN = "actionBtn";
    private static final String APPRL_SEARCH_BAR_HINT = "rn/PRE_SEARCH_PAGE";
    private static final String APPRL_SEARCH_BAR_HINT_NEW = "rn/@shopee-rn/search/PRE_SEARCH";
    private static final String APPRL_SEARCH_BAR_ACTION =
            "rn/CAMERA_PAGE?pageType=IMAGE_SEARCH&defaultFeature=IMAGE_SEARCH";

    private final MeCounter mMeCounter = ShopeeApplication.get().getComponent().meCounter();
    private final PersonalizedPrefillStore mSearchPrefillStore =
            ShopeeApplication.get().getComponent().searchPrefillStore();
    private final ChatBadgeUpdateInteractor mChatBadgeUpdateInteractor =
            ShopeeApplication.get().getComponent().chatBadgeUpdateInteractor();
    /**
     * Holds the search prefill hints; its current prefill supplies the hint text, the tracking
     * info and the JSON passed on navigation, and it is rotated after each hint click.
     */
    private SearchPrefillManager mPresenter;

    private TextView mHintText;
    private ImageView mActionBtn;
    private ImageView mShopeePlaceholder;
    private ImageView mCartBtn;
    private ImageView mChatBtn;
    private ViewGroup mSearchBarContainer;

    private ViewGroup mRoot;

    private FeatureToggleManager mFeatureToggleManager = ShopeeApplication.get().getComponent().featureToggleManager();

    /**
     * Lets the cell's BusSupport call onHomeTabVisibilityChanged on this view by method name;
     * registered in postBindView, unregistered in postUnBindView.
     */
    private EventHandlerWrapper homeTabVisibilityChangeListener = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this,
            "onHomeTabVisibilityChanged");
    /**
     * True while the bar is transparent, meaning light status bar icons; read by
     * setupStatusBarColor and changed only at the scroll extremes.
     */
    private boolean isDarkMode = true;
    private BadgeView mChatBadgeView;
    private BadgeView mCartBadgeView;
    /**
     * Cell captured by cellInited so onDetachedFromWindow can run postUnBindView for it.
     */
    private BaseCell mCell;
    /**
     * Opacity 0..255 of the bar background and the upper icon layers, derived from the scroll
     * offset; starts fully transparent.
     */
    private int mAlpha = 0;
    /**
     * Theme used until updateTheme finds a mobile_top_nav_bar parameter; with an empty background
     * URL the bundled background is used.
     */
    private ActionBarTheme mActionBarTheme = new ActionBarTheme("", "", "default");

    public SearchBarCell(Context context) {
        this(context, null);
    }

    public SearchBarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPresenter = new SearchPrefillManager(mSearchPrefillStore, mChatBadgeUpdateInteractor);
        setLayoutParams(new LayoutParams(TangramViewMetrics.screenWidth(), LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.home_search_bar, this);
        // Adds the status bar padding to the action bar height, so the root covers the status bar
        // area too.
        int actionBarHeight =
                getResources().getDimensionPixelOffset(R.dimen.action_bar_height) + ThemeManager.getInstance().getStatusBarPadding(getContext());
        mRoot = findViewById(R.id.search_bar_container);
        mRoot.getLayoutParams().height = actionBarHeight;
        initSearchBar();
        initCartButton();
        initChatButton();
        // Badge events are received from construction until the view detaches.
        mEventHandler = EventHandlerFactory.forSearchBarCell(this);
        mEventHandler.register();
        mPresenter.refreshChatBadge();
    }

    private void initCartButton() {
        mCartBtn = findViewById(R.id.cart_btn);
        mCartBadgeView = findViewById(R.id.cart_badge);
        // Two mutated copies of one icon are stacked so layer 0 and layer 1 can be tinted and
        // faded independently; mutate() keeps these changes from reaching other users of the same
        // resource.
        LayerDrawable cartDrawable = new LayerDrawable(new Drawable[]{getResources().getDrawable(R.drawable.ic_nav_cart_white).mutate(),
                getResources().getDrawable(R.drawable.ic_nav_cart_white).mutate()});
        mCartBtn.setImageDrawable(cartDrawable);
        mCartBadgeView.setBorderedStyle();
        // Starts from the count MeCounter already holds; later changes arrive through
        // onCartBadgeUpdate.
        mCartBadgeView.setNumber(mMeCounter.getCartCount());
    }

    private void initChatButton() {
        mChatBtn = findViewById(R.id.chat_btn);
        mChatBadgeView = findViewById(R.id.chat_badge);
        LayerDrawable chatDrawable = new LayerDrawable(new Drawable[]{getResources().getDrawable(R.drawable.ic_chat_android_white).mutate(),
                getResources().getDrawable(R.drawable.ic_chat_android_white).mutate()});
        mChatBtn.setImageDrawable(chatDrawable);
        mChatBadgeView.setBorderedStyle();
        // Closes the launch-trace span for search bar rendering; init reaches this after the
        // search bar and cart button are set up.
        LaunchTracer.finishSpans("SearBarRenderTime", "com/dalveren/app/ui/home/native_home/cell/SearchBarCell#initChatButton");
    }

    private void initSearchBar() {
        mHintText = findViewById(R.id.text_search);
        mActionBtn = findViewById(R.id.action_btn1);
        mShopeePlaceholder = findViewById(R.id.text_search_placeholder);
        mSearchBarContainer = findViewById(R.id.search_bar);
        // The action button stays hidden unless this feature toggle is on; onBindActionBtn still
        // loads its image and listener.
        if (!mFeatureToggleManager.isEnabled("1c3c749cc69d05d143c08e324dc24e2351ebb39b09395bb4c98ee3cf3a74e79d")) {
            mActionBtn.setVisibility(GONE);
        }
    }

    /**
     * Binds one button from the cell parameter named by action (actionBtn, cart or chat). With no
     * such parameter nothing changes, so the button keeps its built-in icon. A non-empty imgUrl
     * replaces the icon: the action button takes it directly, while cart and chat wrap it in a
     * two-layer drawable so scroll fading and tinting still work. A missing imgUrl key makes
     * getString throw, so no click listener is set.
     */
    private void onBindActionBtn(ImageView actionBtn, BaseCell cell, String action) {

        JSONObject jsonObject = cell.optJsonObjectParam(action);
        if (null == jsonObject) {
            return;
        }

        try {
            String imgUrl = jsonObject.getString("imgUrl");
            if (!TextUtils.isEmpty(imgUrl)) {

                if (ACTION_SEARCH_BAR_BTN.equals(action)) {
                    cell.doLoadImageUrl(actionBtn, imgUrl);
                } else {
                    cell.doLoadImageUrl(new ImageLoaderListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Drawable drawable) {
                            // newDrawable() gives two separate instances so each layer holds its
                            // own tint and alpha; the theme type is read when the image arrives,
                            // not when the load starts.
                            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable.getConstantState().newDrawable().mutate(),
                                    drawable.getConstantState().newDrawable().mutate()});
                            int themeType = mActionBarTheme.getThemeType();
                            updateLayerDrawableColor(layerDrawable, themeType);
                            actionBtn.setImageDrawable(layerDrawable);
                        }

                        @Override
                        public void onProgressUpdate(float percent) {

                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    }, imgUrl);
                }
            }

            actionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackingV3Tracker biTracker = HomeActivityTracker.getBiTracker();
                    // Tracking is logged only when a BI tracker exists; the chat tap also logs a
                    // notification click.
                    switch (action) {
                        case ACTION_CART:
                            if (biTracker != null) {
                                HomeTopBarTracker.INSTANCE.trackCartClick(biTracker);
                            }
                            break;
                        case ACTION_CHAT:
                            if (biTracker != null) {
                                HomeTopBarTracker.INSTANCE.trackChatClick(biTracker);
                            }
                            NotiTracker.logClickHome();
                            break;
                        case ACTION_SEARCH_BAR_BTN:
                            if (biTracker != null) {
                                HomeTopBarTracker.INSTANCE.trackCameraClick(biTracker);
                            }
                            break;
                        default:
                            break;
                    }

                    // The cell's apprl wins; otherwise getDefaultApprl supplies a built-in route,
                    // and an empty result is logged and the tap ignored.
                    String apprl = jsonObject.optString("apprl");
                    if (TextUtils.isEmpty(apprl)) {
                        apprl = getDefaultApprl(action);
                    }

                    if (TextUtils.isEmpty(apprl)) {
                        Logger2.log(TAG, "Jump page failed: apprl is empty, action:" + action);
                        return;
                    }

                    // Cart and chat need a logged-in user; otherwise go to login and return here afterwards
                    if ((APPRL_CART_BTN.equals(apprl) || APPRL_CHAT_BTN.equals(apprl)) && !ShopeeApplication.get().getComponent().loggedInUser().isLoggedIn()) {
                        // Example: a logged-out cart tap with no custom apprl stores
                        // "home?apprl=rn/CART" and opens /n/LOGIN; a custom apprl never matches
                        // these checks and opens directly.
                        ReactApplication.setPendingRedirect("home?apprl=" + apprl);
                        ComponentConfigure.INSTANCE.openUrl("/n/LOGIN");
                        return;
                    }
                    ComponentConfigure.INSTANCE.openUrl(apprl);

                }
            });
        } catch (JSONException e) {
            // Only getString can throw here; the button then keeps its previous icon and listener.
            e.printStackTrace();
        }
    }

    /**
     * Fallback route per action; any other action gives an empty string, which the click handler
     * treats as a failed jump.
     */
    private String getDefaultApprl(String action) {
        switch (action) {
            case ACTION_CART:
                return APPRL_CART_BTN;
            case ACTION_CHAT:
                return APPRL_CHAT_BTN;
            case ACTION_SEARCH_BAR_BTN:
                return APPRL_SEARCH_BAR_ACTION;
        }

        return "";
    }

    /**
     * Refreshes the hint, logs an impression with the current prefill's tracking info, applies an
     * optional hint color and sets the hint click. A textColor that Color.parseColor rejects
     * throws IllegalArgumentException, which is caught so binding continues with the default
     * color.
     */
    private void onBindSearchBar(BaseCell cell) {
        updateSearchBarHint();
        TrackingV3Tracker biTracker = HomeActivityTracker.getBiTracker();
        if (biTracker != null) {
            HomeTopBarTracker.INSTANCE.trackSearchBarImpression(biTracker, mPresenter.getCurrentPrefill().getTrackingInfo());
        }
        NotiTracker.logImpressionHome();
        try {
            String hintColor = cell.optStringParam("textColor");
            if (!TextUtils.isEmpty(hintColor)) {
                mHintText.setHintTextColor(Color.parseColor(hintColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHintText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingV3Tracker biTracker = HomeActivityTracker.getBiTracker();
                if (biTracker != null) {
                    HomeTopBarTracker.INSTANCE.trackSearchBarClick(biTracker, mPresenter.getCurrentPrefill().getTrackingInfo());
                }
                // A cell apprl is opened with the default push option; otherwise the feature
                // toggle chooses between the newer search route, pushed with source 5, and the
                // older one.
                String apprl = cell.optStringParam("apprl");
                PushOption option = PushOption.createDefault();
                if (TextUtils.isEmpty(apprl)) {
                    if (mFeatureToggleManager.isEnabled("906f3f6273ed68f74759ee71434aa8422e3e9f99463afd8fcb6141ee4a1e6ae7")) {
                        apprl = APPRL_SEARCH_BAR_HINT_NEW;
                        option = PushOption.createWithSource(5);
                    } else {
                        apprl = APPRL_SEARCH_BAR_HINT;
                    }
                }
                ComponentConfigure.navigateTo(apprl, mPresenter.buildPrefillJson(), option);
                // Rotation runs after buildPrefillJson, so the opened page receives the prefill
                // that was shown when tapped.
                mPresenter.rotatePrefill();

            }
        });
    }

    /**
     * Transparent bar (isDarkMode true) clears dark status icons, opaque bar sets them; nothing
     * happens when no home activity is tracked.
     */
    private void setupStatusBarColor() {
        HomeActivity activity = HomeActivityTracker.getHomeActivity();
        if (activity != null) {
            if (isDarkMode) {
                StatusBarHelper.clearDarkIcons(activity);
            } else {
                StatusBarHelper.setDarkIcons(activity);
            }
        }
    }

    /**
     * Called by SearchBarCellEventHandler_ for ME_TAB_BADGE_UPDATE events.
     */
    void onCartBadgeUpdate(MeCounter meCounter) {
        updateBadge(mCartBadgeView, meCounter.getCartCount());
    }

    /**
     * Called by SearchBarCellEventHandler_ for CHAT_BADGE_UPDATE2 events with the new count.
     */
    void onChatBadgeUpdated(int newCount) {
        updateBadge(mChatBadgeView, newCount);
    }

    private void alignBadge(BadgeView badge, int number) {
        BadgeLayoutHelper.layoutBadgeDp(badge, number);
    }

    /**
     * Null-safe; reapplies the bordered style, sets the count, then repositions the badge for that
     * number through BadgeLayoutHelper.
     */
    private void updateBadge(BadgeView badge, int number) {
        if (badge != null) {
            badge.setBorderedStyle();
            badge.setNumber(number);
            alignBadge(badge, number);
        }
    }

    /**
     * Same as updateBadge but shows the number in dot form and keeps the current style.
     */
    private void updateBadgeRedDot(BadgeView badge, int number) {
        if (badge != null) {
            badge.setNumberDot(number);
            alignBadge(badge, number);
        }
    }

    /**
     * Drops badge subscriptions and, if a cell was bound, runs postUnBindView so bus and scroll
     * listeners are removed; clearing mCell stops a later detach from unbinding it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mEventHandler.unregister();
        if (mCell != null) {
            postUnBindView(mCell);
            mCell = null;
        }
    }

    /**
     * The visible flag is compared as the string "true". When shown, the hint is refreshed, an
     * impression is logged and the status bar icons are reapplied from isDarkMode; when hidden,
     * only the search bar impression state is reset.
     */
    public void onHomeTabVisibilityChanged(Event event) {

        if ("true".equals(event.args.get("visible"))) {
            updateSearchBarHint();
            TrackingV3Tracker biTracker = HomeActivityTracker.getBiTracker();
            if (biTracker != null) {
                HomeTopBarTracker.INSTANCE.trackSearchBarImpression(biTracker, mPresenter.getCurrentPrefill().getTrackingInfo());
            }
            setupStatusBarColor();
        } else {
            HomeTopBarTracker.INSTANCE.resetSearchBarImpression();
        }
    }

    @Override
    public void cellInited(BaseCell baseCell) {
        mCell = baseCell;
    }

    /**
     * Order matters: listeners are registered first, prefills are loaded before onBindSearchBar
     * reads hint and tracking info, then buttons and theme are bound. serviceManager must be a
     * TangramEngine for the cast. The starting alpha comes from the list's current offset, so a
     * rebind mid-scroll keeps its opacity. Example: offset 120 with a 160 px bar gives min(1, 120
     * / 240) = 0.5, so mAlpha = 127.
     */
    @Override
    public void postBindView(BaseCell baseCell) throws JSONException {
        BusSupport busSupport = baseCell.serviceManager.getService(BusSupport.class);
        busSupport.register(homeTabVisibilityChangeListener);
        mEventHandler.registerUI();
        mEventHandler.register();
        mPresenter.loadPrefills(baseCell);
        TangramEngine engine = (TangramEngine) baseCell.serviceManager;
        RecyclerView recyclerView = engine.getContentView();
        if (recyclerView != null) {
            double scrollY = recyclerView.computeVerticalScrollOffset();
            double searchH = mRoot.getLayoutParams().height;
            // The bar becomes fully opaque after scrolling 1.5 bar heights; the height here is the
            // root's layout-param height set in init.
            double alpha = Math.min(1, scrollY / (searchH * 1.5));
            mAlpha = (int) (255 * alpha);
            recyclerView.addOnScrollListener(mOnScrollListener);
        }
        onBindSearchBar(baseCell);
        onBindActionBtn(mActionBtn, baseCell, ACTION_SEARCH_BAR_BTN);
        onBindActionBtn(mCartBtn, baseCell, ACTION_CART);
        onBindActionBtn(mChatBtn, baseCell, ACTION_CHAT);
        updateTheme(baseCell);
    }

    /**
     * Reverses the bus, UI and scroll registrations of postBindView; badge events on mEventHandler
     * stay registered until detach.
     */
    @Override
    public void postUnBindView(BaseCell baseCell) {
        BusSupport busSupport = baseCell.serviceManager.getService(BusSupport.class);
        busSupport.unregister(homeTabVisibilityChangeListener);
        mEventHandler.unregisterUI();

        TangramEngine engine = (TangramEngine) baseCell.serviceManager;
        RecyclerView recyclerView = engine.getContentView();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(mOnScrollListener);
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Same formula as postBindView but with the measured view height. Example: offset 300
            // with height 200 gives min(1, 300 / 300) = 1, so mAlpha = 255; offset 0 gives 0.
            double scrollY = recyclerView.computeVerticalScrollOffset();
            double searchH = getHeight();
            double alpha = Math.min(1, scrollY / (searchH * 1.5));
            mAlpha = (int) (255 * alpha);
            updateBackgroundImageAlpha();
            // For theme types other than 1, icons and the search field fade with scroll and the
            // status bar style flips only at the ends: 255 sets dark icons, 0 light icons, values
            // between keep the last choice. Theme 1 keeps white icons and just sets isDarkMode,
            // which the next setupStatusBarColor call applies.
            if (mActionBarTheme.getThemeType() != 1) {
                updateDrawableAlpha(mCartBtn.getDrawable(), mAlpha);
                updateDrawableAlpha(mChatBtn.getDrawable(), mAlpha);
                updateDrawableAlpha(mSearchBarContainer.getBackground(), mAlpha);
                if (mAlpha == 255) {
                    isDarkMode = false;
                } else if (mAlpha == 0) {
                    isDarkMode = true;
                }
                setupStatusBarColor();
            } else {
                isDarkMode = true;
            }
        }
    };

    /**
     * Builds the theme from mobile_top_nav_bar, keeping the previous theme when it is absent. With
     * a background URL, Picasso loads it at screen width (height 0 keeps the aspect ratio) into
     * this view as its Target, and the onBitmap callbacks finish theming; otherwise the bundled
     * background is applied and themed at once.
     */
    private void updateTheme(BaseCell baseCell) {
        JSONObject jsonObject = baseCell.optJsonObjectParam("mobile_top_nav_bar");
        if (jsonObject != null) {
            mActionBarTheme = new ActionBarTheme(
                    jsonObject.optString("background_image_standard"),
                    "",
                    jsonObject.optString("color")
            );
        }
        if (!TextUtils.isEmpty(mActionBarTheme.getFullStandardBgUrl())) {
            RequestCreator creator = Picasso.with(getContext()).load(mActionBarTheme.getFullStandardBgUrl());
            creator.resize(getResources().getDisplayMetrics().widthPixels, 0);
            creator.into(this);
        } else {
            mRoot.setBackgroundResource(R.drawable.action_bar_secondary_background);
            updateBackgroundImageAlpha();
            updateTheme(mActionBarTheme.getThemeType());
        }
    }

    /**
     * Applies mAlpha to whichever background the root now holds, bundled or loaded.
     */
    private void updateBackgroundImageAlpha() {
        if (mRoot == null) return;
        Drawable background = mRoot.getBackground();
        if (background != null) {
            background.setAlpha(mAlpha);
        }
    }

    /**
     * Retints the cart and chat icons and refades the search field; the casts need the icons to
     * still be the two-layer drawables set in init or onBindActionBtn.
     */
    private void updateTheme(int theme) {
        updateLayerDrawableColor((LayerDrawable) mCartBtn.getDrawable(), theme);
        updateLayerDrawableColor((LayerDrawable) mChatBtn.getDrawable(), theme);
        updateDrawableAlpha(mSearchBarContainer.getBackground(), mAlpha);
    }

    /**
     * LayerDrawables are cross-faded, others get the alpha directly; any exception, such as from a
     * null background, is silently dropped.
     */
    private void updateDrawableAlpha(Drawable drawable, int alpha) {
        try {
            if (drawable instanceof LayerDrawable) {
                updateLayerDrawableAlpha((LayerDrawable) drawable, alpha);
            } else {
                drawable.setAlpha(alpha);
            }
        } catch (Exception e) { }
    }

    // Cross-fades the two layers: the upper one fades in while the lower one fades out
    private void updateLayerDrawableAlpha(LayerDrawable layerDrawable, int alpha) {
        Drawable dark = layerDrawable.getDrawable(0);
        Drawable light = layerDrawable.getDrawable(1);
        light.setAlpha(alpha);
        dark.setAlpha(255 - alpha);
    }

    /**
     * Theme types other than 1: the upper layer is tinted the primary color at mAlpha and the
     * lower one white at 255 - mAlpha, so mAlpha 0 shows a white icon and 255 a primary-colored
     * one. Theme 1: both layers white, alphas unchanged.
     */
    private void updateLayerDrawableColor(LayerDrawable drawableLayer, int theme) {
        Drawable dark = drawableLayer.getDrawable(0);
        Drawable light = drawableLayer.getDrawable(1);
        if (theme != 1) {
            light.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
            light.setAlpha(mAlpha);
            dark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            dark.setAlpha(255 - mAlpha);
        } else {
            light.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            dark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * A non-empty prefill hint hides the placeholder image; an empty one clears the hint text and
     * shows the placeholder instead.
     */
    private void updateSearchBarHint() {
        String hint = mPresenter.getHint();
        if (!TextUtils.isEmpty(hint)) {
             mHintText.setHint(hint);
             mShopeePlaceholder.setVisibility(GONE);
        } else {
             mHintText.setHint("");
             mShopeePlaceholder.setVisibility(VISIBLE);
        }
    }

    /**
     * Picasso success callback: the image is bottom-aligned in the root, faded to the current
     * mAlpha, and the icons are tinted for the parsed theme type.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        bitmapDrawable.setGravity(Gravity.BOTTOM);
        mRoot.setBackground(bitmapDrawable);
        updateBackgroundImageAlpha();
        updateTheme(mActionBarTheme.getThemeType());
    }

    /**
     * On failure the bundled background is used and icons are themed as type 0, whatever the
     * parsed theme type was.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        mRoot.setBackgroundResource(R.drawable.action_bar_secondary_background);
        updateBackgroundImageAlpha();
        updateTheme(0);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
