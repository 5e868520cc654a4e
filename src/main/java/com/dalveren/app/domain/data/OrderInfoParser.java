/*
 * Decodes order protocol bytes with the shared Wire registry, one method per message class; null
 * input returns null at once, and a decode IOException is logged and also yields null.
 */
package com.dalveren.app.domain.data;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.protocol.action.OrderInfo;
import com.dalveren.protocol.shop.OrderExtInfo;

import java.io.IOException;

public class OrderInfoParser {
    /**
     * Callers must handle null, which covers both absent input and a failed decode.
     */
    public static OrderExtInfo parseOrderExtInfo(byte[] input){
        OrderExtInfo output = null;
        if(input == null){
            return null;
        }
        try {
            output = NetworkRegister.WIRE.parseFrom(input, 0, input.length, OrderExtInfo.class);
        } catch (IOException e) {
            Logger2.logException(e);
        }
        return  output;
    }


    /**
     * Same contract as parseOrderExtInfo.
     */
    public static OrderInfo parseOrderInfo(byte[] input){
        OrderInfo output = null;
        if(input == null){
            return null;
        }
        try {
            output = NetworkRegister.WIRE.parseFrom(input, 0, input.length, OrderInfo.class);
        } catch (IOException e) {
            Logger2.logException(e);
        }
        return  output;
    }
}
