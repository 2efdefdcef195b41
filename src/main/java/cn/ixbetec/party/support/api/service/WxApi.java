/*
 * Declares two Retrofit calls that POST only query values. One sends an app id, secret, code and
 * grant type for a token; the other sends a token and openid to fetch user info.
 */
package cn.ixbetec.party.support.api.service;

import retrofit2.http.POST;
import retrofit2.http.Query;

import cn.ixbetec.party.support.api.models.WxAccessTokenResponse;
import cn.ixbetec.party.support.api.models.WxLoginInfoResponse;

import rx.Observable;

public interface WxApi {
    @POST("userinfo")
    Observable<WxLoginInfoResponse> getWxUserInfo(@Query("access_token") String token, @Query("openid") String openid);

    @POST("oauth2/access_token")
    Observable<WxAccessTokenResponse> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);
}
