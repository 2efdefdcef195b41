package cn.ixbetec.party.support.mvp.callbacks;

/**
 * Action that hands a failure to save and record the cover to the presenter.
 */
final class BookPresenterNextStepErrorAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterNextStepErrorAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterNextStepErrorAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    presenter.handleNextStepError((Throwable) arg0);
  }
}
