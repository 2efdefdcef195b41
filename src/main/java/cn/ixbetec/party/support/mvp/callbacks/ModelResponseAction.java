/*
 * Success callback that gives BookPresenter.handleModelResponse both the TFOBookContentModel
 * captured at creation and each TFOBaseResponse received.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import rx.functions.Action1;

final class ModelResponseAction implements Action1 {

    private final BookPresenter presenter;
    /**
     * The reference is kept as passed to create, so each response is tied to that same model
     * object.
     */
    private final TFOBookContentModel model;

    private ModelResponseAction(BookPresenter presenter, TFOBookContentModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    public static Action1 create(BookPresenter presenter, TFOBookContentModel model) {
        return new ModelResponseAction(presenter, model);
    }

    @Override
    public void call(Object o1) {
        presenter.handleModelResponse(model, (TFOBaseResponse) o1);
    }
}
