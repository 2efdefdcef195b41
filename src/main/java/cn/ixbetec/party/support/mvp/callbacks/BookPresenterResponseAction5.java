package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands each emitted response to the presenter.
 */
final class BookPresenterResponseAction5 implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterResponseAction5(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterResponseAction5(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleResponse5. A value of another type throws ClassCastException here, before
    // the presenter is called.
    presenter.handleResponse5((TFOBaseResponse) arg0);
  }
}
