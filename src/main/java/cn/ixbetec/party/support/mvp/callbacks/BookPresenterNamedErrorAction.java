package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error, together with a captured string, to the presenter.
 */
final class BookPresenterNamedErrorAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private final String message;

  private BookPresenterNamedErrorAction(BookPresenter presenter, String message) {
    this.presenter = presenter;
    this.message = message;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter, String message) {
    return new BookPresenterNamedErrorAction(presenter, message);
  }

  @Override
  public void call(Object arg1) {
    presenter.handleNamedError(message, (Throwable) arg1);
  }
}
