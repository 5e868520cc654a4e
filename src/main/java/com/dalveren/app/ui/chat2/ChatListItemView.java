/*
 * Binds one chat-list row from a ChatItem2. accept loads the avatar, picks the preview text and
 * its colour, and sets the name under a width cap. It then sets the timestamp, the unread badge
 * and an official or verified flag. Last, when the row was built with highlightSearch and the item
 * has a keyword, it recolours the matches in the username. The child view fields are assigned in
 * ChatListItemView_.onViewChanged, so accept relies on that having run first.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textie.ImageItem;
import com.amulyakhare.textie.Textie;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.co.R;
import com.dalveren.design.badgeview.BadgeView;

public class ChatListItemView extends RelativeLayout implements DataConsumer<ChatItem2> {

    ImageView avatarView;
    ImageView bannedIcon;
    TextView userNameView;
    TextView subNameView;
    TextView textContentView;
    TextView timeView;
    BadgeView badgeView;
    ImageView userFlagView;
    /**
     * Fixed at construction, it gates the keyword highlighting at the end of accept.
     */
    private boolean highlightSearch = false;

    public ChatListItemView(Context context, boolean highlightSearch) {
        super(context);
        this.highlightSearch = highlightSearch;
    }

    @Override
    public void accept(ChatItem2 chatItem) {

        ImageLoader2.AvatarImageRequest request = ImageLoader2.avatarRequest(getContext());
        request.setUrl(chatItem.getAvatar());
        request.loadWithFallback(avatarView);

        int pendingOffers = chatItem.getOfferCount();

        // The branches are checked in order: banned wins over deleted, both win over an issue
        // preview, and only the last branch looks at pending offers. Every branch sets bannedIcon
        // visibility, so a row bound again never keeps the icon from its previous item.
        if (chatItem.isUserBanned()) {
            textContentView.setTextColor(ResourceHelper.getColor(R.color.primary));
            textContentView.setText(ResourceHelper.getString(R.string.sp_label_banned));
            bannedIcon.setVisibility(VISIBLE);

        } else if (chatItem.isUserDeleted()) {
            textContentView.setTextColor(ResourceHelper.getColor(R.color.primary));
            textContentView.setText(ResourceHelper.getString(R.string.sp_label_deleted));
            bannedIcon.setVisibility(VISIBLE);

        } else if (chatItem.getPreviewStatus() == 2 ||
                chatItem.getPreviewStatus() == 4) {
            // Preview statuses 2 and 4 show an issue icon in front of the preview text
            textContentView.setTextColor(ResourceHelper.getColor(R.color.black54));
            bannedIcon.setVisibility(GONE);

            ImageItem.Builder textieApp = Textie.with(getContext()).appendImage(R.drawable.q_ic_issue);
            textieApp.height(textContentView.getLineHeight());

            textieApp.add().and().append(" " + chatItem.getPreviewText()).add().and().into(textContentView);

        } else {
            if (pendingOffers <= 0) {
                bannedIcon.setVisibility(GONE);
                textContentView.setTextColor(ResourceHelper.getColor(R.color.black54));
                textContentView.setText(chatItem.getPreviewText());

            } else {
                bannedIcon.setVisibility(GONE);
                textContentView.setTextColor(ResourceHelper.getColor(R.color.primary));
                // Exactly one offer uses the singular string. Any other positive count, e.g. 3,
                // goes through the formatted string with "3".
                String pendingMessage = pendingOffers != 1
                        ? ResourceHelper.getFormattedString(R.string.sp_you_have_x_pending_offers, String.valueOf(pendingOffers))
                        : ResourceHelper.getString(R.string.sp_you_have_1_pending_offer);
                textContentView.setText(pendingMessage);
            }
        }

        //Set user name to max width
        String userName = chatItem.isMaskedProfile() ? chatItem.getMaskedUsername() : chatItem.getUsername();
        // Banned users get a fixed label instead of any name. Deleted users keep their name but in
        // the dimmer black54.
        if (chatItem.isUserBanned()) {
            userNameView.setText(ResourceHelper.getString(R.string.sp_banned_user));
            userNameView.setTextColor(ResourceHelper.getColor(R.color.black54));
        } else if (chatItem.isUserDeleted()) {
            userNameView.setText(userName);
            userNameView.setTextColor(ResourceHelper.getColor(R.color.black54));
        } else {
            userNameView.setTextColor(ResourceHelper.getColor(R.color.black87));
            userNameView.setText(userName);
        }
        // The cap starts at screen width minus avatar size. With a 1080 px screen and a 120 px
        // avatar it is 960, which the int cast cuts to 672 when a display name is shown (960 ×
        // 0.7). It is then reduced by the flag padding and size for official or verified shops.
        int parentMaxWidth = ResourceHelper.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.chat_list_item_avatar_size);
        if(!TextUtils.isEmpty(chatItem.getDisplayName()) && ShopeeApplication.get().getAppComponent().friendsModule().isFriendsContactListEnabled()) {
            subNameView.setText("~ " + chatItem.getDisplayName());
            subNameView.setVisibility(VISIBLE);
            parentMaxWidth = (int)(parentMaxWidth * 0.7f);
        } else {
            subNameView.setVisibility(GONE);
        }
        if (chatItem.isShopOfficial() || chatItem.isShopVerified()) {
            parentMaxWidth = parentMaxWidth - getResources().getDimensionPixelSize(R.dimen.chat_user_verified_flag_padding)
                    - getResources().getDimensionPixelSize(R.dimen.chat_user_verified_flag_size);
        }
        userNameView.setMaxWidth(parentMaxWidth);

        timeView.setText(chatItem.getTimestamp());
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the unread count
        // is 0.
        badgeView.setVisibility(chatItem.getUnreadCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        badgeView.setNumber(chatItem.getUnreadCount());

        // Hiding the flag first clears any flag left from a previous binding. Official takes
        // precedence over verified.
        userFlagView.setVisibility(View.GONE);
        if (chatItem.isShopOfficial() || chatItem.isShopVerified()) {
            int icon = chatItem.isShopOfficial() ? R.drawable.ic_chat_user_official : R.drawable.ic_chat_user_verified;
            userFlagView.setImageResource(icon);
            userFlagView.setVisibility(View.VISIBLE);
        }

        // Both strings are HTML-encoded before the font tag is inserted, so markup characters in
        // either become entities and only the inserted tag is parsed by Html.fromHtml. Every
        // literal, case-sensitive occurrence is wrapped. It uses the plain username even for
        // masked profiles and replaces whatever name or banned label was set above.
        if(!TextUtils.isEmpty(chatItem.getSearchKeyword()) && highlightSearch) {
            String myUserName = TextUtils.htmlEncode(chatItem.getUsername());
            String keyword = TextUtils.htmlEncode(chatItem.getSearchKeyword());
            String replaceText = myUserName.replace(keyword,"<font color=#00BFA5>"+  keyword + "</font>");
            userNameView.setText(android.text.Html.fromHtml(replaceText));
        }
    }

    /**
     * Gives the row its highlighted background and the badge its bordered style. badgeView must
     * already be bound.
     */
    void highlight() {
        setBackgroundResource(R.drawable.white_background_hightlight);
        badgeView.setBorderedStyle();
    }
}
