package cn.ixbetec.party.support.mvp.callbacks;

/**
 * Action that hands a failure to list the cover templates to the presenter.
 */
final class BookPresenterCoverTemplatesErrorAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterCoverTemplatesErrorAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterCoverTemplatesErrorAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    presenter.handleCoverTemplatesError((Throwable) arg0);
  }
}
