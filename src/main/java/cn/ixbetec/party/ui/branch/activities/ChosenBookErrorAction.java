/*
 * Binds one ChosenBookActivity so its handleLoadError can serve as a typed Rx error callback.
 * Unlike ChosenBookResponseAction, it carries no page number, so the error handler is not told
 * which page failed.
 */
package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * Rx error callback: the Throwable goes to handleLoadError.
 */
final class ChosenBookErrorAction implements Action1<Throwable> {
    private final ChosenBookActivity activity;

    private ChosenBookErrorAction(ChosenBookActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(ChosenBookActivity activity) {
        return new ChosenBookErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.handleLoadError(throwable);
    }
}
