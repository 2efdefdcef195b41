package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands each emitted response to the presenter.
 */
final class BookPresenterPapersResponseAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterPapersResponseAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterPapersResponseAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handlePapers. A value of another type throws ClassCastException here, before
    // the presenter is called.
    presenter.handlePapers((TFOBaseResponse) arg0);
  }
}
