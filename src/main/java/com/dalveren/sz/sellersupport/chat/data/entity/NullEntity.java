package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseBean;

/**
 * The body of a reply that carries no payload (the voucher claim).
 */
public class NullEntity extends BaseBean {
}
