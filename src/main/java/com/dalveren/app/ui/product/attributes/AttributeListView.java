/*
 * A LinearLayout that lists attribute options in a ListView and returns the user's choice to its
 * hosting activity. The constructor stores the selection parameters and injects collaborators
 * through the context. Once the views are bound, setupList registers and attaches the presenter,
 * installs the adapter and passes shopId, categoryId, sourceName and extraData to saveSelection.
 * showOptions and showEmptyState swap visibility between the list and the empty view. Clicking an
 * option either finishes the activity or forwards a custom value to the presenter, and
 * returnResult finishes the activity with a packed result intent.
 */
package com.dalveren.app.ui.product.attributes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.ViewLifecycle;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

public class AttributeListView extends LinearLayout implements ViewLifecycle {

    ListView listView;
    View emptyView;

    LoadingOverlay contextHelper;
    PresenterScope dataHelper;
    AttributeSelectPresenter attributeController;

    AttributeAdapter adapter;
    Activity activity;
    ActionBarController searchBar;

    private final int shopId;
    private final boolean singleSelect;

    private final String sourceName;

    private final int maxVisibleCount;
    private final byte[] extraData;
    private final int categoryId;

    public AttributeListView(Context context, int shopId, String sourceName, int maxVisibleCount, byte[] extraData, int categoryId,
                             boolean singleSelect) {
        super(context);
        this.shopId = shopId;
        this.sourceName = sourceName;
        this.maxVisibleCount = maxVisibleCount;
        this.extraData = extraData;
        this.categoryId = categoryId;
        this.singleSelect = singleSelect;
        inject(context);
    }

    /**
     * The context must implement Provider2 and its get2() must return an AttributeListComponent,
     * otherwise the casts here throw ClassCastException.
     */
    private void inject(Context context) {
        ((AttributeListComponent)((Provider2)context).get2()).inject(this);
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {
        // Closes the soft keyboard that showOptions may have opened on the search field, so it
        // does not stay up after this view is detached.
        KeyboardHelper.hideKeyboard(getContext());
    }

    @Override
    public void onDestroy() {

    }

    /**
     * An option that is already selected just finishes the activity, and no setResult call is made
     * here; any other option sends its value to selectCustomValue.
     */
    void onOptionSelected(AttributeOption option) {
        if (option.selected) {
            activity.finish();
        } else {
            attributeController.selectCustomValue(option.value);
        }
    }

    /**
     * The result intent carries data under "result" and returnType under "return_type", is set
     * with RESULT_OK, and the activity is then finished.
     */
    public void returnResult(AttributeSelectData data, int returnType) {
        Intent result = new Intent();
        result.putExtra("result", data);
        result.putExtra("return_type", returnType);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    /**
     * This method dereferences listView, so it must run only after the views are bound;
     * AttributeListView_ calls it from onViewChanged.
     */
    void setupList() {
        dataHelper.register(attributeController);
        attributeController.attach(this);
        listView.setAdapter(adapter);
        // While the adapter is empty, the ListView hides itself and shows this view instead. This
        // also covers showOptions receiving a null or empty list, which leaves the adapter empty.
        listView.setEmptyView(findViewById(R.id.empty_vew));

        attributeController.saveSelection(shopId, categoryId, sourceName, extraData);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any touch scroll or fling dismisses the keyboard; only the idle state leaves it
                // alone.
                if(scrollState != SCROLL_STATE_IDLE) {
                    KeyboardHelper.hideKeyboard(getContext());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        listView.setRecyclerListener(new ListView.RecyclerListener(){
            @Override
            public void onMovedToScrapHeap(View view) {
                // A row moved to the scrap heap gives up focus, so a recycled row does not carry a
                // focused field into another position.
                if(view.hasFocus()){
                    view.clearFocus();
                }
            }
        });
    }

    /**
     * Only the first selected option moves to index 0 and the rest keep their order, e.g. [A, B*,
     * C*] becomes [B*, A, C*]; nothing changes when no option is selected.
     */
    void moveSelectedToTop(List<AttributeOption> list) {
        AttributeOption selectedOption = null;
        for (AttributeOption option: list) {
            if (option.selected) {
                selectedOption = option;
                break;
            }
        }

        if (selectedOption != null) {
            list.remove(selectedOption);
            list.add(0, selectedOption);
        }
    }

    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(GONE);
    }

    public void showOptions(List<AttributeOption> list) {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        boolean hasFocusOnCustom = false;

        List<AttributeOption> filtered = new ArrayList<>();
        // With multi-select and more than one option, every option is shown. In single-select
        // mode, or with exactly one option, only the last option is kept and checked, e.g.
        // single-select [A, B, C] shows just C. A null or empty list leaves filtered empty.
        if (!ListUtils.isNullOrEmpty(list)) {
            if (!singleSelect && list.size() != 1) {
                filtered.addAll(list);
            } else {
                // only the last option is shown, already checked
                AttributeOption option = list.get(list.size() - 1);
                option.setChecked(true);
                filtered.add(option);
                hasFocusOnCustom = true;
            }
        }
        moveSelectedToTop(filtered);

        adapter.setItems(filtered);
        adapter.notifyDataSetChanged();

        // The keyboard opens on the search field after a 600 ms delay, and only when the full list
        // was shown and maxVisibleCount exceeds 20; a missing search_edit view is skipped.
        if(!hasFocusOnCustom && maxVisibleCount > 20) {
            ThreadExecutors.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View searchEditView = searchBar.findViewById(R.id.search_edit);
                    if(searchEditView != null) {
                        KeyboardHelper.showKeyboard(searchEditView);
                    }
                }
            }, 600);
        }
    }

    /**
     * Implemented by the object that Provider2.get2() returns; its inject is called from this
     * view's constructor.
     */
    public interface AttributeListComponent {

        void inject(AttributeListView alv);
    }
}
