/*
 * A Dialog that must be given a theme resource id when it is built.
 */
package cn.ixbetec.party.ui.views;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {
    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
