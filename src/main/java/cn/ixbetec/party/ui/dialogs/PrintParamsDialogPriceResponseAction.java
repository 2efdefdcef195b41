/*
 * Turns the dialog's onPriceResponse into an RxJava Action1 next-value callback. Instances come
 * only from create, because the constructor is private.
 */
package cn.ixbetec.party.ui.dialogs;

import cn.ixbetec.party.support.api.models.base.BaseResponse;


import rx.functions.Action1;

final class PrintParamsDialogPriceResponseAction implements Action1 {

    private final PrintParamsDialog dialog;

    private PrintParamsDialogPriceResponseAction(PrintParamsDialog printParamsDialog) {
        this.dialog = printParamsDialog;
    }

    public static Action1 create(PrintParamsDialog printParamsDialog) {
        return new PrintParamsDialogPriceResponseAction(printParamsDialog);
    }

    @Override
    public void call(Object obj) {
        // The emitted value must be a BaseResponse, or the cast throws before onPriceResponse
        // runs.
        this.dialog.onPriceResponse((BaseResponse) obj);
    }
}
