/*
 * Tab cell that lists the offer history of one conversation. The constructor injects the
 * presenter, scope and activity through the context's ChatView. setupList, run once the views are
 * bound, attaches the presenter, builds the adapter and asks the presenter to load. The presenter
 * then pushes rows in through showHistory and closes the screen through finishActivity or
 * returnWithResult.
 */
package com.dalveren.app.ui.chat2.offer.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.helper.PermissionUtils;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.base.ItemFactory;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import java.util.List;

import javax.inject.Inject;

@EViewGroup(R.layout.offer_product_selection_list_layout)
public class OfferHistoryListView extends com.ixtefen.android.uikit.tab.cell.TabCell {

    @Inject
    OfferHistoryPresenter presenter;

    @Inject
    PresenterScope busHelper;

    @Inject
    Activity activity;

    @ViewById
    RecyclerView list;

    @ViewById
    View emptyView;

    private OfferHistoryAdapter adapter;
    private final int conversationId;
    private final int sourceType;


    /**
     * The context must implement Provider2 and get2 must return a ChatView, or the casts throw.
     * The ids are stored before injection and used later by setupList.
     */
    public OfferHistoryListView(Context context, int conversationId, int sourceType) {
        super(context);
        this.conversationId = conversationId;
        this.sourceType = sourceType;
        ((ChatView) ((Provider2) context).get2()).inject(this);
    }

    @Override
    public void onHide() {
        this.presenter.onStart();
    }

    @Override
    public void onShow() {
        this.presenter.onStop();
    }

    public void finishActivity() {
        activity.finish();
    }

    public void returnWithResult() {
        Intent intent = new Intent();
        // Type 2 marks a result from the list itself, as opposed to type 1 from a selected row.
        intent.putExtra("type", 2);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @AfterViews
    void setupList() {
        // The presenter must be attached before init, since init builds its helper from the
        // attached view.
        busHelper.add(presenter);
        presenter.attach(this);

        adapter = new OfferHistoryAdapter(new OfferHistoryViewFactory());
        PermissionUtils.bindEmptyView(list, emptyView, adapter);
        list.setLayoutManager(new NPALinearLayoutManager(getContext()));
        ((SimpleItemAnimator) list.getItemAnimator()).setSupportsChangeAnimations(false);
        list.setAdapter(adapter);

        presenter.init(conversationId, sourceType);
    }

    public void showHistory(List<VMOfferHistory> items) {
        adapter.setData(items);
        // Replaces the adapter's data and marks positions 0 to size minus 1 as changed; an empty
        // list notifies a range of zero items.
        adapter.notifyItemRangeChanged(0, items.size());
    }

    public void showToast(String string) {
        ToastManager.getInstance().showToast(string);
    }


    private static class OfferHistoryAdapter extends BaseListAdapter<VMOfferHistory> {

        public OfferHistoryAdapter(ItemFactory<VMOfferHistory> viewFactory) {
            super(viewFactory);
        }
    }
}
