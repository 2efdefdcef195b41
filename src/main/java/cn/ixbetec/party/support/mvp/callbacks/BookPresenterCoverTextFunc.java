package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;


/**
 * Function that maps book content through the presenter.
 */
final class BookPresenterCoverTextFunc implements rx.functions.Func1 {
  private final BookPresenter presenter;

  private BookPresenterCoverTextFunc(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func1 create(BookPresenter presenter) {
    return new BookPresenterCoverTextFunc(presenter);
  }

  @Override
  public Object call(Object arg0) {
    // The result of mapCoverTexts becomes the downstream value. The input must be a
    // TFOBookContentModel or null, or the cast throws.
    return presenter.mapCoverTexts((TFOBookContentModel) arg0);
  }
}
