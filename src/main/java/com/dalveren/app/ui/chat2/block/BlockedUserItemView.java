/*
 * Shows one blocked user in the list and turns a button tap into a bus event. The constructor
 * injects user info, navigator and event bus from a component that the context provides. accept
 * then draws the row from a UserBriefInfo and keeps that entry, and the click handlers and
 * postBlockUserEvent read it.
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class BlockedUserItemView extends FrameLayout implements DataConsumer<UserBriefInfo> {

    UserInfo userInfo;
    Navigator router;
    EventBusHelper eventBus;

    View bannedIcon;
    ImageView avatarView;
    TextView nicknameView;
    TextView usernameView;
    Button blockButton;

    private UserBriefInfo userBriefInfo;

    public BlockedUserItemView(Context context) {
        super(context);
        inject(context);
    }

    private void inject(Context context) {
        // The context must implement Provider2 for this injector; otherwise the cast throws when
        // the row is constructed.
        BlockedUserItemInjector component = ((Provider2<BlockedUserItemInjector>) context).get2();
        component.inject(this);
    }

    /**
     * Both handlers open the shop of the last entry passed to accept.
     */
    private void onAvatarClick(View view) {
        router.openShop(userBriefInfo.getShopId());
    }

    private void onUsernameClick(View view) {
        router.openShop(userBriefInfo.getShopId());
    }


    @Override
    public void accept(UserBriefInfo info) {
        this.userBriefInfo = info;
        ImageLoader2.AvatarImageRequest imageRequest
            = ImageLoader2.avatarRequest(getContext());
        imageRequest.setUrl(info.getPortrait());
        imageRequest.loadWithFallback(avatarView);
        // Banned takes precedence over deleted. Both states show fixed labels, show the banned
        // icon and clear the avatar and name listeners, so listeners set by an earlier accept call
        // are dropped.
        if (info.isUserBanned()) {
            usernameView.setText(ResourceHelper.getString(R.string.sp_banned_user));
            usernameView.setTextColor(ResourceHelper.getColor(R.color.black87));
            nicknameView.setTextColor(ResourceHelper.getColor(R.color.primary));
            nicknameView.setText(ResourceHelper.getString(R.string.sp_label_banned));
            avatarView.setOnClickListener(null);
            usernameView.setOnClickListener(null);
            bannedIcon.setVisibility(View.VISIBLE);
        } else if (info.isUserDeleted()) {
            usernameView.setText(ResourceHelper.getString(R.string.sp_label_deleted_user));
            usernameView.setTextColor(ResourceHelper.getColor(R.color.black87));
            nicknameView.setTextColor(ResourceHelper.getColor(R.color.primary));
            nicknameView.setText(ResourceHelper.getString(R.string.sp_label_deleted));
            avatarView.setOnClickListener(null);
            usernameView.setOnClickListener(null);
            bannedIcon.setVisibility(View.VISIBLE);
        } else {
            usernameView.setTextColor(ResourceHelper.getColor(R.color.black87));
            usernameView.setText(info.getUserName());
            nicknameView.setTextColor(ResourceHelper.getColor(R.color.black54));
            nicknameView.setText(info.getNickName());
            bannedIcon.setVisibility(View.GONE);

            // For a masked profile the avatar and name stay tappable but only show a no-permission
            // toast instead of opening the shop.
            if (!userBriefInfo.isMasked()) {
                avatarView.setOnClickListener(this::onAvatarClick);
                usernameView.setOnClickListener(this::onUsernameClick);
            } else {
                avatarView.setOnClickListener(
                    v -> ToastManager.getInstance().showResourceToast(R.string.sp_no_permission_profile_access)
                );
                usernameView.setOnClickListener(
                    v -> ToastManager.getInstance().showResourceToast(R.string.sp_no_permission_profile_access)
                );
            }
        }
        // The button hides when the entry asks to hide follow, or when its user name equals the
        // signed-in user's; the check compares names, not ids. Otherwise, for example,
        // isChatBlocked true gives the unblock label on the reversed style with primary-colored
        // text.
        if (info.hideFollow() || info.getUserName().equals(userInfo.getUsername())) {
            blockButton.setVisibility(View.GONE);
        } else {
            blockButton.setVisibility(View.VISIBLE);
            if (info.isChatBlocked()) {
                blockButton.setText(R.string.sp_unblock);
                blockButton.setBackgroundResource(R.drawable.btn_primary_reversed);
                blockButton.setTextColor(
                    ResourceHelper.getColor(R.color.primary)
                );
            } else {
                blockButton.setText(R.string.sp_block);
                blockButton.setBackgroundResource(R.drawable.btn_primary);
                blockButton.setTextColor(
                    ResourceHelper.getColor(R.color.white)
                );
            }
        }
    }

    public void postBlockUserEvent() {
        // Posts the kept entry under the BLOCK_USER_CHAT UI key; before any accept call it carries
        // null.
        eventBus.registerUi("BLOCK_USER_CHAT", new EventBusEvent(userBriefInfo));
    }

    public interface BlockedUserItemInjector {

        void inject(BlockedUserItemView view);
    }
}
