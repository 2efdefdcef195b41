/*
 * Single-tag counterpart of StateDoubleTagAction: each onRetry from the StateView reaches
 * BookPresenter.retryForTag with the tag given to create.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.widget.stateview.StateView;

final class StateRetryAction implements StateView.OnRetryListener {

    private final BookPresenter presenter;
    private final String tag;

    private StateRetryAction(BookPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    public static StateView.OnRetryListener create(BookPresenter presenter, String tag) {
        return new StateRetryAction(presenter, tag);
    }

    @Override
    public void onRetry() {
        presenter.retryForTag(tag);
    }
}
