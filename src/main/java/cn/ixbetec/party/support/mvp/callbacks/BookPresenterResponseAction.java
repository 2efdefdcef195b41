/*
 * Wraps a BookPresenter as an RxJava Action1 that passes each received value to handleResponse.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands each emitted response to the presenter.
 */
final class BookPresenterResponseAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private BookPresenterResponseAction(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter) {
    return new BookPresenterResponseAction(presenter);
  }

  @Override
  public void call(Object arg0) {
    // The cast runs first, so null arrives as null, and any non-TFOBaseResponse throws
    // ClassCastException before the presenter is called.
    presenter.handleResponse((TFOBaseResponse) arg0);
  }
}
