/*
 * create ties each instance to one StudyRankActivity, and call does no filtering or checking of
 * its own, so handleUserRank receives exactly the responses the subscribed stream emits, in
 * emission order.
 */
package cn.ixbetec.party.ui.mine.activities;

import cn.ixbetec.party.support.api.models.UserStudyRankResponse;


/**
 * Success callback for the study rank request. Each response is passed to
 * StudyRankActivity.handleUserRank.
 */
final class StudyRankResultAction implements rx.functions.Action1<UserStudyRankResponse> {
    private final StudyRankActivity activity;

    private StudyRankResultAction(StudyRankActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(StudyRankActivity activity) {
        return new StudyRankResultAction(activity);
    }

    @Override
    public void call(UserStudyRankResponse response) {
        activity.handleUserRank(response);
    }
}
