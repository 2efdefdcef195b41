package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.widget.stateview.StateView;


/**
 * State view listener that lets the presenter reload with a captured string.
 */
final class BookPresenterPreviewReloadListener implements StateView.OnRetryListener {
  private final BookPresenter presenter;

  private final String message;

  private BookPresenterPreviewReloadListener(BookPresenter presenter, String message) {
    this.presenter = presenter;
    this.message = message;
  }

  /**
   * Factory method
   */
  public static StateView.OnRetryListener create(BookPresenter presenter, String message) {
    return new BookPresenterPreviewReloadListener(presenter, message);
  }

  @Override
  public void onRetry() {
    // This calls reloadPreview with the same captured string on every retry. A later reassignment
    // of the caller's variable is not seen.
    presenter.reloadPreview(message);
  }
}
