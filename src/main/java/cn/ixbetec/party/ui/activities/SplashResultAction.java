/*
 * Wraps a SplashActivity so an RxJava subscription can deliver results to it; call casts each item
 * to BaseResponse and throws ClassCastException for any other type.
 */
package cn.ixbetec.party.ui.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Passes each BaseResponse to handleUserInfoResponse.
 */
final class SplashResultAction implements Action1 {
    private final SplashActivity activity;

    private SplashResultAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(SplashActivity activity) {
        return new SplashResultAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleUserInfoResponse((BaseResponse) object);
    }
}
