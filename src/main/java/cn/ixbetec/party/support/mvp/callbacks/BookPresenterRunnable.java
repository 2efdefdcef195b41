package cn.ixbetec.party.support.mvp.callbacks;

import java.lang.invoke.LambdaForm$Hidden;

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
  @LambdaForm$Hidden
  public void run() {
    // This calls runTask on a BookPresenter. Each run repeats the call, and the presenter stays
    // reachable while this runnable is retained.
    presenter.runTask();
  }
}
