/*
 * Base activity that collects the Rx subscriptions its subclasses register through
 * addSubscription. It unsubscribes them all in onDestroy, before the framework teardown, so their
 * callbacks stop once the screen is gone.
 */
package cn.ixbetec.open.ui.base;

import android.support.v7.app.AppCompatActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base screen of the SDK: the requests it starts end with it.
 */
public class TFOBaseAppCompatActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
