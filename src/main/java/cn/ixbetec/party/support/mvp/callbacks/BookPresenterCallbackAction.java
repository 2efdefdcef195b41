/*
 * Binds a presenter to a caller-supplied Action1, so each emitted response goes to
 * handleCallbackResponse together with that callback.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands a response, together with a captured callback, to the presenter.
 */
final class BookPresenterCallbackAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  /**
   * Set once at creation, so the same callback goes with every response this action receives.
   */
  private final rx.functions.Action1 callback;

  /**
   * Private, so create is the only way to get an instance.
   */
  private BookPresenterCallbackAction(BookPresenter presenter, rx.functions.Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter, rx.functions.Action1 callback) {
    return new BookPresenterCallbackAction(presenter, callback);
  }

  @Override
  public void call(Object arg1) {
    // A null response passes the cast, and a value of any other type throws ClassCastException
    // first.
    presenter.handleCallbackResponse(callback, (TFOBaseResponse) arg1);
  }
}
