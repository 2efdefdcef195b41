/*
 * Posts, lists and deletes comments on a content item through the inherited apiService;
 * postComment wraps its two strings in a CommentRequest body.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.CommentListObj;
import cn.ixbetec.party.support.api.models.requests.CommentRequest;

import rx.Observable;

/*
 * 评论模块
 */
public class CommentModel extends BaseModel {

    public Observable<BaseResponse> postComment(String contentId, String comment) {
        return apiService.postComment(
                new CommentRequest(contentId, comment));

    }

    public Observable<BaseResponse<CommentListObj>> getComments(long contentId) {
        // The page is fixed at 1 with 20 items, so comments beyond the first twenty are never
        // fetched by this method.
        return apiService.getComments(
                contentId,
                1,
                20);
    }

    public Observable<BaseResponse> deleteComment(long commentId) {
        return apiService.deleteComment(commentId);
    }
}
