/*
 * Connects BookFragment's three view fields to the views with matching IDs in its inflated layout,
 * and sets them back to null on unbind. Every lookup goes through findRequiredView, so each listed
 * ID must exist in the layout passed as the source.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class BookFragment$$ViewBinder<T extends BookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_pager_title, "field 'llPagerTitle'");
    target.llPagerTitle = finder.castView(view, R.id.ll_pager_title, "field 'llPagerTitle'");
    view = finder.findRequiredView(source, R.id.vp_underline_pager_indicator, "field 'vpUnderlinePagerIndicator'");
    target.vpUnderlinePagerIndicator = finder.castView(view, R.id.vp_underline_pager_indicator, "field 'vpUnderlinePagerIndicator'");
    view = finder.findRequiredView(source, R.id.vp_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.llPagerTitle = null;
    target.vpUnderlinePagerIndicator = null;
    target.viewPager = null;
  }
}
