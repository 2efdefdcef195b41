package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

/**
 * Its argument must be a Throwable, which is handed to handleUserInfoError.
 */
final class SplashErrorAction implements Action1 {
    private final SplashActivity activity;

    private SplashErrorAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(SplashActivity activity) {
        return new SplashErrorAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleUserInfoError((Throwable) object);
    }
}
