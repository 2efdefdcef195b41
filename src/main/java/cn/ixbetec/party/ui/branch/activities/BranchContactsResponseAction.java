/*
 * Binds one BranchContactsActivity so its handleContactsResponse can serve as a typed Rx success
 * callback. The response arrives as BaseResponse of UserListDataObj.
 */
package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.UserListDataObj;

import rx.functions.Action1;

/**
 * Rx success callback: each response goes to handleContactsResponse.
 */
final class BranchContactsResponseAction implements Action1<BaseResponse<UserListDataObj>> {
    private final BranchContactsActivity activity;

    private BranchContactsResponseAction(BranchContactsActivity activity) {
        this.activity = activity;
    }

    public static Action1<BaseResponse<UserListDataObj>> create(BranchContactsActivity activity) {
        return new BranchContactsResponseAction(activity);
    }

    /**
     * The typed parameter needs no cast, so a mismatched payload type shows up at compile time
     * where this is subscribed.
     */
    @Override
    public void call(BaseResponse<UserListDataObj> response) {
        activity.handleContactsResponse(response);
    }
}
