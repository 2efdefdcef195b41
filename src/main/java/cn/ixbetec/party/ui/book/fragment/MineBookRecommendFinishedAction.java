/*
 * Binds one MineBookFragment so its onRecommendFinished can be passed wherever RxJava takes a
 * no-argument Action0. The private constructor leaves create as the only entry point.
 */
package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action0;

/**
 * Calls the fragment's onRecommendFinished when run.
 */
final class MineBookRecommendFinishedAction implements Action0 {
   private final MineBookFragment fragment;

   private MineBookRecommendFinishedAction(MineBookFragment fragment) {
      this.fragment = fragment;
   }

   public static Action0 create(MineBookFragment fragment) {
      return new MineBookRecommendFinishedAction(fragment);
   }

   @Override
   public void call() {
      this.fragment.onRecommendFinished();
   }
}
