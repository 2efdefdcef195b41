/*
 * An Action1 that carries an access token and its expiry from an earlier step. When called with
 * the user-info response, it passes all three to WXEntryActivity.onUserInfo. Each of() call makes
 * a new instance.
 */
package cn.ixbetec.party.xinzhan.wxapi;

import cn.ixbetec.party.support.api.models.WxLoginInfoResponse;

import rx.functions.Action1;

final class UserInfoAction implements Action1 {
    private final String accessToken;
    private final long expiresIn;

    private UserInfoAction(String accessToken, long expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public static Action1 of(String accessToken, long expiresIn) {
        return new UserInfoAction(accessToken, expiresIn);
    }

    @Override
    public void call(Object o) {
        WXEntryActivity.onUserInfo(this.accessToken, this.expiresIn, (WxLoginInfoResponse) o);
    }
}
