package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Action that hands an error to the presenter.
 */
final class BookPresenterCoverSaveErrorAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterCoverSaveErrorAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterCoverSaveErrorAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleCoverSaveError. Anything emitted that is not a Throwable throws
    // ClassCastException before the presenter runs.
    presenter.handleCoverSaveError((Throwable) arg0);
  }
}
