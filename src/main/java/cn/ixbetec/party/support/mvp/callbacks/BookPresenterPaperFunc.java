package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;


/**
 * Function that maps book content through the presenter.
 */
final class BookPresenterPaperFunc implements rx.functions.Func1 {
  private final BookPresenter presenter;

  private BookPresenterPaperFunc(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func1 create(BookPresenter presenter) {
    return new BookPresenterPaperFunc(presenter);
  }

  @Override
  public Object call(Object arg0) {
    // The value mapPaper returns is emitted downstream. The input must be a TFOBookContentModel
    // or null, or the cast throws.
    return presenter.mapPaper((TFOBookContentModel) arg0);
  }
}
