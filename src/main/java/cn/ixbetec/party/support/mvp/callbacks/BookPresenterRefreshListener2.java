package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.widget.stateview.StateView;


/**
 * State view listener that lets the presenter refresh.
 */
final class BookPresenterRefreshListener2 implements StateView.OnRetryListener {
  private final BookPresenter presenter;

  private BookPresenterRefreshListener2(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static StateView.OnRetryListener create(BookPresenter presenter) {
    return new BookPresenterRefreshListener2(presenter);
  }

  @Override
  public void onRetry() {
    // Each retry calls refresh on the presenter captured at creation, the same target
    // BookPresenterRefreshListener uses.
    presenter.refresh();
  }
}
