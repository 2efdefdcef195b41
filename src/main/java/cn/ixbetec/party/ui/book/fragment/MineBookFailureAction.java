package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action1;

/**
 * Forwards to onDeleteError. A non-Throwable argument throws on the cast.
 */
final /* synthetic */ class MineBookFailureAction implements Action1 {
   private final MineBookFragment fragment;

   private MineBookFailureAction(MineBookFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(MineBookFragment fragment) {
      return new MineBookFailureAction(fragment);
   }

   @Override
   public void call(Object object) {
      this.fragment.onDeleteError((Throwable)object);
   }
}
