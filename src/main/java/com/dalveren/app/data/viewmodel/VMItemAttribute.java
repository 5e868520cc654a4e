package com.dalveren.app.data.viewmodel;

import com.dalveren.protocol.shop.AttributeValue;

import java.util.List;

/**
 * A view model the screens show, filled by DataMapper.
 */
public class VMItemAttribute {
    private int attrId;
    private String name;
    private int inputType;
    private int attrType;
    private int status;
    private int validateType;
    private byte[] extinfo;
    private int mandatory;
    private String country;
    private int ctime;
    private int mtime;
    private String displayName;
    private byte[] signature;
    private long modelId;
    private List<AttributeValue> subAttributes;
    private String toolTip;
    private String placeHolder;
    private boolean mallMandatory;

    public int getAttrId() {
        return attrId;
    }

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getAttrType() {
        return attrType;
    }

    public void setAttrType(int attrType) {
        this.attrType = attrType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getValidateType() {
        return validateType;
    }

    public void setValidateType(int validateType) {
        this.validateType = validateType;
    }

    public byte[] getExtinfo() {
        return extinfo;
    }

    public void setExtinfo(byte[] extinfo) {
        this.extinfo = extinfo;
    }

    public int getMandatory() {
        return mandatory;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public List<AttributeValue> getSubAttributes() {
        return subAttributes;
    }

    public void setSubAttributes(List<AttributeValue> subAttributes) {
        this.subAttributes = subAttributes;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public boolean getMallMandatory() {
        return mallMandatory;
    }

    public void setMallMandatory(boolean mallMandatory) {
        this.mallMandatory = mallMandatory;
    }
}
