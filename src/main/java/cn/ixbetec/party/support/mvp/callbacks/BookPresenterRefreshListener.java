/*
 * Adapts the presenter to StateView's OnRetryListener so that a retry request calls refresh.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.widget.stateview.StateView;


/**
 * State view listener that lets the presenter refresh.
 */
final class BookPresenterRefreshListener implements StateView.OnRetryListener {
  private final BookPresenter presenter;

  private BookPresenterRefreshListener(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static StateView.OnRetryListener create(BookPresenter presenter) {
    return new BookPresenterRefreshListener(presenter);
  }

  @Override
  public void onRetry() {
    // Only the presenter is captured, so every onRetry makes an identical refresh call.
    presenter.refresh();
  }
}
