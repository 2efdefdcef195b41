/*
 * Forwards print-info results to the dialog's handlePrintInfo as an RxJava Action1. It expects
 * TFOBaseResponse, not the BaseResponse the price action takes.
 */
package cn.ixbetec.party.ui.dialogs;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;


import rx.functions.Action1;

final class PrintParamsDialogPrintInfoAction implements Action1 {

    private final PrintParamsDialog dialog;

    private PrintParamsDialogPrintInfoAction(PrintParamsDialog printParamsDialog) {
        this.dialog = printParamsDialog;
    }

    public static Action1 create(PrintParamsDialog printParamsDialog) {
        return new PrintParamsDialogPrintInfoAction(printParamsDialog);
    }

    @Override
    public void call(Object obj) {
        // A value of any other type fails this cast with ClassCastException.
        this.dialog.handlePrintInfo((TFOBaseResponse) obj);
    }
}
