/*
 * Looks up one voucher by id, shop and code through WorkbenchApi. The call runs synchronously via
 * CallExecutor on NetworkTask's background thread and yields the parsed response or an error.
 * Unlike the order and item tasks, it keeps no call reference, so it offers no cancel.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.CallExecutor;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkTask;
import com.dalveren.sz.sellersupport.chat.network.executor.ResultCallback;
import com.dalveren.sz.sellersupport.chat.network.service.RetrofitProvider;
import com.dalveren.sz.sellersupport.chat.network.service.WorkbenchApi;
import com.dalveren.sz.sellersupport.chat.util.SessionUtil;

import retrofit2.Call;

public class GetVoucherTask extends NetworkTask<GetVoucherTask.GetVoucherRequest, GetVoucherResponseEntity> {

    private WorkbenchApi service;

    public GetVoucherTask() {
        service = RetrofitProvider.getRetrofit().create(WorkbenchApi.class);
    }

    @Override
    protected NetworkData<GetVoucherResponseEntity> request(GetVoucherTask.GetVoucherRequest voucherRequest, ResultCallback<GetVoucherResponseEntity> callback) {
        // The session user name and id fill the Authorization and User-Id headers. The voucher
        // code is passed as given, and Retrofit leaves a null query value out of the URL.
        Call<GetVoucherResponseEntity> call = service.getVoucher(voucherRequest.voucherId, voucherRequest.shopId, voucherRequest.voucherCode, "Bearer " + SessionUtil.getUserName(), SessionUtil.getUserId(), voucherRequest.isToB);
        return CallExecutor.executeCall(call);
    }

    /**
     * Holds the inputs for one lookup; its package-private fields are read only by the enclosing
     * task.
     */
    public static class GetVoucherRequest {
        long voucherId;
        long shopId;
        String voucherCode;
        boolean isToB;
        public GetVoucherRequest(long voucherId, long shopId, String voucherCode, boolean isToB) {
            this.voucherId = voucherId;
            this.shopId = shopId;
            this.voucherCode = voucherCode;
            this.isToB = isToB;
        }

    }
}
