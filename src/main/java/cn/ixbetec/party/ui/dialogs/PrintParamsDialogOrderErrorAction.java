/*
 * Passes a stream's Throwable to the dialog's onOrderError so that it can act as an RxJava error
 * callback; create is the only factory.
 */
package cn.ixbetec.party.ui.dialogs;


import rx.functions.Action1;

final class PrintParamsDialogOrderErrorAction implements Action1 {

    private final PrintParamsDialog dialog;

    private PrintParamsDialogOrderErrorAction(PrintParamsDialog printParamsDialog) {
        this.dialog = printParamsDialog;
    }

    public static Action1 create(PrintParamsDialog printParamsDialog) {
        return new PrintParamsDialogOrderErrorAction(printParamsDialog);
    }

    @Override
    public void call(Object obj) {
        // Any value that is not a Throwable fails this cast with ClassCastException.
        this.dialog.onOrderError((Throwable) obj);
    }
}
