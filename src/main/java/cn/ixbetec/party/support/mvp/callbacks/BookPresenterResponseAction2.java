package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands each emitted response to the presenter.
 */
final class BookPresenterResponseAction2 implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterResponseAction2(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterResponseAction2(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleResponse2, not handleResponse. A null emission passes the cast and reaches
    // the presenter as null.
    presenter.handleResponse2((TFOBaseResponse) arg0);
  }
}
