/*
 * Sends a MatchItemAttribute message as packet type 238 for a model id, an optional signature and
 * a list of selected attribute values. The constructor values are read only in buildPacket. The
 * cache is kept for getCache and is not put into the packet.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.database.orm.bean.DBAttributeCache;
import com.dalveren.app.ui.product.attributes.AttributeSelectData;
import com.dalveren.app.util.ListUtils;
import com.dalveren.protocol.action.MatchItemAttribute;
import com.dalveren.protocol.shop.AttributeValue;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class MatchItemAttributeRequest extends NetworkRequest {
    private int modelId;
    private byte[] signature;
    private List<AttributeSelectData> attributes;
    private DBAttributeCache cache;

    /**
     * Leaves modelId at 0 and the other fields null, so the packet carries model id 0 with no
     * signature and no values.
     */
    public MatchItemAttributeRequest() {
    }

    public MatchItemAttributeRequest(int modelId, byte[] signature, List<AttributeSelectData> attributes, DBAttributeCache cache) {
        this.modelId = modelId;
        this.signature = signature;
        this.attributes = attributes;
        this.cache = cache;
    }

    public List<AttributeSelectData> getAttributes(){
        return attributes;
    }

    public DBAttributeCache getCache(){
        return cache;
    }

    public int getModelId(){
        return modelId;
    }

    @Override
    protected Packet buildPacket() {
        MatchItemAttribute.Builder builder =
                new MatchItemAttribute.Builder();

        builder.requestid(getRequestInfo().getId())
        .modelid(modelId)
        .country("CO")
        .build();

        // A null signature leaves the field out rather than sending empty bytes.
        if(signature != null){
            builder.signature(ByteString.of(signature));
        }

        // Each selected entry becomes one AttributeValue with its attribute id and value, in list
        // order. A null or empty list sends no values.
        if(!ListUtils.isNullOrEmpty(attributes)){
            List<AttributeValue> valueList = new ArrayList<>();
            for(AttributeSelectData selectData : this.attributes){
                AttributeValue.Builder valueBuilder = new AttributeValue.Builder();
                valueBuilder.attr_id(selectData.getAttrId())
                        .value(selectData.getValue());
                valueList.add(valueBuilder.build());
            }
            builder.value(valueList);
        }

        return new Packet(238, builder.build().toByteArray());
    }
}
