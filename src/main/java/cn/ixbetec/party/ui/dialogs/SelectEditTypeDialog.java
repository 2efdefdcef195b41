/*
 * Shows a two-entry choice dialog on the publish-type layout, relabels both entries, and passes
 * their clicks to a View.OnClickListener instead of handling them itself. newInstance stores the
 * listener on the instance. onCreateView binds the views through ButterKnife, settles which
 * listener to use and wires both entries to it, and onDestroyView unbinds them. onCreateDialog
 * supplies the window themed with DialogStyle.
 */
package cn.ixbetec.party.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;

public class SelectEditTypeDialog extends DialogFragment {

    @Bind(R.id.tv_phone_publish)
    TextView tvPhonePublish;
    @Bind(R.id.tv_pc_publish)
    TextView tvPcPublish;
    /**
     * Set by newInstance or, failing that, by onCreateView. Both entries share it.
     */
    View.OnClickListener clickListener;
    ContentObj obj;

    public SelectEditTypeDialog() {
    }

    public static SelectEditTypeDialog newInstance(View.OnClickListener clickListener) {

        Bundle args = new Bundle();

        SelectEditTypeDialog fragment = new SelectEditTypeDialog();
        fragment.clickListener = clickListener;
        fragment.setArguments(args);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_publish_type_dialog, container, false);
        ButterKnife.bind(this, v);
        // One listener serves both entries, so it must tell them apart by view id. Recreated by the
        // empty constructor, the dialog takes its host screen, the listener newInstance was given.
        if (clickListener == null) {
            // In this case the host activity must implement View.OnClickListener, or this cast
            // throws ClassCastException.
            clickListener = (View.OnClickListener) getActivity();
        }
        tvPcPublish.setOnClickListener(clickListener);
        tvPhonePublish.setOnClickListener(clickListener);
        // Overrides the shared layout's entry text with this dialog's own labels; the view ids
        // keep their publish names.
        tvPhonePublish.setText("编辑");
        tvPcPublish.setText("删除");
        obj = (ContentObj) getArguments().getSerializable("content");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
