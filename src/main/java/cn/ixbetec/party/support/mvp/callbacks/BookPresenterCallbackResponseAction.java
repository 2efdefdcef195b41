/*
 * Binds a presenter to a caller-supplied Action1, so each emitted response is passed to
 * handlePaperUpdateResponse along with that callback.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


/**
 * Action that hands a response, together with a captured callback, to the presenter.
 */
final class BookPresenterCallbackResponseAction implements rx.functions.Action1 {
  private final BookPresenter presenter;

  private final rx.functions.Action1 callback;

  private BookPresenterCallbackResponseAction(BookPresenter presenter, rx.functions.Action1 callback) {
    this.presenter = presenter;
    this.callback = callback;
  }

  /**
   * Factory method
   */
  public static rx.functions.Action1 create(BookPresenter presenter, rx.functions.Action1 callback) {
    return new BookPresenterCallbackResponseAction(presenter, callback);
  }

  @Override
  public void call(Object arg1) {
    // This routes to handlePaperUpdateResponse, not handleCallbackResponse. A null emission passes
    // the cast, and any non-TFOBaseResponse throws ClassCastException.
    presenter.handlePaperUpdateResponse(callback, (TFOBaseResponse) arg1);
  }
}
