/*
 * Claims a voucher. The caller's Data object builds the JSON body up front from shop id, voucher
 * code, source and group id. request then PUTs that body to the voucher's path with the session
 * auth headers. The call runs synchronously through CallExecutor on NetworkTask's background
 * thread, and the callback reports success with a NullEntity, or the error code and message.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sz.sellersupport.chat.data.entity.NullEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.CallExecutor;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkTask;
import com.dalveren.sz.sellersupport.chat.network.executor.ResultCallback;
import com.dalveren.sz.sellersupport.chat.network.service.RetrofitProvider;
import com.dalveren.sz.sellersupport.chat.network.service.WorkbenchApi;
import com.dalveren.sz.sellersupport.chat.util.SessionUtil;
import com.ixtefen.android.appkit.logging.Logger2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PutVoucherClaimTask extends NetworkTask<PutVoucherClaimTask.Data, NullEntity> {
    private WorkbenchApi service;

    public PutVoucherClaimTask() {
        service = RetrofitProvider.getRetrofit().create(WorkbenchApi.class);
    }

    @Override
    protected NetworkData<NullEntity> request(PutVoucherClaimTask.Data data, ResultCallback<NullEntity> callback) {
        // No call reference is kept, so a claim cannot be canceled once started.
        Call<NullEntity> call = service.claimVoucher(data.voucherId, data.body, "application/json", "Bearer " + SessionUtil.getUserName(), SessionUtil.getUserId(), data.isToB);
        return CallExecutor.executeCall(call);
    }

    public static class Data {
        long voucherId;
        RequestBody body;
        boolean isToB;

        /**
         * The body is built once, here in the constructor, so a Data object fixes its payload. The
         * shop id and voucher code travel only in the body, whereas GetVoucherTask sends them as
         * query parameters.
         */
        public Data(long voucherId, long shopId, String voucherCode, String source, String groupId, boolean isToB) {
            this.voucherId = voucherId;
            this.isToB = isToB;
            Params params = new Params(shopId, voucherCode, source, groupId);
            // The params are serialized once for this log line and again for the body below.
            Logger2.log("VoucherView- claim data build- " + params.toJson());
            this.body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), params.toJson());
        }

        /**
         * A non-static inner class, so each instance holds a reference to its enclosing Data; its
         * inherited toJson produces the claim body.
         */
        private class Params extends BaseBean {
            long shop_id;
            String voucher_code;
            String source;
            String group_id;

            Params(long shop_id, String voucher_code, String source, String group_id) {
                this.shop_id = shop_id;
                this.voucher_code = voucher_code;
                this.source = source;
                this.group_id = group_id;
            }
        }
    }
}
