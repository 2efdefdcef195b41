package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Runnable that runs a task of the presenter.
 */
final class BasePresenterPendingTaskRunnable implements Runnable {
  private final BookPresenter presenter;

  private BasePresenterPendingTaskRunnable(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static Runnable create(BookPresenter presenter) {
    return new BasePresenterPendingTaskRunnable(presenter);
  }

  @Override
  public void run() {
    presenter.runPendingTask();
  }
}
