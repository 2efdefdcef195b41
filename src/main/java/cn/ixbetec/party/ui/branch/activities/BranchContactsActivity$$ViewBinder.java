/*
 * Fills the three view fields of BranchContactsActivity from its layout. For each one, bind looks
 * up the id with findRequiredView, which fails when the view is absent, then casts it to the
 * field's type. unbind nulls the same fields so the activity no longer holds its views. bind must
 * run after the layout is set, as ButterKnife.bind(this) does in onCreate after setContentView.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class BranchContactsActivity$$ViewBinder<T extends BranchContactsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = finder.findRequiredView(source, R.id.content_branch_contacts, "field 'contentBranchContacts'");
        target.contentBranchContacts = finder.castView(view, R.id.content_branch_contacts, "field 'contentBranchContacts'");
    }

    @Override
    public void unbind(final T target) {
        target.toolbar = null;
        target.rvContent = null;
        target.contentBranchContacts = null;
    }
}
