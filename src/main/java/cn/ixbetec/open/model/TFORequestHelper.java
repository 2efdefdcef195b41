package cn.ixbetec.open.model;

import cn.ixbetec.open.util.rxutils.SchedulersCompat;

import rx.b.b_2;
import rx.e_2;

/**
 * 请求重用类
 */
public class TFORequestHelper<T> {
    e_2<T> api;
    b_2<T> success;
    b_2<Throwable> error;

    public TFORequestHelper(e_2<T> api) {
        this.api = api;
    }

    /**
     * Returns the raw type, so chained calls lose T.
     */
    public TFORequestHelper setSuccess(b_2<T> success) {
        this.success = success;
        return this;
    }

    public TFORequestHelper setError(b_2<Throwable> error) {
        this.error = error;
        return this;
    }

    /**
     * Missing handlers are replaced with no-ops, so both may be left unset. With no error handler,
     * failures are silently dropped.
     */
    public void doRequest() {
        if (success == null) {
            success = new b_2<T>() {
                @Override
                public void call(T t) {
                    // DO NOTHING
                }
            };
        }

        if (error == null) {
            error = new b_2<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // DO NOTHING
                }
            };
        }


        api.a(SchedulersCompat.<T>applyIoSchedulers()).a(success, error);
    }
}
