package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.widget.stateview.StateView;


/**
 * State view listener that lets the presenter reload with a captured string.
 */
final class BookPresenterPageReloadListener implements StateView.OnRetryListener {
  private final BookPresenter presenter;

  private final String message;

  private BookPresenterPageReloadListener(BookPresenter presenter, String message) {
    this.presenter = presenter;
    this.message = message;
  }

  /**
   * Factory method
   */
  public static StateView.OnRetryListener create(BookPresenter presenter, String message) {
    return new BookPresenterPageReloadListener(presenter, message);
  }

  @Override
  public void onRetry() {
    // This calls reloadPage with the same captured string on every retry. A later reassignment
    // of the caller's variable is not seen.
    presenter.reloadPage(message);
  }
}
