/*
 * Wraps the branch endpoints as RxJava Observables and forwards each argument unchanged to the
 * inherited apiService. They cover one branch's activities, activities across all branches,
 * activity time entries and branch members.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.UserListDataObj;

import rx.Observable;

/**
 * 支部
 */
public class BranchModel extends BaseModel {
    /**
     * 获取支部活动
     */
    public Observable<BaseResponse<ContentListDataObj>> fetchEvents(String branchId, int pageNum, int pageSize) {
        return apiService.getBranchActivities(branchId, pageNum, pageSize);
    }

    /**
     * 全党支部活动
     */
    public Observable<BaseResponse<ContentListDataObj>> fetchAllBranchEvents(String branchId, int pageNum, int pageSize) {
        return apiService.getThemeActivities(branchId, pageNum, pageSize);
    }

    /**
     * 获得活动时间列表
     */
    public Observable<BaseResponse<ContentListDataObj>> fetchTimes(String branchId, int type, int pageSize) {
        // Unlike the other methods, the second argument here is a type code passed to
        // getPublishTimes, not a page number, so this call takes no page index.
        return apiService.getPublishTimes(branchId, type, pageSize);
    }

    /**
     * 获取支部成员
     */
    public Observable<BaseResponse<UserListDataObj>> fetchContacts(String branchId, int pageNum, int pageSize) {
        return apiService.getBranchMembers(branchId, pageNum, pageSize);
    }

}
