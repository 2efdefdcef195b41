/*
 * Wraps a presenter as an RxJava Action1 that fits a subscribe error slot and passes each
 * Throwable to handleThrowable.
 */
package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error to the presenter.
 */
final class BookPresenterThrowableAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterThrowableAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterThrowableAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    // Input that is not a Throwable throws ClassCastException here, before handleThrowable runs,
    // while null passes through as null.
    presenter.handleThrowable((Throwable) arg0);
  }
}
