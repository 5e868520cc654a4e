/*
 * Serializable pair of device strings, man and model, whose getters return an empty string in
 * place of null so callers can use the result without a null check.
 */
package com.dalveren.sz.mediasdk.trim.data;

import java.io.Serializable;

public class SSZDeviceModel implements Serializable {

    private String man;
    private String model;

    public SSZDeviceModel() {

    }

    public SSZDeviceModel(String man, String model) {
        this.man = man;
        this.model = model;
    }

    public String getMan() {
        return man == null ? "" : man;
    }

    public String getModel() {
        return model == null ? "" : model;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
