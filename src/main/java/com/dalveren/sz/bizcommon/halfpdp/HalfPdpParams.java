package com.dalveren.sz.bizcommon.halfpdp;

/**
 * The half product page's params as its opener sends them (the product's shop and item ids, as
 * the React product page reads them); the page itself gets the params whole.
 */
public class HalfPdpParams {
    public long shopid;
    public long itemid;
}
