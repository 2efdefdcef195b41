/*
 * Success callback that passes each TFOBaseResponse to BookPresenter.handleUploadResponse along
 * with the UploadImageProgressDialog captured at creation, so the presenter handles the response
 * against that dialog.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.party.ui.notebook.dialogs.UploadImageProgressDialog;

import rx.functions.Action1;

final class DialogResponseAction implements Action1 {

    private final BookPresenter presenter;
    /**
     * Fixed for the action's lifetime, so every response this instance receives goes with the same
     * dialog.
     */
    private final UploadImageProgressDialog dialog;

    private DialogResponseAction(BookPresenter presenter, UploadImageProgressDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    public static Action1 create(BookPresenter presenter, UploadImageProgressDialog dialog) {
        return new DialogResponseAction(presenter, dialog);
    }

    @Override
    public void call(Object o1) {
        presenter.handleUploadResponse(dialog, (TFOBaseResponse) o1);
    }
}
