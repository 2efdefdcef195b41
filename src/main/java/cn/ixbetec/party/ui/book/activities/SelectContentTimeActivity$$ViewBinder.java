/*
 * Binds the eight view fields of SelectContentTimeActivity to the views with matching ids in
 * source, and clears them again on unbind. Each lookup is required, so bind only works once the
 * layout that holds all eight ids has been inflated; the activity calls ButterKnife.bind right
 * after setContentView for this reason.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class SelectContentTimeActivity$$ViewBinder<T extends SelectContentTimeActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * For each field, findRequiredView fails with the quoted field description if the id is absent
     * from source, and castView converts the found view to the field's declared type.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
        target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");

        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");

        view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");

        view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll'");
        target.tvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");

        view = finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
        target.tvSelected = finder.castView(view, R.id.tv_selected, "field 'tvSelected'");

        view = finder.findRequiredView(source, R.id.content_select_time, "field 'contentSelectTime'");
        target.contentSelectTime = finder.castView(view, R.id.content_select_time, "field 'contentSelectTime'");

        view = finder.findRequiredView(source, R.id.ll_bg_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_bg_empty, "field 'llEmpty'");
    }

    /**
     * Sets every bound field back to null so the target no longer holds references to its views
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tvSubject = null;
        target.toolbar = null;
        target.rvContent = null;
        target.flContainer = null;
        target.tvSelectAll = null;
        target.tvSelected = null;
        target.contentSelectTime = null;
        target.llEmpty = null;
    }
}
