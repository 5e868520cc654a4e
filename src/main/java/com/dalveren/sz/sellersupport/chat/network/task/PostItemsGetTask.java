/*
 * Fetches product data for a batch of item and model id pairs. The request wraps the list in an
 * Items object, whose inherited toJson produces the body. The body is posted through WorkbenchApi
 * on NetworkTask's background thread, and the response is a list of products. The most recent call
 * is stored so cancel can abort it.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.CallExecutor;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkTask;
import com.dalveren.sz.sellersupport.chat.network.executor.ResultCallback;
import com.dalveren.sz.sellersupport.chat.network.service.RetrofitProvider;
import com.dalveren.sz.sellersupport.chat.network.service.WorkbenchApi;
import com.dalveren.sz.sellersupport.chat.util.SessionUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PostItemsGetTask extends NetworkTask<PostItemsGetTask.ItemsRequest, List<ProductItemEntity>> {

    private WorkbenchApi service;
    private Call<List<ProductItemEntity>> call;

    public PostItemsGetTask() {
        service = RetrofitProvider.getRetrofit().create(WorkbenchApi.class);
    }

    public void cancel() {
        // Does nothing before request has built a call, or when the call is already canceled;
        // canceling a running call surfaces as error -99.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    @Override
    protected NetworkData<List<ProductItemEntity>> request(ItemsRequest items, ResultCallback<List<ProductItemEntity>> callback) {
        // The body is serialized here at request time, so changes to the list made after
        // construction but before execution are included.
        call = service.getItems("application/json", "Bearer " + SessionUtil.getUserName(), SessionUtil.getUserId(), items.isToB, items.toRequestBody());
        return CallExecutor.executeCall(call);
    }

    public static class ItemsRequest {
        Items items;
        boolean isToB;
        public ItemsRequest(List<Item> items, boolean isToB) {
            // The caller's list is stored by reference, not copied, and an empty list is sent as
            // is.
            this.items = new Items(items);
            this.isToB = isToB;
        }

        RequestBody toRequestBody() {
            // The body is declared as UTF-8 JSON to match the Content-Type header that request
            // also sends.
            return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), items.toJson());
        }
    }

    /**
     * Wrapper that gives the serialized body a top-level items field holding the list.
     */
    static class Items extends BaseBean {
        List<Item> items;

        Items(List<Item> items) {
            this.items = items;
        }
    }

    /**
     * One item id and model id pair to look up.
     */
    public static class Item extends BaseBean {
        long item_id;
        long model_id;

        public Item(long item_id, long model_id) {
            this.item_id = item_id;
            this.model_id = model_id;
        }
    }

}
