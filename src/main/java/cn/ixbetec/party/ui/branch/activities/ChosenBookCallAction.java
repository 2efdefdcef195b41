package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action0;

/**
 * Runs when the book list request ends, with or without success, and takes the progress dialog down.
 */
final class ChosenBookCallAction implements Action0 {
    private final ChosenBookActivity activity;

    private ChosenBookCallAction(ChosenBookActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(ChosenBookActivity activity) {
        return new ChosenBookCallAction(activity);
    }

    @Override
    public void call() {
        activity.dismissLoading();
    }
}
