package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.ui.product.attributes.AttributeOption;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.shop.AttributeValue;
import com.dalveren.protocol.shop.ItemAttributeData;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of one product attribute for the attribute picker, read from the attribute's data
 * ({@link ItemAttributeData}: its values): one row per value, the current value selected, and for
 * an attribute the seller may fill in themselves (a type other than none) a last row to type a value.
 * Posted as ATTRIBUTE_OPTIONS_LOADED.
 */
public class AttributeOptionsInteractor extends BaseInteractor {

    private int attrId;
    private int type;
    private String currentValue;
    private byte[] data;

    public AttributeOptionsInteractor(NetworkEventBus eventBus) {
        super(eventBus);
    }

    public void execute(int attrId, int type, String currentValue, byte[] data) {
        this.attrId = attrId;
        this.type = type;
        this.currentValue = currentValue;
        this.data = data;
        execute();
    }

    @Override
    protected String getName() {
        return "AttributeOptionsInteractor";
    }

    @Override
    protected void onExecute() {
        List<AttributeOption> options = new ArrayList<>();
        if (data != null && data.length > 0) {
            try {
                ItemAttributeData attributeData = NetworkRegister.ProtoMessageParser.parseFrom(data, 0, data.length,
                        ItemAttributeData.class);
                if (attributeData.value != null) {
                    for (AttributeValue value : attributeData.value) {
                        int id = value.attr_id == null ? attrId : value.attr_id;
                        options.add(new AttributeOption(id, value.value, type, AttributeOption.VIEW_TYPE_OPTION,
                                value.value != null && value.value.equals(currentValue)));
                    }
                }
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
        AttributeOption input = new AttributeOption(attrId, currentValue == null ? "" : currentValue, type,
                AttributeOption.VIEW_TYPE_INPUT, false);
        if (input.allowsSelfDefine()) {
            options.add(input);
        }
        eventBus.post("ATTRIBUTE_OPTIONS_LOADED", options);
    }
}
