package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance serves all subscribers; items that are not Boolean throw
 * ClassCastException.
 */
final class TabMainVisibilityAction implements Action1 {
  private static final TabMainVisibilityAction INSTANCE = new TabMainVisibilityAction();

  private TabMainVisibilityAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    TabMainActivity.onBooleanResult((Boolean)object);
  }
}
