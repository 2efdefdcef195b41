package cn.ixbetec.party.support.mvp.callbacks;


/**
 * Runnable that runs a task of the presenter.
 */
final class BookPresenterRunnable implements Runnable {
  private final BookPresenter presenter;

  private BookPresenterRunnable(BookPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Factory method
   */
  public static Runnable create(BookPresenter presenter) {
    return new BookPresenterRunnable(presenter);
  }

  @Override
  public void run() {
    presenter.runTask();
  }
}
