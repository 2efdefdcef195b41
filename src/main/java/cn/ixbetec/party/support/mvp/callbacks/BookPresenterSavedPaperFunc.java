package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Function that maps a response through the presenter.
 */
final class BookPresenterSavedPaperFunc implements rx.functions.Func1 {
  private final BookPresenter presenter;

  private BookPresenterSavedPaperFunc(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func1 create(BookPresenter presenter) {
    return new BookPresenterSavedPaperFunc(presenter);
  }

  @Override
  public Object call(Object arg0) {
    // The result of mapSavedPaper, including null, is what the stream emits next. A non-response
    // input throws ClassCastException.
    return presenter.mapSavedPaper((TFOBaseResponse) arg0);
  }
}
