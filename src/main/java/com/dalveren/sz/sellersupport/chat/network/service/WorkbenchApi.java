package com.dalveren.sz.sellersupport.chat.network.service;

import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.NullEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WorkbenchApi {
    /**
     * The voucher id goes in the path, and the shop id and voucher code go as query parameters.
     */
    @GET("api/workbenchapi/v1.2/app/voucher/{id}")
    Call<GetVoucherResponseEntity> getVoucher(@Path("id") long voucherId,
                                           @Query("shop_id") long shopId,
                                           @Query("voucher_code") String voucherCode,
                                           @Header("Authorization") String authorization,
                                           @Header("User-Id") long userId,
                                           @Header("Is-ToB") boolean isToB);

    /**
     * The order and shop ids travel as query parameters on a GET; the caller supplies the content
     * type header explicitly.
     */
    @GET("api/workbenchapi/v1.2/app/orders/order_by_order_id")
    Call<OrderInfoEntity> getOrderByOrderId(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Header("User-Id") long userId,
            @Header("Is-ToB") boolean isToB,
            @Query("shop_id") long shopId,
            @Query("order_id") long orderId
    );

    /**
     * POST whose body lists item and model ids; the response is parsed as a list of products.
     */
    @POST("api/workbenchapi/v1.2/app/items/get")
    Call<List<ProductItemEntity>> getItems(@Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Header("User-Id") long userId, @Header("Is-ToB") boolean isToB, @Body RequestBody body);

    /**
     * Same path as getVoucher but with PUT, and the claim parameters travel in the body instead of
     * the query.
     */
    @PUT("api/workbenchapi/v1.2/app/voucher/{id}")
    Call<NullEntity> claimVoucher(@Path("id") long voucherId, @Body RequestBody data, @Header("Content-Type") String contentType, @Header("Authorization") String authorization, @Header("User-Id") long userId, @Header("Is-ToB") boolean isToB);
}
