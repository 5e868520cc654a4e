package com.dalveren.shopeepaysdk.auth.password.model.bean;

import java.util.List;

/**
 * The KYC fields the server asks for.
 */
public class KycParam {
    public List<KycFieldsBean> kyc_fields;
}
