/*
 * A single shared, stateless Action1. It passes the error it receives, cast to Throwable, to
 * WXEntryActivity.onAccessTokenError; of() returns that one instance.
 */
package cn.ixbetec.party.xinzhan.wxapi;

import rx.functions.Action1;

final class AccessTokenErrorAction implements Action1 {
    private static final AccessTokenErrorAction INSTANCE = new AccessTokenErrorAction();

    private AccessTokenErrorAction() {
    }

    public static Action1 of() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        WXEntryActivity.onAccessTokenError((Throwable) o);
    }
}
