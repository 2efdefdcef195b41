/*
 * A single shared, stateless Action1. It hands the error it is given, cast to Throwable, to
 * WXEntryActivity.onUserInfoError; of() returns that one instance.
 */
package cn.ixbetec.party.xinzhan.wxapi;

import rx.functions.Action1;

final class UserInfoErrorAction implements Action1 {
    private static final UserInfoErrorAction INSTANCE = new UserInfoErrorAction();

    private UserInfoErrorAction() {
    }

    public static Action1 of() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        WXEntryActivity.onUserInfoError((Throwable) o);
    }
}
