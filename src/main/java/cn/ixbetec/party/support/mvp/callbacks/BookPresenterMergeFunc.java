/*
 * Adapts a presenter to RxJava's two-argument Func2, combining a pair of responses through
 * mergeResponses, as zip-style operators need.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Function that combines two responses through the presenter.
 */
final class BookPresenterMergeFunc implements rx.functions.Func2 {
  private final BookPresenter presenter;

  private BookPresenterMergeFunc(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func2 create(BookPresenter presenter) {
    return new BookPresenterMergeFunc(presenter);
  }

  @Override
  public Object call(Object arg0, Object arg1) {
    // The order is kept, so arg0 goes first and arg1 second. If either cast fails, it throws
    // before mergeResponses runs.
    return presenter.mergeResponses((TFOBaseResponse) arg0, (TFOBaseResponse) arg1);
  }
}
