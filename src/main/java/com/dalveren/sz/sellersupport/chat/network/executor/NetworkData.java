/*
 * Result of one request: either data with err_code 0, or an error code and message with null data.
 * hasError looks only at the code, not at whether data is null.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import com.dalveren.sdk.bean.BaseBean;

public class NetworkData<T> extends BaseBean {

    public T data;

    public int err_code;

    public String err_msg;

    /**
     * Success constructor: err_code is forced to 0, and message is kept as err_msg.
     */
    public NetworkData(T data, String message) {
        this.data = data;
        err_code = 0;
        err_msg = message;
    }

    public boolean hasError() {
        return err_code != 0;
    }

    public NetworkData(int errCode, String message) {
        err_code = errCode;
        err_msg = message;
        data = null;
    }
}
