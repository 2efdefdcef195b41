/*
 * Action0 that calls the dialog's hideProgress, for RxJava hooks that pass no value.
 */
package cn.ixbetec.party.ui.dialogs;


import rx.functions.Action0;

final class PrintParamsDialogHideAction implements Action0 {

    private final PrintParamsDialog dialog;

    private PrintParamsDialogHideAction(PrintParamsDialog printParamsDialog) {
        this.dialog = printParamsDialog;
    }

    public static Action0 create(PrintParamsDialog printParamsDialog) {
        return new PrintParamsDialogHideAction(printParamsDialog);
    }

    @Override
    public void call() {
        // Runs on whichever thread invokes the action, because no scheduling is done here.
        this.dialog.hideProgress();
    }
}
