/*
 * Wraps a presenter as an RxJava Func1 that converts each TFOEditTextReplaceObj through
 * mapReplaceObj.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOEditTextReplaceObj;


/**
 * Function that maps a text replacement through the presenter.
 */
final class BookPresenterReplaceFunc implements rx.functions.Func1 {
  private final BookPresenter presenter;

  private BookPresenterReplaceFunc(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func1 create(BookPresenter presenter) {
    return new BookPresenterReplaceFunc(presenter);
  }

  @Override
  public Object call(Object arg0) {
    // The result of mapReplaceObj goes back unchanged. Null input passes the cast, and any other
    // type throws ClassCastException first.
    return presenter.mapReplaceObj((TFOEditTextReplaceObj) arg0);
  }
}
