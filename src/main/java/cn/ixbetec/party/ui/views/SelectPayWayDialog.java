/*
 * Builds a pay-way dialog on the DialogStyle theme. The Alipay, WeChat and cancel rows all route
 * to onClick, which maps the tapped row to a listener call. The count passed to newInstance is
 * kept in the arguments bundle, which survives fragment re-creation. onCreateView reads that count
 * to decide whether the WeChat row is shown.
 */
package cn.ixbetec.party.ui.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.party.R;

/**
 * Asks how to pay: Alipay (1) or WeChat Pay (2). {@link #newInstance(int)} takes how many of the two ways
 * are offered (1: Alipay alone). The choice, or the cancel, goes to the {@link PayWayListener}.
 */
public class SelectPayWayDialog extends DialogFragment implements View.OnClickListener {
    public static final int PAY_WAY_ALIPAY = 1;
    public static final int PAY_WAY_WECHAT = 2;

    private PayWayListener payWayListener;

    public interface PayWayListener {
        void onPayWaySelected(int payWay);

        void onCancel();
    }

    public static SelectPayWayDialog newInstance(int payWayCount) {
        Bundle args = new Bundle();
        args.putInt("payWayCount", payWayCount);
        SelectPayWayDialog fragment = new SelectPayWayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPayWayListener(PayWayListener payWayListener) {
        this.payWayListener = payWayListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the app theme replaces the default dialog; the layout still comes
        // from onCreateView.
        return new Dialog(getActivity(), R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_select_pay_way, container, false);
        v.findViewById(R.id.tv_pay_alipay).setOnClickListener(this);
        v.findViewById(R.id.tv_pay_wechat).setOnClickListener(this);
        v.findViewById(R.id.tv_pay_cancel).setOnClickListener(this);
        // Missing arguments or a missing key fall back to 2, which shows both rows. A count of 1,
        // or even 0, hides only WeChat, and Alipay always stays.
        int count = getArguments() == null ? 2 : getArguments().getInt("payWayCount", 2);
        v.findViewById(R.id.tv_pay_wechat).setVisibility(count < 2 ? View.GONE : View.VISIBLE);
        return v;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, any row just closes the dialog.
        if (payWayListener == null) {
            dismiss();
        } else if (view.getId() == R.id.tv_pay_alipay) {
            // The dialog stays open here, so the listener must dismiss it.
            payWayListener.onPayWaySelected(PAY_WAY_ALIPAY);
        } else if (view.getId() == R.id.tv_pay_wechat) {
            payWayListener.onPayWaySelected(PAY_WAY_WECHAT);
        } else {
            payWayListener.onCancel();
        }
    }
}
