/*
 * Tab cell listing ItemDetail rows for the product picker. The constructor obtains a ChatView from
 * the context and lets it inject the activity, presenter and presenter scope; a subclass then
 * binds recyclerView and calls setupList, which attaches the presenter and wires the adapter. The
 * presenter later pushes rows through setItems, and a tap on an in-stock row ends the activity
 * with the chosen item.
 */
package com.dalveren.app.ui.chat2.product;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.base.ItemFactory;
import com.dalveren.app.ui.chat.BaseChatActivity;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.List;

public class ProductListCell extends TabCell implements BaseListAdapter.OnItemClickListener<ItemDetail> {

    RecyclerView recyclerView;

    Activity activity;

    ProductListPresenter presenter;

    PresenterScope dataHelper;

    private ProductListAdapter adapter;

    public ProductListCell(Context context, int index, int shopId) {
        super(context);
        // The context must implement Provider2 and its get2 must return a ChatView, or the casts
        // throw ClassCastException.
        ChatView containerView = (ChatView) ((Provider2) context).get2();
        containerView.inject(this);
    }

    @Override
    public void onItemClick(View view, ItemDetail item, int index) {
        if (item.isOutStock()) {
            ToastManager.getInstance().showResourceToast(R.string.sp_item_out_of_stock_buy_tip);
        } else {
            // The choice is passed back through a static field, then the activity finishes with
            // RESULT_OK.
            BaseChatActivity.selectedItem = item;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Needs recyclerView bound and the injected fields set beforehand, otherwise these calls throw
     * NullPointerException.
     */
    void setupList() {
        dataHelper.addPresenter(presenter);

        presenter.attach(this);

        adapter = new ProductListAdapter(new ProductCellFactory());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

    public void setItems(List<ItemDetail> items) {
        adapter.setData(items);
        adapter.notifyItemRangeChanged(0, items.size());
    }

    private static class ProductListAdapter extends BaseListAdapter<ItemDetail> {
        public ProductListAdapter(ItemFactory<ItemDetail> factory) {
            super(factory);
        }
    }
}
