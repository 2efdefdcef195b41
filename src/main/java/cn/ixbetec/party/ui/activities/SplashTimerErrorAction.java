/*
 * Routes a timer stream's error to SplashActivity: the factory wraps the activity, and call casts
 * the argument to Throwable for handleTimerError.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

final class SplashTimerErrorAction implements Action1 {
    private final SplashActivity activity;

    private SplashTimerErrorAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(SplashActivity activity) {
        return new SplashTimerErrorAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleTimerError((Throwable) object);
    }
}
