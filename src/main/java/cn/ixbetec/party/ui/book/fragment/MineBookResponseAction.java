/*
 * Adapts MineBookFragment.onBooksLoaded to an Rx Action1 by casting each item to BaseResponse and
 * pairing it with the page fixed at creation, so each response stays tied to the page that was
 * asked for.
 */
package cn.ixbetec.party.ui.book.fragment;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

final class MineBookResponseAction implements Action1 {
   private final MineBookFragment fragment;
   private final int page;

   private MineBookResponseAction(MineBookFragment fragment, int page) {
      this.fragment = fragment;
      this.page = page;
   }

   public static Action1 create(MineBookFragment fragment, int page) {
      return new MineBookResponseAction(fragment, page);
   }

   @Override
   public void call(Object object) {
      this.fragment.onBooksLoaded(this.page, (BaseResponse)object);
   }
}
