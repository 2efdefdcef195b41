/*
 * Adapts MineBookFragment.appendBooks to an Rx Action1 by casting each emitted item to
 * BaseResponse; unlike MineBookResponseAction it carries only the fragment and no page number.
 */
package cn.ixbetec.party.ui.book.fragment;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

final class MineBookResultAction implements Action1 {
   private final MineBookFragment fragment;

   private MineBookResultAction(MineBookFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(MineBookFragment fragment) {
      return new MineBookResultAction(fragment);
   }

   @Override
   public void call(Object object) {
      this.fragment.appendBooks((BaseResponse)object);
   }
}
