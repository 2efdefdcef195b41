package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action0;

/**
 * Calls the fragment's onRecommendFinished when run.
 */
final /* synthetic */ class MineBookReloadAction implements Action0 {
   private final MineBookFragment fragment;

   private MineBookReloadAction(MineBookFragment fragment) {
      this.fragment = fragment;
   }

   public static Action0 create(MineBookFragment fragment) {
      return new MineBookReloadAction(fragment);
   }

   @Override
   public void call() {
      this.fragment.onRecommendFinished();
   }
}
