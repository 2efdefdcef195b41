package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;


/**
 * Function that maps book content, together with a captured string, through the presenter.
 */
final class BookPresenterContentNameFunc implements rx.functions.Func1 {
  private final String message;

  private BookPresenterContentNameFunc(String message) {
    this.message = message;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func1 create(String message) {
    return new BookPresenterContentNameFunc(message);
  }

  @Override
  public Object call(Object arg0) {
    return BookPresenter.mapContentWithName(message, (TFOBookContentModel) arg0);
  }
}
