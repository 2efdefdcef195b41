/*
 * Connects a StateView retry request to the presenter's reload, which takes no argument.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.widget.stateview.StateView;


/**
 * State view listener that lets the presenter reload.
 */
final class BookPresenterReloadListener implements StateView.OnRetryListener {
  private final BookPresenter presenter;

  private BookPresenterReloadListener(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static StateView.OnRetryListener create(BookPresenter presenter) {
    return new BookPresenterReloadListener(presenter);
  }

  @Override
  public void onRetry() {
    // This calls reload, not refresh or a reload that takes a string. Each onRetry repeats the
    // same call.
    presenter.reload();
  }
}
