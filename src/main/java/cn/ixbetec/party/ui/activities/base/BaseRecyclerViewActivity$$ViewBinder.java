/*
 * Binds the four view fields of a BaseRecyclerViewActivity from the given source. bind looks each
 * id up as a required view and casts it to the field's type. unbind sets the same four fields back
 * to null, so the two methods must stay in step.
 */
package cn.ixbetec.party.ui.activities.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class BaseRecyclerViewActivity$$ViewBinder<T extends BaseRecyclerViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The field description string is passed to both the lookup and the cast, so a missing
        // view or a view of the wrong type fails with a message that names the field.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.rvContent = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
        target.srlRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'"), R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
        target.flEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_bg_empty, "field 'flEmpty'"), R.id.fl_bg_empty, "field 'flEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Any field that bind assigns needs a matching null here, or the target keeps holding that
        // view after unbind.
        target.toolbar = null;
        target.rvContent = null;
        target.srlRefreshLayout = null;
        target.flEmpty = null;
    }
}
