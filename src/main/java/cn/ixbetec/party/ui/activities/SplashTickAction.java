/*
 * Adapts a SplashActivity to an RxJava Action1 for a timer stream; call casts each emitted value
 * to Long before the activity sees it.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

/**
 * Each timer tick goes on to navigateToLogin.
 */
final class SplashTickAction implements Action1 {
    private final SplashActivity activity;

    private SplashTickAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(SplashActivity activity) {
        return new SplashTickAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.navigateToLogin((Long) object);
    }
}
