/*
 * Thin wrappers that expose the book-list, delete and recommend requests as RxJava Observables.
 * Each method passes its arguments straight to the inherited apiService and returns that
 * observable unchanged. Several lists come in two forms: a no-argument call that reaches an
 * unpaged endpoint, and a (page, pageSize) overload that reaches a paged one. No state is kept
 * here, so the calls may be made in any order.
 */
package cn.ixbetec.party.support.api.models;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;

import rx.Observable;

/*
 * 书籍操作相关
 */
public class BookModel extends BaseModel {
    /**
     * 获取学习书单
     */
    public Observable<BaseResponse<BookListDataObj>> fetchStudyBookList() {
        return apiService.getStudyBookListUnpaged();
    }

    /**
     * The paged overload of the study list yields ContentListDataObj rather than the
     * BookListDataObj of the unpaged version, so callers switching between the two must handle a
     * different response type.
     */
    public Observable<BaseResponse<ContentListDataObj>> fetchStudyBookList(int page, int pageSize) {
        return apiService.getStudyContents(page, pageSize);
    }


    /**
     * 获取推荐书单
     */
    public Observable<BaseResponse<BookListDataObj>> fetchRecommendBookList() {
        return apiService.getRecommendBookListUnpaged();
    }


    public Observable<BaseResponse<BookListDataObj>> fetchRecommendBookList(int page, int pageSize) {
        return apiService.getRecommendBookList(page, pageSize);
    }


    /**
     * 获取我的书单
     */
    public Observable<BaseResponse<BookListDataObj>> fetchMineBookList() {
        return apiService.getMyBookListUnpaged();
    }


    public Observable<BaseResponse<BookListDataObj>> fetchMineBookList(int page, int pageSize) {
        return apiService.getMyBookList(page, pageSize);
    }


    /**
     * 获取已点单
     */
    public Observable<BaseResponse<BookListDataObj>> fetchChosenBookList(int page, int pageSize) {
        return apiService.getChosenBookList(page, pageSize);
    }


    /**
     * 删除书籍
     */
    public Observable<BaseResponse> deleteBook(String bookId) {
        return apiService.deleteBook(bookId);
    }


    /**
     * 申请推荐书籍
     */
    public Observable<BaseResponse> applyToRecommend(String bookId) {
        // The recommendation request goes through apiService.modifyBook and carries only the book
        // id.
        return apiService.modifyBook(bookId);
    }
}
