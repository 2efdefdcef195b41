/*
 * Hands a prepay response to the WxPayHelper's onPrepayResult as an RxJava success callback,
 * casting the untyped value to WxPrepayResponse.
 */
package cn.ixbetec.party.xinzhan.wxapi;

import cn.ixbetec.party.wxapi.WxPrepayResponse;

import rx.functions.Action1;

final class PrepayResultAction implements Action1 {
    private final WxPayHelper helper;

    private PrepayResultAction(WxPayHelper wxPayHelper) {
        helper = wxPayHelper;
    }

    public static Action1 of(WxPayHelper wxPayHelper) {
        return new PrepayResultAction(wxPayHelper);
    }

    @Override
    public void call(Object o) {
        helper.onPrepayResult((WxPrepayResponse) o);
    }
}
