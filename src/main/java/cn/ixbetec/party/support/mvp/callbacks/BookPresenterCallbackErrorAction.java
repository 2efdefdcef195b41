package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error, together with a captured callback, to the presenter.
 */
final class BookPresenterCallbackErrorAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  /**
   * This is fixed at creation, and this action only hands it over.
   */
  private final rx.functions.Action1 callback;

  private BookPresenterCallbackErrorAction(BookPresenter presenter, rx.functions.Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter, rx.functions.Action1 callback) {
    return new BookPresenterCallbackErrorAction(presenter, callback);
  }

  @Override
  public void call(Object arg1) {
    presenter.handleCallbackError(callback, (Throwable) arg1);
  }
}
