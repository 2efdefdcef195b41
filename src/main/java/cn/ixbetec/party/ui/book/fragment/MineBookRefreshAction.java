/*
 * Wraps MineBookFragment.finishRefresh as a no-argument Rx Action0; instances come only from the
 * static create factory, because the constructor is private.
 */
package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action0;

final class MineBookRefreshAction implements Action0 {
   private final MineBookFragment fragment;

   private MineBookRefreshAction(MineBookFragment fragment) {
      this.fragment = fragment;
   }

   public static Action0 create(MineBookFragment fragment) {
      return new MineBookRefreshAction(fragment);
   }

   @Override
   public void call() {
      this.fragment.finishRefresh();
   }
}
