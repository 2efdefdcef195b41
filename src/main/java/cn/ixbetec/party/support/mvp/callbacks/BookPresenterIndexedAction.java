package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands a response, together with a captured index and string, to the presenter.
 */
final class BookPresenterIndexedAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  /**
   * This is fixed at creation, so several instances can share one presenter while each carries its
   * own index.
   */
  private final int index;

  private final String message;

  private BookPresenterIndexedAction(BookPresenter presenter, int index, String message) {
    this.presenter = presenter;
    this.index = index;
    this.message = message;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter, int index, String message) {
    return new BookPresenterIndexedAction(presenter, index, message);
  }

  @Override
  public void call(Object arg1) {
    presenter.handleIndexedResponse(index, message, (TFOBaseResponse) arg1);
  }
}
