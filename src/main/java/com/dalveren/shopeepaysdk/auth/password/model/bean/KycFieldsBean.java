package com.dalveren.shopeepaysdk.auth.password.model.bean;

/**
 * One KYC field the user fills in to prove who they are when the PIN is forgotten.
 */
public class KycFieldsBean {
    public String field_key;
    public String field_name;
    public String prompt;
    public int type;
    public String value;
    public boolean editable;
}
