/*
 * Success callback that hands each TFOBaseResponse and the creation-time tag to
 * BookPresenter.handleTaggedResponse.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;

import rx.functions.Action1;

final class TaggedResponseAction implements Action1 {

    private final BookPresenter presenter;
    private final String tag;

    private TaggedResponseAction(BookPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    /**
     * Each call builds a new instance; none is cached or shared here.
     */
    public static Action1 create(BookPresenter presenter, String tag) {
        return new TaggedResponseAction(presenter, tag);
    }

    @Override
    public void call(Object o1) {
        presenter.handleTaggedResponse(tag, (TFOBaseResponse) o1);
    }
}
