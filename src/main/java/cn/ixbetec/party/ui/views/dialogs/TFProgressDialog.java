/*
 * A loading dialog fragment that shows an animated image above a message. newInstance stores the
 * message in the fragment arguments, and createView reads it back, falls back to the loading
 * string resource when it is empty, and starts the image's animation. show and dismiss both allow
 * state loss, so they can run after the host has saved its state without throwing. onResume sizes
 * the window to wrap its content.
 */
package cn.ixbetec.party.ui.views.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixbetec.party.R;

/**
 * Description : 加载loading dialog
 */
public class TFProgressDialog extends BaseDialog {
    private ImageView progressView;
    private TextView  messageView;
    /**
     * Holds the shown text. If there are no arguments, createView keeps whatever this field
     * already holds.
     */
    private String    message;

    /**
     * 新实例
     *
     * @param message 显示的文字，为空时显示默认加载文字
     * @return {@link TFProgressDialog}
     */
    public static TFProgressDialog newInstance(String message) {
        TFProgressDialog dialog = new TFProgressDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        // The message goes into the arguments rather than a field, so it is still there when the
        // framework recreates the fragment.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window win = dialog.getWindow();
        // Done in onResume because by then the dialog's window exists. This overrides whatever
        // size the style gives the window.
        win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.TFProgressDialogStyle);
        // This only blocks taps outside the dialog. The back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected View createView() {
        View layout = View.inflate(getActivity(), R.layout.layout_progress, null);
        messageView = (TextView) layout.findViewById(R.id.dialog_progress_message);
        // The image's drawable must implement Animatable, because createView casts it in order to
        // start the loading animation.
        progressView = (ImageView) layout.findViewById(R.id.dialog_progress);

        message = getArguments() == null ? message : getArguments().getString("message");
        // Both null and "" fall back to R.string.loading.
        messageView.setText(TextUtils.isEmpty(message) ? getResources().getString(R.string.loading) : message);

        // 加载动画
        ((Animatable) progressView.getDrawable()).start();
        return layout;
    }

    /**
     * 显示
     *
     * @param manager {@link FragmentManager}
     * @param tag     {@link String}
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // The isAdded check makes a second show on an already added dialog a no-op.
        // commitAllowingStateLoss avoids an exception after onSaveInstanceState, but the add may
        // be lost if the state is restored.
        if (!isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss-tolerant path, for the same reason as show.
        super.dismissAllowingStateLoss();
    }

}
