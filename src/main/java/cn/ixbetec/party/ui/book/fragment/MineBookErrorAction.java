/*
 * Adapts MineBookFragment.onLoadError to an Rx Action1 by casting the untyped argument to
 * Throwable, so any other argument type throws ClassCastException.
 */
package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action1;

final class MineBookErrorAction implements Action1 {
   private final MineBookFragment fragment;

   private MineBookErrorAction(MineBookFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(MineBookFragment fragment) {
      return new MineBookErrorAction(fragment);
   }

   @Override
   public void call(Object object) {
      this.fragment.onLoadError((Throwable)object);
   }
}
