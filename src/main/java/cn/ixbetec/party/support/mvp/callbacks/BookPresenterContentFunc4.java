package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;


/**
 * Function that maps book content through the presenter.
 */
final class BookPresenterContentFunc4 implements rx.functions.Func1 {
  private final BookPresenter presenter;

  private BookPresenterContentFunc4(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func1 create(BookPresenter presenter) {
    return new BookPresenterContentFunc4(presenter);
  }

  @Override
  public Object call(Object arg0) {
    // This calls mapContent4, not the other content mappers. Its result, including null, becomes
    // the next value the stream emits.
    return presenter.mapContent4((TFOBookContentModel) arg0);
  }
}
