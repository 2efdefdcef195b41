/*
 * Adapts an RxJava error callback to SpecialHomeActivity: call casts the emitted object to
 * Throwable and passes it to handleError, and create is the only way to build one.
 */
package cn.ixbetec.party.ui.home.activities;

import rx.functions.Action1;

final class SpecialHomeErrorAction implements Action1 {
    private final SpecialHomeActivity activity;

    private SpecialHomeErrorAction(SpecialHomeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SpecialHomeActivity activity) {
        return new SpecialHomeErrorAction(activity);
    }

    @Override
    public void call(Object error) {
        this.activity.handleError((Throwable) error);
    }
}
