package cn.ixbetec.party.support.bases;

import android.app.Activity;

import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

/**
 * Base of the screens that hand their work to a presenter (the notebook screens); they keep the
 * base screen's toasts, progress, subscriptions and EventBus.
 */
public class BasePresenterAppCompatActivity extends BaseAppCompatActivity {

    public Activity getActivity() {
        return this;
    }
}
