package cn.ixbetec.party.xinzhan.wxapi;

import rx.functions.Action1;

final class AuthFailureAction implements Action1 {
    private static final AuthFailureAction INSTANCE = new AuthFailureAction();

    private AuthFailureAction() {
    }

    public static Action1 of() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        WXEntryActivity.onUserInfoError((Throwable) o);
    }
}
