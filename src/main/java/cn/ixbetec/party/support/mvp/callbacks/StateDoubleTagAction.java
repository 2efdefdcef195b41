/*
 * StateView retry listener that calls BookPresenter.retryForTags with the two tags fixed at
 * creation, so each retry reaches the presenter with the same pair.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.widget.stateview.StateView;

final class StateDoubleTagAction implements StateView.OnRetryListener {

    private final BookPresenter presenter;
    private final String firstTag;
    private final String secondTag;

    private StateDoubleTagAction(BookPresenter presenter, String firstTag, String secondTag) {
        this.presenter = presenter;
        this.firstTag = firstTag;
        this.secondTag = secondTag;
    }

    /**
     * Returns only the listener interface, so callers can do nothing with it but call onRetry.
     */
    public static StateView.OnRetryListener create(BookPresenter presenter, String firstTag, String secondTag) {
        return new StateDoubleTagAction(presenter, firstTag, secondTag);
    }

    @Override
    public void onRetry() {
        presenter.retryForTags(firstTag, secondTag);
    }
}
