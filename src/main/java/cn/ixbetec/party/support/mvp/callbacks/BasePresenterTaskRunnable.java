package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Runnable that runs a task of the presenter.
 */
final class BasePresenterTaskRunnable implements Runnable {
  private final BookPresenter presenter;

  private BasePresenterTaskRunnable(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static Runnable create(BookPresenter presenter) {
    return new BasePresenterTaskRunnable(presenter);
  }

  @Override
  public void run() {
    presenter.runTask();
  }
}
