/*
 * Event object that carries a list of attribute selections, as a public final field, to
 * subscribers on the app's event bus.
 */
package com.dalveren.app.ui.product.add;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.ui.product.attributes.AttributeSelectData;

import java.util.List;

public class AttributeSelectEvent
        extends EventBusEvent {

    public final List<AttributeSelectData> attributes;

    public AttributeSelectEvent(int requestCode, List<AttributeSelectData> attributes) {
        this.attributes = attributes;
    }

}
