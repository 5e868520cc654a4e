package com.dalveren.app.ui.product.add.wholesale;

import com.dalveren.app.web.protocol.WholesaleTier;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Reads the wholesale steps an item's ext info carries ({@code ItemExtInfo.wholesale_tier_list}: one
 * encoded message a step) into the steps the add-to-cart sheet prices by. No schema in the tree
 * names the step message; its fields are taken in the order the wholesale editor shows them:
 * 1 the least quantity, 2 the greatest, 3 the price of one piece.
 */
public final class WholesaleTierConverter {
    private static final int FIELD_MIN = 1;
    private static final int FIELD_PRICE = 3;

    private WholesaleTierConverter() {
    }

    /** The steps in the order given; a step that cannot be read is left out. */
    public static List<WholesaleTier> fromProto(List<ByteString> tierList) {
        List<WholesaleTier> tiers = new ArrayList<>();
        if (tierList == null) {
            return tiers;
        }
        for (ByteString bytes : tierList) {
            try {
                tiers.add(readTier(bytes.toByteArray()));
            } catch (IOException e) {
                com.ixtefen.android.appkit.logging.Logger2.d(e);
            }
        }
        return tiers;
    }

    private static WholesaleTier readTier(byte[] bytes) throws IOException {
        WholesaleTier tier = new WholesaleTier();
        CodedInputStream input = CodedInputStream.newInstance(bytes);
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag >>> 3) {
                case FIELD_MIN:
                    tier.min = input.readInt32();
                    break;
                case FIELD_PRICE:
                    tier.price = input.readInt64();
                    break;
                default:
                    input.skipField(tag);
                    break;
            }
        }
        return tier;
    }
}
