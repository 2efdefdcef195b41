package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error to the presenter.
 */
final class BookPresenterThrowableAction4 implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterThrowableAction4(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterThrowableAction4(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleThrowable4. Anything emitted that is not a Throwable throws
    // ClassCastException before the presenter runs.
    presenter.handleThrowable4((Throwable) arg0);
  }
}
