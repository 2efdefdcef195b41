/*
 * Wraps a presenter as an RxJava Func1 that converts each TFOBaseResponse through
 * mapHeaderResponse.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Function that maps a response through the presenter.
 */
final class BookPresenterHeaderFunc implements rx.functions.Func1 {
  private final BookPresenter presenter;

  private BookPresenterHeaderFunc(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func1 create(BookPresenter presenter) {
    return new BookPresenterHeaderFunc(presenter);
  }

  @Override
  public Object call(Object arg0) {
    // The presenter's result goes back unchanged. Null input passes the cast, and other types
    // throw ClassCastException.
    return presenter.mapHeaderResponse((TFOBaseResponse) arg0);
  }
}
