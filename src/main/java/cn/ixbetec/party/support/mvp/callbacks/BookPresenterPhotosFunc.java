package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;


/**
 * Function that maps book content through the presenter.
 */
final class BookPresenterPhotosFunc implements rx.functions.Func1 {
  private final BookPresenter presenter;

  private BookPresenterPhotosFunc(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static rx.functions.Func1 create(BookPresenter presenter) {
    return new BookPresenterPhotosFunc(presenter);
  }

  @Override
  public Object call(Object arg0) {
    // This calls mapPhotos, not the other content mappers. Its result, including null, becomes
    // the next value the stream emits.
    return presenter.mapPhotos((TFOBookContentModel) arg0);
  }
}
