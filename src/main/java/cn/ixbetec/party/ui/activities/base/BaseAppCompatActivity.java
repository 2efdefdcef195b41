/*
 * Ties shared resources to the activity lifecycle. onCreate registers with EventBus only when
 * EventBusUtil reports subscriber methods, and onDestroy reverses that and ends every Rx
 * subscription passed to addSubscription. The progress helpers keep at most one dialog referenced
 * at a time.
 */
package cn.ixbetec.party.ui.activities.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.service.PartyApi;
import cn.ixbetec.party.support.utils.EventBusUtil;
import cn.ixbetec.party.ui.views.dialogs.TFProgressDialog;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: the backend, subscriptions released on destroy, toasts, the progress
 * dialog, EventBus for screens with @Subscribe methods, and Up closes the screen.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    /**
     * Fetched from the ApiClient singleton while the activity object is constructed, so it can be
     * used before onCreate runs.
     */
    protected PartyApi apiService = ApiClient.getInstance().getApiService();
    protected TFProgressDialog progressDialog;
    /**
     * Once unsubscribed in onDestroy, a CompositeSubscription unsubscribes anything added to it
     * later at once, so late addSubscription calls start nothing.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EventBusUtil.hasSubscribers(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The check mirrors the conditional register in onCreate, so screens without subscribers
        // skip the unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Ending subscriptions before super.onDestroy stops pending network callbacks from
        // reaching views of a destroyed screen.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's Up button; returning true marks the click as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        // Showing twice replaces the old dialog instead of stacking a second one over it.
        dismissProgress();
        progressDialog = TFProgressDialog.newInstance(message);
        progressDialog.show(getSupportFragmentManager(), "progress");
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isAdded()) {
                progressDialog.dismiss();
            } else {
                // shown a moment ago: its add is still pending, so it is removed after it
                getSupportFragmentManager().beginTransaction().remove(progressDialog).commitAllowingStateLoss();
            }
            // Clearing the reference makes later dismissProgress calls no-ops until showProgress
            // runs again.
            progressDialog = null;
        }
    }
}
