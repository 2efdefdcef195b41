/*
 * Lets the dialog's onPriceError serve as an RxJava error callback by forwarding each received
 * Throwable to it.
 */
package cn.ixbetec.party.ui.dialogs;


import rx.functions.Action1;

final class PrintParamsDialogPriceErrorAction implements Action1 {

    private final PrintParamsDialog dialog;

    private PrintParamsDialogPriceErrorAction(PrintParamsDialog printParamsDialog) {
        this.dialog = printParamsDialog;
    }

    public static Action1 create(PrintParamsDialog printParamsDialog) {
        return new PrintParamsDialogPriceErrorAction(printParamsDialog);
    }

    @Override
    public void call(Object obj) {
        // The untyped argument must be a Throwable, or the cast throws ClassCastException.
        this.dialog.onPriceError((Throwable) obj);
    }
}
