/*
 * Posts a custom attribute value as an "ON_SELF_DEFINE_ATTRIBUTE_SELECTED" event; the lifecycle
 * hooks add nothing beyond the base class.
 */
package com.dalveren.app.ui.product.attributes;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

public class SelfDefineAttributePresenter extends BasePresenter2<AttributeInputView> {

    private final EventBusHelper attributeService;

    public SelfDefineAttributePresenter(
        NetworkEventBus networkEventBus,
        EventBusHelper attributeService) {
        this.attributeService = attributeService;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInit() {
    }

    public void selectSelfDefine(AttributeOption attribute, String value) {
        // The data carries the option id and flag 0; AttributeSelectPresenter.onAttributeSelected
        // accepts such data only when that id equals its saved selectedId.
        attributeService.post("ON_SELF_DEFINE_ATTRIBUTE_SELECTED",
            new EventBusEvent(new AttributeSelectData(attribute.id, value, 0)));
    }

}
