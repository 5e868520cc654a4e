/*
 * Holds the props string, navbar settings, pop count and secure flag for pushing a page.
 */
package com.dalveren.app.react.protocol;

import com.dalveren.app.web.protocol.NavbarMessage;
import com.google.gson.annotations.SerializedName;

public class PushData {
    private String propsString;
    private NavbarMessage navbar;
    /**
     * Zero unless a value is supplied.
     */
    private int popCount = 0;
    /**
     * Read from and written to the JSON key "__secure__" by Gson rather than under the field name.
     */
    @SerializedName("__secure__") private boolean secure;

    public PushData() {
    }

    public PushData(String propsString) {
        this.propsString = propsString;
    }

    public String getPropsString() {
        return propsString;
    }

    public NavbarMessage getNavbar() {
        return navbar;
    }

    public int getPopCount() {
        return popCount;
    }

    public boolean isSecure() {
        return secure;
    }
}
