/*
 * Inflates a prompt with a message, a pick control, a cancel control and a close icon, and
 * forwards each tap to an optional listener. Subclasses change only the message, by overriding
 * getMessage. None of the shown handlers dismisses the dialog, so closing it is left to the
 * listener.
 */
package cn.ixbetec.party.ui.notebook.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixbetec.party.R;

/**
 * Asks the user to pick the photos to upload: pick, cancel, or close.
 */
public class UploadImagesDialog extends DialogFragment {

    public interface UploadDialogListener {
        void onCancel();

        void onPickPhotos();

        /**
         * Called only from the close icon. It is not tied to the dialog being dismissed in other
         * ways.
         */
        void onDismiss();
    }

    /**
     * When this is null, every tap does nothing.
     */
    private UploadDialogListener listener;

    public void setListener(UploadDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The tip shown above the buttons.
     */
    protected String getMessage() {
        return "上传照片";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_upload_images, container, false);
        ((TextView) view.findViewById(R.id.tv_upload_message)).setText(getMessage());
        // Each handler reads the listener at tap time, so setListener still takes effect after the
        // view exists.
        view.findViewById(R.id.tv_upload_pick).setOnClickListener(v -> {
            if (listener != null) listener.onPickPhotos();
        });
        view.findViewById(R.id.tv_upload_cancel).setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        view.findViewById(R.id.iv_upload_close).setOnClickListener(v -> {
            if (listener != null) listener.onDismiss();
        });
        return view;
    }
}
