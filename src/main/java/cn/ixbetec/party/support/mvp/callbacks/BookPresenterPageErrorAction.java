package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error, together with a captured string, to the presenter.
 */
final class BookPresenterPageErrorAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private final String message;

  private BookPresenterPageErrorAction(BookPresenter presenter, String message) {
    this.presenter = presenter;
    this.message = message;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter, String message) {
    return new BookPresenterPageErrorAction(presenter, message);
  }

  @Override
  public void call(Object arg1) {
    // This calls handlePageError with the message fixed at creation. Any emission that is not a
    // Throwable fails the cast before the presenter is called.
    presenter.handlePageError(message, (Throwable) arg1);
  }
}
