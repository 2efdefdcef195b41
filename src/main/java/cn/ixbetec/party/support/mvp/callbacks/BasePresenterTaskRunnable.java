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
    // The presenter is held strongly for as long as this runnable is retained, and each run calls
    // runTask again.
    presenter.runTask();
  }
}
