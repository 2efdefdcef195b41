package cn.ixbetec.party.xinzhan.wxapi;

import cn.ixbetec.party.support.api.models.WxLoginInfoResponse;

import rx.functions.Action1;

final class LoginInfoAction implements Action1 {
    private final String accessToken;
    private final long expiresIn;

    private LoginInfoAction(String str, long j) {
        accessToken = str;
        expiresIn = j;
    }

    public static Action1 of(String str, long j) {
        return new LoginInfoAction(str, j);
    }

    @Override
    public void call(Object o) {
        WXEntryActivity.onUserInfo(this.accessToken, this.expiresIn, (WxLoginInfoResponse) o);
    }
}
