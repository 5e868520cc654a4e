/*
 * Checks device support; fetchId reports an identifier through IdCallback.
 */
package com.dalveren.spspdt.utils.oaid.provider;

public interface IdProvider {


    boolean isSupported();

    void fetchId(IdCallback callback);
}
