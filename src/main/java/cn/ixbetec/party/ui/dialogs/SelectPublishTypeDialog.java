/*
 * Lets the user choose how to publish a ContentObj. The PC entry opens PublishByPcActivity and the
 * phone entry opens PublishEventTimeActivity, each given the same object, and the dialog then
 * closes. newInstance stores the object in the arguments Bundle under "content", and onCreateView
 * reads it back after binding the views, so the object lives in the arguments rather than only on
 * the instance. The dialog handles both clicks itself.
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
import cn.ixbetec.party.ui.book.activities.PublishByPcActivity;
import cn.ixbetec.party.ui.book.activities.PublishEventTimeActivity;

public class SelectPublishTypeDialog extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.tv_phone_publish)
    TextView tvPhonePublish;
    @Bind(R.id.tv_pc_publish)
    TextView tvPcPublish;
    ContentObj obj;

    public SelectPublishTypeDialog() {
    }

    public static SelectPublishTypeDialog newInstance(ContentObj obj) {

        Bundle args = new Bundle();
        // Build the dialog through newInstance, because onCreateView reads the arguments under
        // this same key.
        args.putSerializable("content", obj);
        SelectPublishTypeDialog fragment = new SelectPublishTypeDialog();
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
        tvPcPublish.setOnClickListener(this);
        tvPhonePublish.setOnClickListener(this);
        obj = (ContentObj) getArguments().getSerializable("content");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        // Entries are matched by view id; a view with any other id skips both branches and only
        // dismisses.
        if(view.getId() == R.id.tv_pc_publish){
            PublishByPcActivity.start(getActivity(),obj);
        }else if (view.getId() == R.id.tv_phone_publish){
            PublishEventTimeActivity.start(getActivity(),obj);
        }
        // Dismiss runs after either start call, so the dialog closes whichever entry was tapped.
        dismiss();
    }

}
