package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error, together with a captured callback, to the presenter.
 */
final class BookPresenterPaperUpdateErrorAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  /**
   * This is fixed at creation and is handed over with each error, never invoked by this class.
   */
  private final rx.functions.Action1 callback;

  private BookPresenterPaperUpdateErrorAction(BookPresenter presenter, rx.functions.Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter, rx.functions.Action1 callback) {
    return new BookPresenterPaperUpdateErrorAction(presenter, callback);
  }

  @Override
  public void call(Object arg1) {
    // This calls handlePaperUpdateError. A value that is not a Throwable throws ClassCastException
    // here, before the presenter runs.
    presenter.handlePaperUpdateError(callback, (Throwable) arg1);
  }
}
