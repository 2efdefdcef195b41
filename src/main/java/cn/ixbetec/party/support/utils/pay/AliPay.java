package cn.ixbetec.party.support.utils.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.models.AliPayResponse;
import cn.ixbetec.party.ui.events.PayResultEvent;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Alipay: asks the backend for the order's pay string, hands it to Alipay and posts the result
 * as a PayResultEvent (TB). When no pay string comes, the event carries no pay type: the pay step
 * just ended.
 */
public class AliPay {

    /** Alipay's resultStatus of a paid order. */
    private static final String STATUS_PAID = "9000";

    public Subscription payV2(String orderId, final Activity activity) {
        return ApiClient.getInstance().getPayApi().createAlipayPayment(orderId)
                .flatMap(new Func1<AliPayResponse, Observable<PayResultEvent>>() {
                    @Override
                    public Observable<PayResultEvent> call(AliPayResponse response) {
                        if (!response.success() || TextUtils.isEmpty(response.getData())) {
                            return Observable.just(new PayResultEvent());
                        }
                        Map<String, String> result = new PayTask(activity).payV2(response.getData(), true);
                        return Observable.just(new PayResultEvent(PayResultEvent.PayType.TB,
                                STATUS_PAID.equals(result.get("resultStatus"))));
                    }
                })
                .compose(SchedulersCompat.<PayResultEvent>applyIoSchedulers())
                .subscribe(new Action1<PayResultEvent>() {
                    @Override
                    public void call(PayResultEvent event) {
                        EventBus.getDefault().post(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        EventBus.getDefault().post(new PayResultEvent());
                    }
                });
    }
}
