package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error to the presenter.
 */
final class BookPresenterThrowableAction6 implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterThrowableAction6(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterThrowableAction6(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleThrowable6. Any emission that is not a Throwable fails this cast with
    // ClassCastException.
    presenter.handleThrowable6((Throwable) arg0);
  }
}
