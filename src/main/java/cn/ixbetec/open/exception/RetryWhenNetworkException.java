/*
 * Builds the notification stream for RxJava's retryWhen. Each upstream error is paired with a
 * 1-based attempt index. Connection, socket-timeout, timeout and InvalidTokenException errors
 * resubscribe after a growing delay until the count is spent. Any other error, and the error that
 * exhausts the count, is passed on and ends the retries. The fields are set once in a constructor
 * and only read afterwards.
 */
package cn.ixbetec.open.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryWhenNetworkException implements
        Func1<Observable<? extends Throwable>, Observable<?>> {
    private int count = 3;// 默认重试3次
    private long delay = 500;// 默认延迟500ms
    private long increaseDelay = 500;// 默认叠加延迟500ms，下次延迟1000ms

    public RetryWhenNetworkException() {
    }

    public RetryWhenNetworkException(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> inputObservable) {
        // range(1, count + 1) numbers the errors. With the defaults, errors 1, 2 and 3 wait 500,
        // 1000 and 1500 ms before each retry. Error 4 fails the index < count + 1 test and is
        // rethrown. With count 0 the first error is rethrown at once.
        return inputObservable.zipWith(Observable.range(1, count + 1),
                new Func2<Throwable, Integer, Wrapper>() {

                    @Override
                    public Wrapper call(Throwable throwable, Integer integer) {
                        return new Wrapper(throwable, integer);
                    }
                }).flatMap(new Func1<Wrapper, Observable<?>>() {
            @Override
            public Observable<?> call(Wrapper wrapper) {
                // A timer emission makes retryWhen resubscribe. Returning Observable.error instead
                // ends the sequence with that throwable.
                if ((wrapper.throwable instanceof ConnectException
                        || wrapper.throwable instanceof SocketTimeoutException
                        || wrapper.throwable instanceof TimeoutException
                        || wrapper.throwable instanceof InvalidTokenException)
                        && wrapper.index < count + 1) {
                    // 要重试的异常
                    return Observable.timer(delay + (wrapper.index - 1) * increaseDelay,
                            TimeUnit.MILLISECONDS);
                } else {
                    // 不重试的异常
                    return Observable.error(wrapper.throwable);
                }
            }

        });
    }

    /**
     * Pairs an error with its attempt index so the flatMap step can compute the delay and the
     * cutoff.
     */
    private class Wrapper {
        private int index;
        private Throwable throwable;

        public Wrapper(Throwable throwable, int index) {
            this.index = index;
            this.throwable = throwable;
        }
    }

}
