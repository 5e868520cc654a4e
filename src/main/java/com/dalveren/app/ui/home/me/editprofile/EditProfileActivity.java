package com.dalveren.app.ui.home.me.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor;
import com.dalveren.app.network.http.api.UserAccountApi;
import com.dalveren.app.network.http.data.user.UpdateUserProfileRequest;
import com.dalveren.app.domain.interactor.DataSyncInteractor;
import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.app.network.request.UpdateShopRequest;
import com.dalveren.protocol.shop.Shop;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.me.editprofile.bio.EditBioActivity;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditNicknamePresenter;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioActivityV2;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioActivityV2_;
import com.dalveren.app.ui.home.me.editprofile.username.EditUsernameActivity_;
import com.dalveren.app.util.HasComponent;
import com.dalveren.co.R;

/**
 * The profile editing page: rows for the nickname, username and bio of the logged-in user. Each row
 * opens its editor for a result; EditProfileActivity_ hands the results to the callbacks below
 * (2291 pushed page, 2292 text input, 2293 text edit, 3137 username).
 */
public class EditProfileActivity extends BaseActivity2 implements HasComponent<EditProfileComponent> {

    private EditProfileComponent component;
    private UpdateUserProfileInteractor updateUserProfileInteractor;
    private LoginStore loginStore;

    private TextView nicknameView;
    private TextView usernameView;
    private TextView bioView;

    private final ChatBadgeStore2 shopStore = new ChatBadgeStore2();
    /** The shop took the bio (its description): the shop is asked again, and stored. */
    private final EventBusListener bioSavedListener = event -> new GetShopRequest().send(getUserInfo().getShopId());
    /** The signed-in user's shop is stored: its description is the bio shown. */
    private final EventBusListener shopLoadedListener = event -> runOnUiThread(this::showUserInfo);

    @Override
    public EditProfileComponent getComponent() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = EditProfileInjector.builder()
                .userComponent(userComponent)
                .activityModule(new ActivityModule(this))
                .build();
        component.inject(this);
        loginStore = userComponent.loginStore();
        updateUserProfileInteractor = new UpdateUserProfileInteractor(
                userComponent.dataEventBus(),
                userComponent.retrofit().create(UserAccountApi.class),
                userComponent::loggedInUser,
                new ChatBadgeStore2(),
                loginStore,
                userComponent.userLoginStore());
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        View page = getLayoutInflater().inflate(R.layout.p15c_edit_profile, null);
        nicknameView = page.findViewById(R.id.edit_profile_nickname);
        usernameView = page.findViewById(R.id.edit_profile_username);
        bioView = page.findViewById(R.id.edit_profile_bio);
        nicknameView.setOnClickListener(v -> EditProfileBioActivityV2_.intentBuilder(this)
                .setBioType(EditProfileBioActivityV2.Type.NICKNAME)
                .setExtraData(new EditNicknamePresenter.Configuration(getUserInfo().getNickname(), true))
                .startForResult(2291));
        usernameView.setOnClickListener(v -> EditUsernameActivity_.intentBuilder(this)
                .setUsername(getUserInfo().getUsername())
                .startForResult(3137));
        bioView.setOnClickListener(v ->
                startActivityForResult(new Intent(this, EditBioActivity.class), 2293));
        setMainView(page);
        EventBus.register("UPDATE_SHOP_INFO", bioSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(DataSyncInteractor.SHOP_PROFILE_LOAD, shopLoadedListener, EventBus.BusType.NETWORK_BUS);
        showUserInfo();
        new GetShopRequest().send(getUserInfo().getShopId());
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_edit_profile);
    }

    /** A pushed page (the nickname editor) saved its change into the user info: show it again. */
    public void onPushDataResult(int resultCode, String pushData) {
        if (resultCode == Activity.RESULT_OK) {
            showUserInfo();
        }
    }

    /** A typed nickname: sent as a profile update, which also writes it into the stored user. */
    public void onTextInputResult(int resultCode, String textData) {
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(textData)) {
            return;
        }
        updateUserProfileInteractor.execute(new UpdateUserProfileInteractor.UpdateUserProfileParams(
                new UpdateUserProfileRequest(textData)));
        nicknameView.setText(textData);
    }

    /** The edited bio (EditBioView returns it trimmed): sent as the shop's description (the shop update, command 7). */
    public void onTextEditResult(int resultCode, String textData) {
        if (resultCode == Activity.RESULT_OK && textData != null) {
            bioView.setText(textData);
            new UpdateShopRequest().updateShop(new Shop.Builder().shopid(getUserInfo().getShopId()).description(textData).build());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister("UPDATE_SHOP_INFO", bioSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(DataSyncInteractor.SHOP_PROFILE_LOAD, shopLoadedListener, EventBus.BusType.NETWORK_BUS);
        super.onDestroy();
    }

    /** The username page already changed the name on the server: keep it in the stored user. */
    public void onUsernameChanged(int resultCode, String newUsername) {
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(newUsername)) {
            return;
        }
        UserInfo userInfo = getUserInfo();
        userInfo.setUsername(newUsername);
        loginStore.updateUserInfo(userInfo);
        showUserInfo();
    }

    private void showUserInfo() {
        UserInfo userInfo = getUserInfo();
        nicknameView.setText(userInfo.getNickname());
        usernameView.setText(userInfo.getUsername());
        DBShopInfo shop = shopStore.getShopInfo(userInfo.getShopId());
        bioView.setText(shop == null ? null : shop.getDescription());
    }
}
