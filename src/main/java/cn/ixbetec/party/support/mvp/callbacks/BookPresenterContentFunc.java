/*
 * Turns a presenter into an RxJava Func1 that replaces each TFOBookContentModel with whatever
 * mapContent returns.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;


/**
 * Function that maps book content through the presenter.
 */
final class BookPresenterContentFunc implements rx.functions.Func1 {
  private final BookPresenter presenter;

  private BookPresenterContentFunc(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func1 create(BookPresenter presenter) {
    return new BookPresenterContentFunc(presenter);
  }

  @Override
  public Object call(Object arg0) {
    // The result, null included, goes back to the operator unchanged. A non-model input throws
    // ClassCastException before the presenter runs.
    return presenter.mapContent((TFOBookContentModel) arg0);
  }
}
