/*
 * Wraps the home-screen endpoints as RxJava Observables and forwards each argument unchanged to
 * the inherited apiService. They cover home data with or without a branch id, the newer home
 * layout, branch header topics and extra home content.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListHomeMoreDateObj;
import cn.ixbetec.party.support.api.models.objs.HomeDataObj;
import cn.ixbetec.party.support.api.models.objs.HomeTopicDataObj;
import cn.ixbetec.party.support.api.models.objs.NewHomeDataObj;

import rx.Observable;

/*
 * 首页
 */
public class HomeModel extends BaseModel {

    public Observable<BaseResponse<HomeDataObj>> fetchHomeData(long branchId) {
        return apiService.getHomeData(branchId);
    }

    public Observable<BaseResponse<HomeDataObj>> fetchHomeData() {
        return apiService.getHome();
    }

    public Observable<BaseResponse<NewHomeDataObj>> fetchNewHomeData() {
        return apiService.getNewHomeData();
    }

    /**
     * 获取支部首页图
     */
    public Observable<BaseResponse<HomeTopicDataObj>> fetchBranchHome(long branchId) {
        return apiService.getBranchInfo(branchId);
    }

    /**
     * 全党支部
     */
    public Observable<BaseResponse<HomeTopicDataObj>> fetchBranchHome(long group_id, int type, int pageSize) {
        // This overload reaches a different endpoint, getBranchTopics, than the single-argument
        // fetchBranchHome. Its second argument is a type code rather than a page number.
        return apiService.getBranchTopics(group_id, type, pageSize);
    }

    public Observable<BaseResponse<ContentListHomeMoreDateObj>> fetchHomeMore(long group_id) {
        return apiService.getMoreContent(group_id);
    }
}
