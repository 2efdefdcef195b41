package cn.ixbetec.party.ui.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's DialogFragments: a subclass gives the dialog ({@link #createDialog()}) and its
 * content view ({@link #createView()}); the two are joined in {@link #onCreateDialog(Bundle)}.
 */
public abstract class BaseDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView());
        return dialog;
    }

    protected abstract Dialog createDialog();

    protected abstract View createView();
}
