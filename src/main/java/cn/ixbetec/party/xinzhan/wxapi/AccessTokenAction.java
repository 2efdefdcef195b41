/*
 * Forwards a successful WeChat access-token response to the given WXEntryActivity's
 * onAccessTokenResponse, as an RxJava success callback.
 */
package cn.ixbetec.party.xinzhan.wxapi;

import cn.ixbetec.party.support.api.models.WxAccessTokenResponse;

import rx.functions.Action1;

final class AccessTokenAction implements Action1<WxAccessTokenResponse> {
    private final WXEntryActivity activity;

    private AccessTokenAction(WXEntryActivity wxEntryActivity) {
        activity = wxEntryActivity;
    }

    /**
     * Returned as a raw Action1 so it can be handed straight to subscribe.
     */
    public static Action1 of(WXEntryActivity wxEntryActivity) {
        return new AccessTokenAction(wxEntryActivity);
    }

    @Override
    public void call(WxAccessTokenResponse response) {
        this.activity.onAccessTokenResponse(response);
    }
}
