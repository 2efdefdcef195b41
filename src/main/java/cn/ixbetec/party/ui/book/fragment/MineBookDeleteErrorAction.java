/*
 * Adapts one MineBookFragment to RxJava's raw Action1 error hook: create binds the fragment, and
 * each call hands the emitted value on to the fragment's handler.
 */
package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action1;

/**
 * Forwards to onDeleteError. A non-Throwable argument throws on the cast.
 */
final class MineBookDeleteErrorAction implements Action1 {
   private final MineBookFragment fragment;

   /**
    * Private, so create is the only way to build one.
    */
   private MineBookDeleteErrorAction(MineBookFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(MineBookFragment fragment) {
      return new MineBookDeleteErrorAction(fragment);
   }

   @Override
   public void call(Object object) {
      this.fragment.onDeleteError((Throwable)object);
   }
}
