package com.dalveren.app.ui.home.me.editprofile;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.me.tracking.UsernameTracking;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.HasComponent;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * The edit profile page's view. EditProfileInjector fills its fields through
 * EditProfileView_MembersInjector; the context must be a HasComponent whose component is an
 * EditProfileComponent, or the cast in the constructor throws.
 */
public class EditProfileView extends FrameLayout {

    LoadingOverlay loadingOverlay;
    EditProfilePresenter presenter;
    PresenterScope uiHelper;
    Navigator navigator;
    com.dalveren.navigator.Navigator shopeeNavigator;
    LoginSessionManager loginSessionManager;
    Activity activity;
    UserInfo userInfo;
    FeatureToggleManager featureToggleManager;
    RnBundleFeatureFlags rnConfigProvider;
    UsernameTracking tracking;
    ActionBarController actionBar;

    @SuppressWarnings("unchecked")
    public EditProfileView(Context context) {
        super(context);
        ((HasComponent<EditProfileComponent>) context).getComponent().inject(this);
    }
}
