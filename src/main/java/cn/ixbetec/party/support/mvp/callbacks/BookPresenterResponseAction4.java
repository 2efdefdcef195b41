package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands each emitted response to the presenter.
 */
final class BookPresenterResponseAction4 implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterResponseAction4(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterResponseAction4(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleResponse4. Null passes the cast, but any type other than TFOBaseResponse
    // throws ClassCastException.
    presenter.handleResponse4((TFOBaseResponse) arg0);
  }
}
