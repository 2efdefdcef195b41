/*
 * Captures a fragment and a float offset so that applyWebViewHeight can be queued as a Runnable
 * and later run with the offset fixed at creation time.
 */
package cn.ixbetec.party.ui.fragments;

final class ResizeRunnable implements Runnable {
  private final EventTimeDetailFragment fragment;
  private final float offset;

  private ResizeRunnable(EventTimeDetailFragment fragment, float offset) {
    this.fragment = fragment;
    this.offset = offset;
  }

  public static Runnable create(EventTimeDetailFragment fragment, float offset) {
    return new ResizeRunnable(fragment, offset);
  }

  @Override
  public void run() {
    fragment.applyWebViewHeight(offset);
  }
}
