/*
 * Builds a user row in code. The constructor registers the row on its own notifier, and create()
 * calls onFinishInflate by hand. That inflates the item layout into the row once, and the notifier
 * then binds the row's views and click handler. Rows should come from create(), since accept in
 * the parent reads the bound views.
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BlockedUserItemLayout extends BlockedUserItemView implements HasViews, OnViewChangedListener {

    private boolean initialized = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public BlockedUserItemLayout(Context context) {
        super(context);
        setupViews();
    }

    @SuppressWarnings("unchecked")
    public static BlockedUserItemView create(Context context) {
        BlockedUserItemLayout view = new BlockedUserItemLayout(context);
        view.onFinishInflate();
        return view;
    }

    private void setupViews() {
        // The swap scopes registration to this row's notifier, and the previous notifier is
        // restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation if onFinishInflate is called again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.blocked_user_item, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        usernameView = (TextView) hasViews.internalFindViewById(R.id.username);
        nicknameView = (TextView) hasViews.internalFindViewById(R.id.nickname);
        avatarView = (ImageView) hasViews.internalFindViewById(R.id.avatar);
        blockButton = (Button) hasViews.internalFindViewById(R.id.block_button);
        bannedIcon = hasViews.internalFindViewById(R.id.banned_icon);
        // Only the button is null-checked. A tap posts the row's current entry as a block/unblock
        // event.
        if (blockButton != null) {
            blockButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BlockedUserItemLayout.this.postBlockUserEvent();
                    }
                });
        }
    }
}
