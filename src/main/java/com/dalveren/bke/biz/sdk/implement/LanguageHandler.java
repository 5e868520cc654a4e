/*
 * Supplies the UI language from the SDK's application data, returning null when that data has not
 * been set.
 */
package com.dalveren.bke.biz.sdk.implement;

import com.dalveren.bke.biz.sdk.SeaBankSDK;
import com.dalveren.bke.lib.core.adapter.LanguageAdapterHandler;

public class LanguageHandler extends LanguageAdapterHandler {

    @Override
    public String language() {
        if(SeaBankSDK.getInstance().getApplicationData() != null){
            return SeaBankSDK.getInstance().getApplicationData().getLanguage();
        }else{
            return null;
        }
    }

}
