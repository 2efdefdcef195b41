/*
 * Wraps the search endpoints as RxJava Observables and forwards each argument to the inherited
 * apiService. They cover content search with or without a keyword, and paged searches over
 * activities, study content, members and books.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataSearchObj;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.UserListDataObj;

import rx.Observable;

/*
 * 搜索相关
 */
public class SearchModel extends BaseModel {

    public Observable<BaseResponse<ContentListDataObj>> search() {
        return apiService.searchContent();
    }

    public Observable<BaseResponse<ContentListDataObj>> search(String content) {
        return apiService.searchContentByKeyword(content);
    }

    public Observable<BaseResponse<ContentListDataObj>> searchActivity(String name, int start, int pageSize) {
        return apiService.searchAllContent(name, start, pageSize);
    }

    public Observable<BaseResponse<ContentListDataObj>> searchStudy(String name, int start, int pageSize) {
        return apiService.searchStudyContent(name, start, pageSize);
    }

    public Observable<BaseResponse<UserListDataObj>> searchMember(String name, int start, int pageSize) {
        return apiService.searchUsers(name, start, pageSize);
    }

    /**
     * The argument order differs from the other searches: page size comes first, then page number,
     * then the name. They are passed to searchBooks in that same order.
     */
    public Observable<BaseResponse<BookListDataSearchObj>> searchBook(int pageSize, int pageNum, String name) {
        return apiService.searchBooks(pageSize, pageNum, name);
    }
}
