package com.dalveren.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.tracklog.TrackLogHelper;

/**
 * The base of the app's screens with an action bar. onCreate runs, in this order:
 * {@link #injectComponent} (the screen builds its component from the user's graph and injects
 * itself), the sign-in check of {@link #requiresUser}, the frame ({@link #createBaseView}) with the
 * action bar the screen describes in {@link #configureActionBar}, {@link #onCreateContent}, where
 * the screen puts its view in with {@link #setMainView} (or {@link #setContentView(View)}, which
 * does the same), and finally {@link #setupCommonHelper}.
 * A screen whose {@link #usesCustomLayout} is true gets no frame and sets its own content view.
 */
public abstract class BaseActivity2 extends BaseActivity3 {
    ActionRequiredCounter actionRequiredCounter;
    ActivityCounter activityCounter;
    CommonHelper commonController;
    ChatBadgeUpdateInteractor chatInteractor;
    LoginPresenter2 commonHelper;
    TrackLogHelper trackLogger;

    private ActionBarHost baseView;
    private View mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectComponent(ShopeeApplication.get().getComponent());
        super.onCreate(savedInstanceState);
        onPreCreate(savedInstanceState);
        if (requiresUser() && commonHelper != null && !commonHelper.isLoggedIn()) {
            commonHelper.openLogin(this);
            finish();
            return;
        }
        if (!usesCustomLayout()) {
            baseView = createBaseView();
            ActionBarController.ActionBarConfig config = new ActionBarController.ActionBarConfig();
            configureActionBar(config);
            baseView.setActionBar(ActionBarView.create(this, config));
            setContentView(baseView.getView());
        }
        onCreateContent(savedInstanceState);
        if (commonController != null) {
            setupCommonHelper(commonController);
        }
    }

    /**
     * Runs before any content is set: the place for window features (no title, full screen). The
     * base screen requests none.
     */
    protected void onPreCreate(Bundle savedInstanceState) {
    }

    /** Builds the screen's component from the user's graph and injects the screen. */
    protected abstract void injectComponent(UserComponent userComponent);

    /** Puts the screen's content in, usually with {@link #setMainView}. */
    protected abstract void onCreateContent(Bundle savedInstanceState);

    /** Describes the action bar; by default a back button and the activity's label. */
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        CharSequence label = getTitle();
        config.setTitle(label == null ? null : label.toString());
    }

    /**
     * Registers the screen's views and presenters that follow its start and stop with the common
     * helper, under this activity's hash code; runs after the content is made. By default the
     * content view is registered when it follows a lifecycle.
     */
    protected void setupCommonHelper(CommonHelper helper) {
        if (mainView instanceof ViewLifecycle) {
            helper.register(hashCode(), mainView);
        }
    }

    /** True for screens that only a signed-in user may open. */
    protected boolean requiresUser() {
        return false;
    }

    /** True when the screen sets its own content view instead of the action bar frame. */
    protected boolean usesCustomLayout() {
        return false;
    }

    /** The frame of the screen: action bar above the content. */
    protected ActionBarHost createBaseView() {
        return new InAppUpdateResultCallback(this);
    }

    public String getPageName() {
        return getScreenName();
    }

    /** Sets the screen's content below the action bar. */
    public void setMainView(View view) {
        mainView = view;
        if (baseView == null) {
            setContentView(view);
        } else {
            baseView.setContentView(view);
        }
    }

    /** Under the frame, a view set as the content becomes the main view, as with {@link #setMainView}. */
    @Override
    public void setContentView(View view) {
        if (baseView != null && view != baseView.getView()) {
            setMainView(view);
        } else {
            super.setContentView(view);
        }
    }

    /** The home screen's content: the same as {@link #setMainView}. */
    public void setBaseContent(View view) {
        setMainView(view);
    }

    /** The names other screens set their content by: the same as {@link #setMainView}. */
    public void setContentFragment(View view) {
        setMainView(view);
    }

    public void setView(View view) {
        setMainView(view);
    }

    /** The location screen's name for {@link #setMainView}. */
    public void setLocationService(View view) {
        setMainView(view);
    }

    public void setPresenter(View view) {
        setMainView(view);
    }

    public ActionBarController getActionBarController() {
        return baseView == null ? null : baseView.getActionBar();
    }

    /** The screen's bar as a search bar (search screens fill its query). */
    public ActionBarController searchActionBar() {
        return getActionBarController();
    }

    public ShadowLayout getShadowLayout() {
        return baseView == null ? null : baseView.getShadowLayout();
    }

    public ActionBarHost getActionView() {
        return baseView;
    }

    /** The screen's frame (action bar and content), or the content alone on a custom layout. */
    public View getContentRoot() {
        return baseView != null ? baseView.getView() : mainView;
    }

    /** The name some screens read their frame by: the same as {@link #getContentRoot}. */
    public View getRootView() {
        return getContentRoot();
    }

    public LoginPresenter2 getAccountManager() {
        return commonHelper;
    }

    public TrackLogHelper getTrackLogHelper() {
        return trackLogger;
    }

    /** The page type the screen's BI tracker reports (the activity module builds it with this). */
    public String getTrackingPage() {
        return getScreenName();
    }

    /** Where the user came from, as the Navigator hands it to the screen ("fromSource"); null if not given. */
    public String getTrackingContext() {
        return getIntent() == null ? null : getIntent().getStringExtra("fromSource");
    }

    /** The helper that keeps the presenters and views following this screen's lifecycle. */
    public CommonHelper getActivityHelper() {
        return commonController;
    }

    @Override
    public void onBackPressed() {
        if (isBackPressEnabled()) {
            onLeavePage();
        }
    }

    /** The user leaves the screen with the back key; by default the screen closes. */
    protected void onLeavePage() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (commonController != null) {
            commonController.onStart(hashCode());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onHomeResume();
    }

    @Override
    protected void onPause() {
        onHomePause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (commonController != null) {
            commonController.onStop(hashCode());
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (commonController != null) {
            commonController.unregister(hashCode());
        }
        super.onDestroy();
    }

    /** The screen comes to the front: its badges are brought up to date. */
    protected void onHomeResume() {
        refreshContent();
    }

    /** The screen leaves the front: the keyboard it showed is hidden. */
    protected void onHomePause() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Brings the badges up to date: the chat count is published again and the action box item
     * shows the pending actions and activities.
     */
    protected void refreshContent() {
        if (chatInteractor != null) {
            chatInteractor.updateBadge();
        }
        ActionBarController actionBar = getActionBarController();
        if (actionBar != null && actionRequiredCounter != null && activityCounter != null) {
            actionBar.setBadgeCount("ACTION_BAR_ACTION_BOX",
                    actionRequiredCounter.getCount() + activityCounter.getCount());
        }
    }

    /**
     * The default frame: a vertical layout with the action bar and, below it, the content in a
     * shadow layout. (Named as the home screen builds it.)
     */
    public static class InAppUpdateResultCallback extends LinearLayout implements ActionBarHost {
        private final ShadowLayout shadowLayout;
        private ActionBarController actionBar;

        public InAppUpdateResultCallback(Context context) {
            super(context);
            setOrientation(VERTICAL);
            shadowLayout = new ShadowLayout(context);
            addView(shadowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void setActionBar(ActionBarController actionBar) {
            if (this.actionBar != null) {
                removeView(this.actionBar);
            }
            this.actionBar = actionBar;
            addView(actionBar, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public ActionBarController getActionBar() {
            return actionBar;
        }

        @Override
        public void setContentView(View content) {
            shadowLayout.removeAllViews();
            if (content != null) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                shadowLayout.addView(content, 0, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public ShadowLayout getShadowLayout() {
            return shadowLayout;
        }
    }
}
