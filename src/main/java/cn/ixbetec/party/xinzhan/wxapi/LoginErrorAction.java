package cn.ixbetec.party.xinzhan.wxapi;

import rx.functions.Action1;

final class LoginErrorAction implements Action1 {
    private static final LoginErrorAction INSTANCE = new LoginErrorAction();

    private LoginErrorAction() {
    }

    public static Action1 of() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        WXEntryActivity.onAccessTokenError((Throwable) o);
    }
}
