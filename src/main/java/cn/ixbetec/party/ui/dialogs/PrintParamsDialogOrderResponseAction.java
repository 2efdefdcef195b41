/*
 * Binds one PrintParamsDialog into a raw Action1, so RxJava can hand it the order request's
 * result. The private constructor leaves create as the only way to build one.
 */
package cn.ixbetec.party.ui.dialogs;

import cn.ixbetec.party.support.api.models.base.BaseResponse;


import rx.functions.Action1;

/**
 * Delivers the order response to onOrderResponse.
 */
final class PrintParamsDialogOrderResponseAction implements Action1 {

    private final PrintParamsDialog dialog;

    private PrintParamsDialogOrderResponseAction(PrintParamsDialog printParamsDialog) {
        this.dialog = printParamsDialog;
    }

    public static Action1 create(PrintParamsDialog printParamsDialog) {
        return new PrintParamsDialogOrderResponseAction(printParamsDialog);
    }

    @Override
    public void call(Object obj) {
        // An item that is not a BaseResponse throws ClassCastException here.
        this.dialog.onOrderResponse((BaseResponse) obj);
    }
}
