/*
 * Lets a StateView retry request call the presenter's refresh, with nothing else captured.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.widget.stateview.StateView;


/**
 * State view listener that lets the presenter refresh.
 */
final class BookPresenterPreviewRefreshListener implements StateView.OnRetryListener {
  private final BookPresenter presenter;

  private BookPresenterPreviewRefreshListener(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static StateView.OnRetryListener create(BookPresenter presenter) {
    return new BookPresenterPreviewRefreshListener(presenter);
  }

  @Override
  public void onRetry() {
    // This listener keeps no state of its own, so each onRetry makes the same refresh call again.
    presenter.refresh();
  }
}
