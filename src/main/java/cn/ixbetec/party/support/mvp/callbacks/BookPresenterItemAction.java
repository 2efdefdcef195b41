package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.party.support.mvp.model.GeneralBookItemResponse;


/**
 * Action that hands each emitted book item response to the presenter.
 */
final class BookPresenterItemAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterItemAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterItemAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    presenter.handleBookItem((GeneralBookItemResponse) arg0);
  }
}
