/*
 * Routes a failed prepay request's Throwable to the WxPayHelper's onPayError, as an RxJava error
 * callback.
 */
package cn.ixbetec.party.xinzhan.wxapi;

import rx.functions.Action1;

final class PrepayErrorAction implements Action1 {
    private final WxPayHelper helper;

    private PrepayErrorAction(WxPayHelper wxPayHelper) {
        helper = wxPayHelper;
    }

    public static Action1 of(WxPayHelper wxPayHelper) {
        return new PrepayErrorAction(wxPayHelper);
    }

    @Override
    public void call(Object o) {
        // The cast assumes subscribe passes a Throwable, which RxJava error callbacks receive.
        helper.onPayError((Throwable) o);
    }
}
