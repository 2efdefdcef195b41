package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error to the presenter.
 */
final class BookPresenterThrowableAction3 implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterThrowableAction3(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterThrowableAction3(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleThrowable3. Because Action1 is raw, only this cast checks that the emitted
    // value is a Throwable.
    presenter.handleThrowable3((Throwable) arg0);
  }
}
