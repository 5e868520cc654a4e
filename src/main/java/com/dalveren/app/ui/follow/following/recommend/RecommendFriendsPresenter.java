package com.dalveren.app.ui.follow.following.recommend;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.manager.ToastHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.Collections;
import java.util.List;

/**
 * The recommend-friends page (the screen's main view, made by RecommendPresenterFactory): a
 * follow-all button over the list of contacts of one friends type, each row a RecommendItemView.
 * Its work is done by the injected {@link RecommendPresenter} (recommendDelegate), which it
 * attaches to itself and registers with the screen's scope.
 */
public class RecommendFriendsPresenter extends FrameLayout {

    /** The contacts permission request; the activity hands its result to the presenter. */
    static final int CONTACT_PERMISSION_REQUEST = 1114;

    LoadingOverlay commonView;
    RecommendPresenter recommendDelegate;
    Activity activity;
    PresenterScope presenterScope;
    Navigator navigator;
    RecommendHelper recommendHelper;
    LifecycleManager lifecycleManager;
    LoginStore loginStore;

    private final Button followAllButton;

    @SuppressWarnings("unchecked")
    public RecommendFriendsPresenter(Context context, int friendsType, int friendCount) {
        super(context);
        ((Provider2<RecommendFriendsComponent>) context).get().injectPresenter(this);

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        followAllButton = new Button(context);
        followAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendDelegate.followAll();
            }
        });
        showFollowAllCount(friendCount);
        page.addView(followAllButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new NPALinearLayoutManager(context));
        list.setAdapter(recommendHelper);
        page.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        presenterScope.register(recommendDelegate);
        recommendDelegate.attach(this);
        recommendDelegate.start(friendsType);
    }

    /** The activity's permission result: the contacts may be read now. */
    public void onPermissionGranted() {
        recommendDelegate.onPermissionGranted();
    }

    /** The count the caller knew is shown until the list is read; then the list's own. */
    private void showFollowAllCount(int count) {
        followAllButton.setText(ResourceHelper.getString(R.string.sp_follow_all_count, count));
        followAllButton.setEnabled(count > 0);
    }

    void showContacts(List<DBContactInfo> contacts) {
        int toFollow = 0;
        for (DBContactInfo contact : contacts) {
            if (!contact.isFollowing()) {
                toFollow++;
            }
        }
        showFollowAllCount(toFollow);
        recommendHelper.setItems(contacts);
        recommendHelper.notifyDataSetChanged();
    }

    void showLoading() {
        commonView.show();
    }

    void hideLoading() {
        commonView.hide();
    }

    void showError(String message) {
        ToastHelper.showToast(this, message != null && !message.isEmpty() ? message
                : ResourceHelper.getString(R.string.sp_network_error));
    }

    void showFacebookLoginError() {
        ToastHelper.showToast(this, ResourceHelper.getString(R.string.sp_facebook_login_failed));
    }

    /** FollowRecommendPermissionHelper waits for this login's result on the screen's CallbackManager. */
    void openFacebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("user_friends"));
    }

    void requestContactPermission() {
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.READ_CONTACTS},
                CONTACT_PERMISSION_REQUEST);
    }

    /** Before Android M the app asks itself; a yes is kept in the login store. */
    void askContactAccess() {
        DialogHelper.showConfirmDialog(getContext(), R.string.sp_contact_access_request, R.string.sp_label_cancel,
                R.string.sp_label_ok, new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        loginStore.setContactAccessAllowed(true);
                        recommendDelegate.onPermissionGranted();
                    }
                });
    }
}
