package cn.ixbetec.party.support.mvp.callbacks;

/**
 * Action that hands a failure to list the papers to the presenter.
 */
final class BookPresenterPapersErrorAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterPapersErrorAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterPapersErrorAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    presenter.handlePapersError((Throwable) arg0);
  }
}
