package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands each emitted response to the presenter.
 */
final class BookPresenterTemplateChangeResponseAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterTemplateChangeResponseAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterTemplateChangeResponseAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    // This calls handleTemplateChange. A null emission reaches the presenter as null, and any other
    // type throws ClassCastException.
    presenter.handleTemplateChange((TFOBaseResponse) arg0);
  }
}
