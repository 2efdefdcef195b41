/*
 * Func1 that turns a TFOBaseResponse into whatever BookPresenter.mapElementResponse returns,
 * binding the element, tag and element id chosen when the mapper was built.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import rx.functions.Func1;

final class ElementResponseMapper implements Func1 {

    private final BookPresenter presenter;
    private final TFOBookElementModel element;
    private final String tag;
    /**
     * Stored separately from element, and both reach the presenter unchanged; nothing here checks
     * that this id matches the element.
     */
    private final long elementId;

    private ElementResponseMapper(BookPresenter presenter, TFOBookElementModel element, String tag, long elementId) {
        this.presenter = presenter;
        this.element = element;
        this.tag = tag;
        this.elementId = elementId;
    }

    public static Func1 create(BookPresenter presenter, TFOBookElementModel element, String tag, long elementId) {
        return new ElementResponseMapper(presenter, element, tag, elementId);
    }

    @Override
    public Object call(Object o) {
        // The response is the only per-call input, and the three captured values are the same on
        // every call.
        return presenter.mapElementResponse(element, tag, elementId, (TFOBaseResponse) o);
    }
}
