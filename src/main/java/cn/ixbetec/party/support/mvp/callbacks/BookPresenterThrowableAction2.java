package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error to the presenter.
 */
final class BookPresenterThrowableAction2 implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterThrowableAction2(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterThrowableAction2(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleThrowable2. The cast throws ClassCastException if anything other than a
    // Throwable is emitted.
    presenter.handleThrowable2((Throwable) arg0);
  }
}
