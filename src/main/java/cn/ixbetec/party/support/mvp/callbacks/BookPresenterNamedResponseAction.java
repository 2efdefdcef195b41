package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands a response, together with a captured string, to the presenter.
 */
final class BookPresenterNamedResponseAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private final String message;

  private BookPresenterNamedResponseAction(BookPresenter presenter, String message) {
    this.presenter = presenter;
    this.message = message;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter, String message) {
    return new BookPresenterNamedResponseAction(presenter, message);
  }

  @Override
  public void call(Object arg0) {
    presenter.handleNamedResponse(message, (TFOBaseResponse) arg0);
  }
}
