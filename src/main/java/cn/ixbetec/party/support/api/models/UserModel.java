/*
 * Handles login, password and avatar updates, verification codes, the user's collections and
 * published items, and user info through the inherited apiService. It also stores a logged-in
 * user's data in FastData. setPassword and setAvatar read the user id from FastData, so save must
 * have stored it before either is called.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.objs.UserObj;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.party.support.api.models.requests.SetAvatarRequest;
import cn.ixbetec.party.support.api.models.requests.SetPasswordRequest;
import cn.ixbetec.party.support.utils.FastData;

import rx.Observable;

/**
 * 用户
 */
public class UserModel extends BaseModel {
    /*
     * 登录
     */
    public Observable<BaseResponse<LoginDataObj>> login(LoginRequest loginRequest) {
        return apiService.login(loginRequest);
    }

    public Observable<BaseResponse<LoginDataObj>> setPassword(SetPasswordRequest setPasswordRequest) {
        return apiService.updatePassword(FastData.getUserId(),
                setPasswordRequest);
    }


    public Observable<BaseResponse<LoginDataObj>> setAvatar(SetAvatarRequest setAvatarRequest) {
        return apiService.updateAvatar(FastData.getUserId(),
                setAvatarRequest);
    }

    /*
     * 获取验证码
     */

    public Observable<BaseResponse> getVerificationCode(String cellNo) {
        return apiService.getVerificationCode(cellNo);
    }


    /**
     * 获取收藏信息
     *
     * @param nextCursor 游标
     * @param pageSize   每页大小
     */
    public Observable<BaseResponse<ContentListDataObj>> fetchCollections(int nextCursor, int pageSize) {
        // nextCursor goes to getUserCollections as a cursor position rather than a page number.
        return apiService.getUserCollections(nextCursor, pageSize);
    }

    /**
     * @param nextCursor 游标
     * @param pageSize   每页大小
     */
    public Observable<BaseResponse<ContentListDataObj>> fetchPublishContents(int nextCursor, int pageSize) {
        return apiService.getUserTimes(nextCursor, pageSize);
    }

    public Observable<BaseResponse<LoginDataObj>> userInfo(String userId) {
        return apiService.getUserInfo(userId);
    }

    /**
     * Copies the id, name, token, the whole object, and the branch id and name into FastData one
     * by one. Other code reads these values back, such as setPassword, setAvatar and the rank
     * screen opened by ContentModel.
     */
    public void save(UserObj userObj) {
        FastData.setUserId(userObj.getUser_id());
        FastData.setUserName(userObj.getUser_name());
        FastData.setToken(userObj.getToken());
        FastData.setUserObj(userObj);
        FastData.setBranchId(userObj.getBranch_id());
        FastData.setBranchName(userObj.getBranch_name());
    }

}
