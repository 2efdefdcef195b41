/*
 * Wraps the dialog's logPrintInfoError as an RxJava error callback, so print-info failures are
 * forwarded there.
 */
package cn.ixbetec.party.ui.dialogs;


import rx.functions.Action1;

final class PrintParamsDialogPrintInfoErrorAction implements Action1 {

    private final PrintParamsDialog dialog;

    private PrintParamsDialogPrintInfoErrorAction(PrintParamsDialog printParamsDialog) {
        this.dialog = printParamsDialog;
    }

    public static Action1 create(PrintParamsDialog printParamsDialog) {
        return new PrintParamsDialogPrintInfoErrorAction(printParamsDialog);
    }

    @Override
    public void call(Object obj) {
        // The argument must be a Throwable, or the cast throws ClassCastException.
        this.dialog.logPrintInfoError((Throwable) obj);
    }
}
