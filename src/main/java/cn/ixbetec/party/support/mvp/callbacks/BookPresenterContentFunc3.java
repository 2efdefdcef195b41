package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;


/**
 * Function that maps book content through the presenter.
 */
final class BookPresenterContentFunc3 implements rx.functions.Func1 {
  private final BookPresenter presenter;

  private BookPresenterContentFunc3(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func1 create(BookPresenter presenter) {
    return new BookPresenterContentFunc3(presenter);
  }

  @Override
  public Object call(Object arg0) {
    // The value mapContent3 returns is emitted downstream. The input must be a TFOBookContentModel
    // or null, or the cast throws.
    return presenter.mapContent3((TFOBookContentModel) arg0);
  }
}
