package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

/**
 * Casts its argument to Long before navigateToLogin; any other type throws ClassCastException.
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
