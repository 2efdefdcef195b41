package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands each emitted response to the presenter.
 */
final class BookPresenterCoverTemplatesResponseAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterCoverTemplatesResponseAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterCoverTemplatesResponseAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleCoverTemplates, not handleResponse. A null emission passes the cast and reaches
    // the presenter as null.
    presenter.handleCoverTemplates((TFOBaseResponse) arg0);
  }
}
