/*
 * Binds StudyRankActivity's toolbar, the four views of the user's own rank row and the rv_content
 * list to its fields after the layout is inflated. Each lookup is required, so a layout lacking
 * any of these six ids fails at bind time with the named field. unbind sets all six fields back to
 * null so that the activity holds no views afterwards.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class StudyRankActivity$$ViewBinder<T extends StudyRankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_my_rank, "field 'tvMyRank'");
        target.tvMyRank = finder.castView(view, R.id.tv_my_rank, "field 'tvMyRank'");
        view = finder.findRequiredView(source, R.id.iv_my_avatar, "field 'ivMyAvatar'");
        target.ivMyAvatar = finder.castView(view, R.id.iv_my_avatar, "field 'ivMyAvatar'");
        view = finder.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName'");
        target.tvMyName = finder.castView(view, R.id.tv_my_name, "field 'tvMyName'");
        view = finder.findRequiredView(source, R.id.tv_my_time, "field 'tvMyTime'");
        target.tvMyTime = finder.castView(view, R.id.tv_my_time, "field 'tvMyTime'");
        // rvContent receives its layout manager and adapter only after the rank list has loaded.
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tvMyRank = null;
        target.ivMyAvatar = null;
        target.tvMyName = null;
        target.tvMyTime = null;
        target.rvContent = null;
    }
}
