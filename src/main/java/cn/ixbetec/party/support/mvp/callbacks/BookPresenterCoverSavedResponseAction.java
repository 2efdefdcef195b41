package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands each emitted response to the presenter.
 */
final class BookPresenterCoverSavedResponseAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterCoverSavedResponseAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterCoverSavedResponseAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleCoverSaved. Null passes the cast, but any type other than TFOBaseResponse
    // throws ClassCastException.
    presenter.handleCoverSaved((TFOBaseResponse) arg0);
  }
}
