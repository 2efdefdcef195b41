package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error to the presenter.
 */
final class BookPresenterThrowableAction5 implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterThrowableAction5(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterThrowableAction5(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleThrowable5. Because Action1 is used raw, this cast is the only type check.
    presenter.handleThrowable5((Throwable) arg0);
  }
}
