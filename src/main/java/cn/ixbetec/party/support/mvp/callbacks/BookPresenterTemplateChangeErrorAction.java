package cn.ixbetec.party.support.mvp.callbacks;

/**
 * Action that hands a failed cover template change to the presenter.
 */
final class BookPresenterTemplateChangeErrorAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterTemplateChangeErrorAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterTemplateChangeErrorAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    presenter.handleTemplateChangeError((Throwable) arg0);
  }
}
