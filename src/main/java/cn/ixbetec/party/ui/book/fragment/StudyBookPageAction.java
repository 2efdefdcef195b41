/*
 * An RxJava Action1 that pairs each response with the page number fixed at create time, so the
 * fragment learns which page a reply belongs to.
 */
package cn.ixbetec.party.ui.book.fragment;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Passes a page's response to the fragment's handleResponse.
 */
final class StudyBookPageAction implements Action1 {

    private final StudyBookFragment fragment;
    /**
     * Captured per request: create(fragment, 2) hands 2 to handleResponse along with the reply.
     */
    private final int page;

    private StudyBookPageAction(StudyBookFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    public static Action1 create(StudyBookFragment fragment, int page) {
        return new StudyBookPageAction(fragment, page);
    }

    @Override
    public void call(Object object) {
        fragment.handleResponse(page, (BaseResponse) object);
    }
}
