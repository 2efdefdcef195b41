/*
 * Shows upload progress in a dialog that cannot be cancelled. setProgress stores done and total
 * and then redraws. onCreateView redraws from the stored pair, so progress set before the view
 * exists still appears once the view is created.
 */
package cn.ixbetec.party.ui.notebook.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixbetec.party.R;

/**
 * Progress of a photo upload: "n/total" and a bar. Not cancelable while it runs.
 */
public class UploadImageProgressDialog extends DialogFragment {

    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * Kept outside the views so that values set early survive until the view is inflated.
     */
    private int done, total;

    public static UploadImageProgressDialog newInstance() {
        UploadImageProgressDialog dialog = new UploadImageProgressDialog();
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_upload_image_progress, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_upload);
        tvProgress = (TextView) view.findViewById(R.id.tv_upload_progress);
        showProgress();
        return view;
    }

    /**
     * Call on the main thread.
     */
    public void setProgress(int done, int total) {
        this.done = done;
        this.total = total;
        showProgress();
    }

    private void showProgress() {
        // The views are null until onCreateView runs, so early calls only store the values.
        if (progressBar == null) return;
        // The bar's max stays at least 1. For example, 0 of 0 gives max 1 and progress 0, while
        // the text still reads 0/0.
        progressBar.setMax(Math.max(total, 1));
        progressBar.setProgress(done);
        tvProgress.setText("正在上传 " + done + "/" + total);
    }
}
