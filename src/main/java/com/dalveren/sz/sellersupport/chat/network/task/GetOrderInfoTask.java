/*
 * Fetches one order's info. The constructor creates the API from the shared Retrofit, and request
 * fills the call with the session user name and id plus the shop, order and ToB flag. The call
 * then runs synchronously through CallExecutor on NetworkTask's background thread. The last call
 * is kept so cancel can stop it.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.CallExecutor;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkTask;
import com.dalveren.sz.sellersupport.chat.network.executor.ResultCallback;
import com.dalveren.sz.sellersupport.chat.network.service.RetrofitProvider;
import com.dalveren.sz.sellersupport.chat.network.service.WorkbenchApi;
import com.dalveren.sz.sellersupport.chat.util.SessionUtil;

import retrofit2.Call;

public class GetOrderInfoTask extends NetworkTask<GetOrderInfoTask.OrderInfoRequest, OrderInfoEntity> {

    private WorkbenchApi service;
    /**
     * Written on the background thread in request and read by cancel, usually from the UI thread;
     * it holds only the most recent call.
     */
    private Call<OrderInfoEntity> call;

    public GetOrderInfoTask() {
        service = RetrofitProvider.getRetrofit().create(WorkbenchApi.class);
    }

    public void cancel() {
        // Does nothing before request has built a call, or when the call is already canceled.
        // Canceling a running call makes execute throw an IOException, which CallExecutor reports
        // as error -99.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    @Override
    protected NetworkData<OrderInfoEntity> request(GetOrderInfoTask.OrderInfoRequest order, ResultCallback<OrderInfoEntity> callback) {
        // The Authorization value is "Bearer " followed by the session user name.
        call = service.getOrderByOrderId("application/json", "Bearer " + SessionUtil.getUserName(), SessionUtil.getUserId(), order.isToB, order.shopId, order.orderId);
        return CallExecutor.executeCall(call);
    }

    /**
     * Input for one lookup; its private fields are read directly by the enclosing task.
     */
    public static class OrderInfoRequest {
        private long shopId;
        private long orderId;
        private boolean isToB;

        public OrderInfoRequest(long shopId, long orderId, boolean isToB) {
            this.shopId = shopId;
            this.orderId = orderId;
            this.isToB = isToB;
        }
    }
}
