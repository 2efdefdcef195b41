/*
 * Gives the app's fragments shared lifecycle plumbing. Each instance takes the API service when it
 * is constructed and gathers Rx subscriptions, which are released in onDestroy. It registers with
 * EventBus in onCreate only when it has subscriber methods and unregisters in onDestroy. It also
 * keeps at most one progress dialog, closing the old one before showing a new one.
 */
package cn.ixbetec.party.ui.fragments.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.service.PartyApi;
import cn.ixbetec.party.support.utils.EventBusUtil;
import cn.ixbetec.party.ui.views.dialogs.TFProgressDialog;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: the backend, subscriptions released on destroy, toasts, the
 * progress dialog and EventBus for fragments with @Subscribe methods.
 */
public class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    /**
     * Read once when the fragment is constructed, from the ApiClient singleton.
     */
    protected PartyApi apiService = ApiClient.getInstance().getApiService();
    protected TFProgressDialog progressDialog;
    /**
     * After onDestroy unsubscribes it, a CompositeSubscription unsubscribes any subscription added
     * later straight away.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when registering an object that has no @Subscribe methods, so
        // registration is conditional.
        if (EventBusUtil.hasSubscribers(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Checked because registration in onCreate may have been skipped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void showToast(String message) {
        // getActivity is null while detached, so the toast is dropped rather than failing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        // Closes any earlier dialog first, so calling this twice still leaves one dialog on
        // screen.
        dismissProgress();
        progressDialog = TFProgressDialog.newInstance(message);
        progressDialog.show(getChildFragmentManager(), "progress");
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isAdded()) {
                progressDialog.dismiss();
            } else {
                // shown a moment ago: its add is still pending, so it is removed after it
                getChildFragmentManager().beginTransaction().remove(progressDialog).commitAllowingStateLoss();
            }
            // Cleared so a second dismissProgress call does nothing.
            progressDialog = null;
        }
    }
}
