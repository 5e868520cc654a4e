/*
 * Shared placeholder value emitted when a successful response carries no data.
 */
package com.dalveren.bke.lib.net.resp;

public class VoidObject {

    public final static VoidObject INSTANCE = new VoidObject();

    public static VoidObject getInstance() {
        return INSTANCE;
    }

}
