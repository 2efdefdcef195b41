/*
 * A single shared Action1 with no state that casts each emitted value to Boolean and passes it to
 * TabMainActivity's static onMediaPermissionsResult.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

final class TabMainPermissionsAction implements Action1 {
  private static final TabMainPermissionsAction INSTANCE = new TabMainPermissionsAction();

  private TabMainPermissionsAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    TabMainActivity.onMediaPermissionsResult((Boolean)object);
  }
}
