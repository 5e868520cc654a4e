/*
 * Gson-mapped response holding the list of magic tabs read from the JSON key magic_tabs, exposed
 * through a plain getter and setter.
 */
package com.dalveren.sz.mediasdk.data;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;

import java.io.Serializable;
import java.util.List;

public class MagicTabResponse implements Serializable {

    @SerializedName("magic_tabs")
    List<SSZMediaMagicTable> magicTabs;

    public List<SSZMediaMagicTable> getMagicTabs() {
        return magicTabs;
    }

    public void setMagicTabs(List<SSZMediaMagicTable> magicTabs) {
        this.magicTabs = magicTabs;
    }
}
