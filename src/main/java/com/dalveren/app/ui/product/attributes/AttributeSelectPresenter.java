/*
 * Runs the attribute list screen. It holds the full option list, filters and highlights it as the
 * search query changes, and returns the chosen value to the view. saveSelection records which
 * attribute is being chosen and starts the interactor, and later results are matched against that
 * id. The event bus registration is created in the constructor, registered in onInit and
 * unregistered in onDestroy, and its UI registration changes in onStart and onStop.
 */
package com.dalveren.app.ui.product.attributes;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.AttributeOptionsInteractor;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;

public class AttributeSelectPresenter extends BasePresenter2<AttributeListView> {

    // region Final members
    private final AttributeOptionsInteractor interactor;
    private final EventBusRegistration eventBus;
    // endregion

    // region Modifiable members
    private List<AttributeOption> attributes;
    /**
     * Set by saveSelection and 0 until then; both kinds of result carry this id.
     */
    private int selectedId;
    // endregion

    public AttributeSelectPresenter(
        NetworkEventBus networkEventBus,
        EventBusHelper eventHelper,
        AttributeOptionsInteractor interactor) {
        this.interactor = interactor;
        eventBus = EventHandlerFactory.forAttributeSelectPresenter(this);
    }

    private void filterAttributes(final String query) {
        // Does nothing when the list is null or empty, so the view keeps what it showed before.
        if (!ListUtils.isNullOrEmpty(attributes)) {
            // filter only the ones that match, always keeping the self-define row
            ListUtils.Predicate<AttributeOption> pre
                = new ListUtils.Predicate<AttributeOption>() {
                @Override
                public boolean shouldInclude(AttributeOption option) {
                    // Matching ignores case, so "red" keeps "Dark Red". Rows with viewType 1, the
                    // self-define input, always stay. An empty query matches every row.
                    return option.value.toLowerCase().contains(query.toLowerCase()) ||
                        option.viewType == 1;
                }
            };
            List<AttributeOption> filtered = ListUtils.filter(attributes, pre);
            // highlight the text that matches
            for (AttributeOption o : filtered) {
                // Every kept row takes the query as its highlight, so showAll gives each row an
                // empty highlight.
                o.setHighlight(query);
            }

            // show the list with the highlight
            if (filtered.size() > 0) {
                view.showOptions(filtered);
            } else {
                view.showEmptyState();
            }
        }
    }

    public void selectCustomValue(String value) {
        // A custom value uses 1 both as the data flag and as the result code; list selections in
        // onAttributeSelected use 0 for both.
        AttributeSelectData data = new AttributeSelectData(selectedId, value, 1);

        view.returnResult(data, 1);
    }

    void onAttributeSelected(AttributeSelectData myData) {
        // Results for any other attribute id are ignored.
        if (myData.getAttrId() == selectedId) {
            AttributeSelectData selectData = new AttributeSelectData(selectedId, myData.getValue
                (), 0);
            view.returnResult(selectData, 0);
        }
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }

    @Override
    public void onInit() {
        eventBus.register();
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.unregisterUI();
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.registerUI();
    }

    public void saveSelection(int id, int type, String s, byte[] data) {
        selectedId = id;
        interactor.execute(id, type, s, data);
    }

    void setAttributes(List<AttributeOption> attributes) {
        this.attributes = attributes;
        // Shows the new list unfiltered, with whatever highlights the options already carry.
        view.showOptions(attributes);
    }

    void showAll() {
        filterAttributes("");
    }

    void onQueryTextChange(String query) {
        filterAttributes(query);
    }

    void onQueryTextSubmit(String query) {
        filterAttributes(query);
    }

}
