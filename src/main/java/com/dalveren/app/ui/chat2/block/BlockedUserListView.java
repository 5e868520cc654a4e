/*
 * The blocked-user screen's list. It injects itself through the component and implements
 * BlockUserView, so BlockUserActions can show loading, toasts and dialogs on it. setupList
 * attaches the presenter, builds the adapter and asks for the first load. Later results arrive
 * through updateList, which replaces the adapter's items wholesale. Attaching and detaching the
 * view switch the presenter's UI event handlers on and off.
 */
package com.dalveren.app.ui.chat2.block;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.helper.PermissionUtils;
import com.dalveren.app.manager.ToastHelper;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.base.ItemFactory;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class BlockedUserListView extends FrameLayout implements BlockUserActions.BlockUserView {

    Activity activity;

    com.dalveren.app.ui.common.LoadingOverlay loadingView;

    RecyclerView recyclerView;

    View emptyView;

    BlockedUserPresenter presenter;

    PresenterScope listenerHelper;

    private BlockedUserListAdapter adapter;

    public BlockedUserListView(Context context) {
        super(context);
        ((Provider2<BlockedUserComponent>) context).get2().injectPresenter(this);
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showToast(this, message);
    }

    @Override
    public void showDialog(String message) {
        // Shows the message with an empty second text, an OK button and no callback.
        DialogHelper
            .showMessageDialog(
                getContext(),
                message,
                "",
                ResourceHelper.getString(R.string.sp_label_ok),
                null
            );
    }

    void setupList() {
        // The presenter is registered with the scope and attached first, so its view is already
        // set when refreshBlockedUsers shows loading at the end.
        listenerHelper.addPresenter(presenter);
        presenter.attach(this);

        adapter = new BlockedUserListAdapter(new BlockedUserAdapterFactory());
        PermissionUtils.bindEmptyView(recyclerView, emptyView, adapter);
        recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        // The list starts empty until the presenter's load reports back.
        adapter.setItems(new ArrayList<>());
        adapter.notifyDataSetChanged();
        presenter.refreshBlockedUsers();
    }

    public void updateList(List<UserBriefInfo> users) {
        adapter.setItems(users);
        // Marks the whole list as changed, so added and removed rows are both picked up.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        loadingView.hide();
    }

    @Override
    public void showLoading() {
        loadingView.show();
    }

    /**
     * Besides the screen's resume and pause (BaseActivity3), the list hands its presenter its shown
     * state, so a row's block/unblock tap (its UI event, registered in the presenter's onStop) is heard.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onStop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // onStop registers the presenter's UI handlers and onStart unregisters them. Attaching
        // therefore turns row taps on, and detaching turns them off before the view leaves the
        // window.
        presenter.onStart();
        super.onDetachedFromWindow();
    }

    private static class BlockedUserListAdapter extends BaseListAdapter<UserBriefInfo> {

        public BlockedUserListAdapter(ItemFactory<UserBriefInfo> itemFactory) {
            super(itemFactory);
        }
    }
}
