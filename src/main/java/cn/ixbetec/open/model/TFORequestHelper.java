/*
 * Holds an Observable and optional success and error callbacks set through chained setters.
 * doRequest subscribes it with SchedulersCompat.applyIoSchedulers.
 */
package cn.ixbetec.open.model;

import cn.ixbetec.open.util.rxutils.SchedulersCompat;

import rx.Observable;
import rx.functions.Action1;

/**
 * 请求重用类
 */
public class TFORequestHelper<T> {
    Observable<T> api;
    Action1<T> success;
    Action1<Throwable> error;

    public TFORequestHelper(Observable<T> api) {
        this.api = api;
    }

    public TFORequestHelper setSuccess(Action1<T> success) {
        this.success = success;
        return this;
    }

    public TFORequestHelper setError(Action1<Throwable> error) {
        this.error = error;
        return this;
    }

    public void doRequest() {
        // Missing callbacks become no-ops, so subscribe always gets both actions. Without an error
        // action, RxJava would raise OnErrorNotImplementedException.
        if (success == null) {
            success = new Action1<T>() {
                @Override
                public void call(T t) {
                    // DO NOTHING
                }
            };
        }

        if (error == null) {
            error = new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // DO NOTHING
                }
            };
        }


        // Each doRequest subscribes again and so runs the request again. The returned Subscription
        // is not kept.
        api.compose(SchedulersCompat.<T>applyIoSchedulers()).subscribe(success, error);
    }
}
