/*
 * Declares Retrofit payment endpoints. Order creation and price calculation post request objects
 * and get replies wrapped in BaseResponse. The two kinds of prepay call send only query values on
 * POST and parse their own response types.
 */
package cn.ixbetec.party.support.api.service;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import cn.ixbetec.party.support.api.models.AliPayResponse;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BuyNowObj;
import cn.ixbetec.party.support.api.models.objs.OrderObj;
import cn.ixbetec.party.support.api.models.requests.BuyNowRequest;
import cn.ixbetec.party.support.api.models.requests.QueryPriceRequest;
import cn.ixbetec.party.wxapi.WxPrepayResponse;

import rx.Observable;

public interface PayApi {

    @POST("tf/order/h5create")
    Observable<BaseResponse<OrderObj>> createH5Order(@Body BuyNowRequest request);

    @POST("tf/order/calculateprice")
    Observable<BaseResponse<BuyNowObj>> queryPrice(@Body QueryPriceRequest request);


    // Ali pay
    @POST("tfmobile/pod/alipay")
    Observable<AliPayResponse> createAlipayPayment(@Query("orderId") String orderId);

    // wx pay
    @POST("tfmobile/pod/ccpPrepay")
    Observable<WxPrepayResponse> createPodWxPrepay(@Query("orderId") String orderId, @Query("payType") String payType);

    /**
     * This differs from createPodWxPrepay in its path prefix and its parameters: it takes uid,
     * order_uid and app_id instead of orderId and payType.
     */
    @POST("ccp/pay/ccpPrepay")
    Observable<WxPrepayResponse> createCcpWxPrepay(@Query("uid") String uid, @Query("order_uid") String order_uid, @Query("app_id") String app_id);
}
