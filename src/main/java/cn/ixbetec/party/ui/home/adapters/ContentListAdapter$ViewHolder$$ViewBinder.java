/*
 * Fills all nine view fields of a ContentListAdapter content-row holder from its layout, using one
 * lookup-then-cast pair per field, and nulls them all again in unbind. bind must run before the
 * adapter reads any field, and after unbind every field stays null until bind runs again.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.view.View;

import cn.ixbetec.party.R;

public class ContentListAdapter$ViewHolder$$ViewBinder<T extends cn.ixbetec.party.ui.home.adapters.ContentListAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required: a layout missing the id makes bind fail with the quoted field
        // name instead of leaving the field null. castView types the view by the field it is
        // assigned to, so an id whose view has a different type also fails here.
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_client, "field 'tvClient'");
        target.tvClient = finder.castView(view, R.id.tv_client, "field 'tvClient'");
        view = finder.findRequiredView(source, R.id.tv_event_tag, "field 'tvEventTag'");
        target.tvEventTag = finder.castView(view, R.id.tv_event_tag, "field 'tvEventTag'");
        view = finder.findRequiredView(source, R.id.rl_event_tag, "field 'rlEventTag'");
        target.rlEventTag = finder.castView(view, R.id.rl_event_tag, "field 'rlEventTag'");
        view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
        target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the nine fields that bind set, so the holder no longer holds the row's
        // views.
        target.ivImg = null;
        target.tvTitle = null;
        target.tvDate = null;
        target.tvClient = null;
        target.tvEventTag = null;
        target.rlEventTag = null;
        target.ivSelect = null;
        target.llRoot = null;
        target.tvStatus = null;
    }
}
