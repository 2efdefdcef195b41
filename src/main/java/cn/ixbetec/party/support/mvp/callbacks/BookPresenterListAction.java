package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;

import java.util.List;

/**
 * Action that hands a response, together with a captured list, to the presenter.
 */
final class BookPresenterListAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  /**
   * This holds the reference it was given. This class makes no copy of the list.
   */
  private final List items;

  private BookPresenterListAction(BookPresenter presenter, List items) {
    this.presenter = presenter;
    this.items = items;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter, List items) {
    return new BookPresenterListAction(presenter, items);
  }

  @Override
  public void call(Object arg1) {
    presenter.handleListResponse(items, (TFOBaseResponse) arg1);
  }
}
