package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.widget.stateview.StateView;


/**
 * State view listener that lets the presenter reload with a captured string.
 */
final class BookPresenterNamedReloadListener implements StateView.OnRetryListener {
  private final BookPresenter presenter;

  private final String message;

  private BookPresenterNamedReloadListener(BookPresenter presenter, String message) {
    this.presenter = presenter;
    this.message = message;
  }

  /**
   * Factory method
   */
  public static StateView.OnRetryListener create(BookPresenter presenter, String message) {
    return new BookPresenterNamedReloadListener(presenter, message);
  }

  @Override
  public void onRetry() {
    presenter.reloadNamed(message);
  }
}
